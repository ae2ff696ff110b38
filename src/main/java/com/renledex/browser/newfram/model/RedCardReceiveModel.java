/*
 * Holds the data part of a card-receive response as a card plus a RecBean of numbers, and lets
 * both be written to and rebuilt from an Android Parcel. DataBean hands each field to that field's
 * own Parcelable code, so each nested type controls its own layout while DataBean only fixes the
 * order: card, then rec.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedCardReceiveModel extends BaseModel {
    /**
     * Nothing in this class assigns data, so getData returns null unless the field is filled from
     * outside.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private RedCardListModel.DataBeanX.DataBean card;
        private RecBean rec;

        public DataBean() {
        }

        /**
         * Reads card first and rec second because writeToParcel writes them in that order;
         * swapping either side would make each readParcelable consume the other's bytes. Each
         * type's class loader lets the framework find the concrete class named in the stream.
         */
        protected DataBean(Parcel in) {
            card = in.readParcelable(RedCardListModel.DataBeanX.DataBean.class.getClassLoader());
            rec = in.readParcelable(RecBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null card or rec is written as a null marker, and the matching readParcelable
            // returns null, so both fields may come back absent.
            dest.writeParcelable(card, flags);
            dest.writeParcelable(rec, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public RedCardListModel.DataBeanX.DataBean getCard() {
            return card;
        }

        public RecBean getRec() {
            return rec;
        }

        public static class RecBean implements Parcelable {
            private float money;
            private int odd;
            private int experience;
            private int gold;

            public RecBean() {
            }

            /**
             * Reads a float and then three ints, 16 bytes in all, in exactly the order
             * writeToParcel uses; a new field must go at the same spot in both methods.
             */
            protected RecBean(Parcel in) {
                money = in.readFloat();
                odd = in.readInt();
                experience = in.readInt();
                gold = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeFloat(money);
                dest.writeInt(odd);
                dest.writeInt(experience);
                dest.writeInt(gold);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<RecBean> CREATOR = new Creator<RecBean>() {
                @Override
                public RecBean createFromParcel(Parcel in) {
                    return new RecBean(in);
                }

                @Override
                public RecBean[] newArray(int size) {
                    return new RecBean[size];
                }
            };

            public float getMoney() {
                return money;
            }

            /**
             * money is the only RecBean field with a setter, so it can be changed on an existing
             * instance.
             */
            public void setMoney(float money) {
                this.money = money;
            }

            public int getOdd() {
                return odd;
            }

            public int getExperience() {
                return experience;
            }

            public int getGold() {
                return gold;
            }
        }
    }
}

/*
 * Holds a detail record with nickname, gold, head image, odd, r_id, money and name, together with
 * the fetch_user list, and makes both levels parcelable so the data can pass between Android
 * components. DataBean writes its scalar fields, then the list through FetchUserBean's own
 * writeToParcel, then name. position and parentPosition are the only DataBean fields with setters,
 * so callers can tag an instance with list positions that then survive parcelling.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class RedDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        /**
         * Starts at 0 unless assigned, and is the first int in the parcel layout.
         */
        private int position;
        private int parentPosition;
        private String nickname;
        private String gold;
        private String head_img;
        private String odd;
        private String r_id;
        private String money;
        private List<FetchUserBean> fetch_user;
        private String name;

        public DataBean() {
        }

        /**
         * Reads in the exact write order: two ints, six strings, the typed list, then name.
         * Because name follows the list, any change in how the list is written shifts where name
         * is read from. Example: with two fetch users, the list is stored as a count of 2 followed
         * by each entry's five fields, and name is read only after both.
         */
        protected DataBean(Parcel in) {
            position = in.readInt();
            parentPosition = in.readInt();
            nickname = in.readString();
            gold = in.readString();
            head_img = in.readString();
            odd = in.readString();
            r_id = in.readString();
            money = in.readString();
            // Rebuilds each element through FetchUserBean.CREATOR; a list written as null comes
            // back as null rather than empty, so callers of getFetch_user still need a null check.
            fetch_user = in.createTypedArrayList(FetchUserBean.CREATOR);
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            dest.writeInt(parentPosition);
            dest.writeString(nickname);
            dest.writeString(gold);
            dest.writeString(head_img);
            dest.writeString(odd);
            dest.writeString(r_id);
            dest.writeString(money);
            // Stores the size first, or a null marker, then each element's own fields;
            // createTypedArrayList reverses exactly this.
            dest.writeTypedList(fetch_user);
            dest.writeString(name);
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

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getParentPosition() {
            return parentPosition;
        }

        public void setParentPosition(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGold() {
            return gold;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getOdd() {
            return odd;
        }

        public String getR_id() {
            return r_id;
        }

        public String getMoney() {
            return money;
        }

        public List<FetchUserBean> getFetch_user() {
            return fetch_user;
        }

        public String getName() {
            return name;
        }

        public static class FetchUserBean implements Parcelable {
            private String head_img;
            private String nickname;
            /**
             * The only int among FetchUserBean's fields; it sits third in the parcel layout,
             * between nickname and money.
             */
            private int bad_status;
            private String money;
            private String gold;

            public FetchUserBean() {
            }

            /**
             * Mirrors writeToParcel field by field: two strings, one int, two strings; reordering
             * one side without the other would misalign every later field.
             */
            protected FetchUserBean(Parcel in) {
                head_img = in.readString();
                nickname = in.readString();
                bad_status = in.readInt();
                money = in.readString();
                gold = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(head_img);
                dest.writeString(nickname);
                dest.writeInt(bad_status);
                dest.writeString(money);
                dest.writeString(gold);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<FetchUserBean> CREATOR = new Creator<FetchUserBean>() {
                @Override
                public FetchUserBean createFromParcel(Parcel in) {
                    return new FetchUserBean(in);
                }

                @Override
                public FetchUserBean[] newArray(int size) {
                    return new FetchUserBean[size];
                }
            };

            public String getHead_img() {
                return head_img;
            }

            public String getNickname() {
                return nickname;
            }

            public int getBad_status() {
                return bad_status;
            }

            public String getMoney() {
                return money;
            }

            public String getGold() {
                return gold;
            }
        }
    }
}

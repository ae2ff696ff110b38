/*
 * Extends BaseModel with a two-level list: each DataBeanX has a name and its own list of DataBean
 * cards. DataBean is Parcelable, and RedCardBuyModel and RedCardFriendModel use it directly.
 * Several card fields have setters, so open_time, rest_time, open_status, position and
 * parentPosition can change after loading, and they are carried through a Parcel along with the
 * other fields.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class RedCardListModel extends BaseModel {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String name;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Replaces the inner list reference wholesale; the old list is not copied or merged.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A card with fourteen fields, every one of which is written to and read from a Parcel;
         * its ints read 0 and its Strings null until set.
         */
        public static class DataBean implements Parcelable {
            private int open_time;
            private int rest_time;
            private String nickname;
            private int open_status;
            private int buy_status;
            private String name;
            private int type;
            private String card_id;
            private String face_img;
            private String r_id;
            private int gold;
            private String uid;
            private int position;
            private int parentPosition;

            public DataBean() {
            }

            /**
             * Reads fields in the same order and with the same types that writeToParcel uses.
             * Parcel data carries no field names, so a field added to only one of the two methods
             * shifts every later value. For example, an extra int written after open_time would be
             * read here as rest_time.
             */
            protected DataBean(Parcel in) {
                open_time = in.readInt();
                rest_time = in.readInt();
                nickname = in.readString();
                open_status = in.readInt();
                buy_status = in.readInt();
                name = in.readString();
                type = in.readInt();
                card_id = in.readString();
                face_img = in.readString();
                r_id = in.readString();
                gold = in.readInt();
                uid = in.readString();
                position = in.readInt();
                parentPosition = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Null Strings survive the round trip, since writeString and readString both
                // handle null.
                dest.writeInt(open_time);
                dest.writeInt(rest_time);
                dest.writeString(nickname);
                dest.writeInt(open_status);
                dest.writeInt(buy_status);
                dest.writeString(name);
                dest.writeInt(type);
                dest.writeString(card_id);
                dest.writeString(face_img);
                dest.writeString(r_id);
                dest.writeInt(gold);
                dest.writeString(uid);
                dest.writeInt(position);
                dest.writeInt(parentPosition);
            }

            @Override
            public int describeContents() {
                // 0 means no file descriptors are among the contents, which holds because every
                // field is an int or a String.
                return 0;
            }

            /**
             * Parcel.readParcelable finds this field, as in RedCardBuyModel, to rebuild a card
             * through the protected constructor.
             */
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

            public int getOpen_time() {
                return open_time;
            }

            /**
             * The open_time and rest_time setters let a caller update timing on a loaded card; a
             * later writeToParcel sends the new values.
             */
            public void setOpen_time(int open_time) {
                this.open_time = open_time;
            }

            public int getRest_time() {
                return rest_time;
            }

            public void setRest_time(int rest_time) {
                this.rest_time = rest_time;
            }

            public String getNickname() {
                return nickname;
            }

            public int getOpen_status() {
                return open_status;
            }

            /**
             * Changes open_status in place, so the parcel then carries the updated status.
             */
            public void setOpen_status(int open_status) {
                this.open_status = open_status;
            }

            public int getBuy_status() {
                return buy_status;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getFace_img() {
                return face_img;
            }

            public String getR_id() {
                return r_id;
            }

            public int getGold() {
                return gold;
            }

            public String getUid() {
                return uid;
            }

            public int getPosition() {
                return position;
            }

            /**
             * Set by callers; a card passed through a Parcel, for example inside RedCardBuyModel,
             * keeps these values.
             */
            public void setPosition(int position) {
                this.position = position;
            }

            public int getParentPosition() {
                return parentPosition;
            }

            public void setParentPosition(int parentPosition) {
                this.parentPosition = parentPosition;
            }
        }
    }
}

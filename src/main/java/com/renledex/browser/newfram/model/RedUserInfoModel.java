/*
 * Holds a user's account figures: money, experience, power, gold, level, odd and next_experience,
 * plus qrcode and url strings. DataBean is parcelable so the figures can pass between Android
 * components. Setters on money, experience, power, gold and odd let callers update an existing
 * instance, while level, next_experience, qrcode and url stay read-only.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedUserInfoModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        /**
         * The only float field; it is written with writeFloat and must be read back with
         * readFloat, because reading it as an int would return its raw bit pattern.
         */
        private float money;
        private int experience;
        private int power;
        /**
         * Written with writeString, so a null value is carried through the parcel as null.
         */
        private String qrcode;
        private int gold;
        private int level;
        private int odd;
        private int next_experience;
        private String url;

        public DataBean() {
        }

        /**
         * Reads a float, two ints, a string, four ints and a string, matching writeToParcel step
         * for step; a new field must be added at the same position on both sides or every later
         * field shifts.
         */
        protected DataBean(Parcel in) {
            money = in.readFloat();
            experience = in.readInt();
            power = in.readInt();
            qrcode = in.readString();
            gold = in.readInt();
            level = in.readInt();
            odd = in.readInt();
            next_experience = in.readInt();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(money);
            dest.writeInt(experience);
            dest.writeInt(power);
            dest.writeString(qrcode);
            dest.writeInt(gold);
            dest.writeInt(level);
            dest.writeInt(odd);
            dest.writeInt(next_experience);
            dest.writeString(url);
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

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getQrcode() {
            return qrcode;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getLevel() {
            return level;
        }

        public int getOdd() {
            return odd;
        }

        public void setOdd(int odd) {
            this.odd = odd;
        }

        public int getNext_experience() {
            return next_experience;
        }

        public String getUrl() {
            return url;
        }
    }
}

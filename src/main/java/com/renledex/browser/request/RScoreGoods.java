/*
 * Models a points-shop response: a list of categories (GroupData), each holding an id, a name and
 * a list of goods. getData and getGoods both replace a null list with a new empty one, so a caller
 * can walk categories and their goods without null checks. GoodsData can be passed through an
 * Android Parcel: writeToParcel writes its nine fields and the private Parcel constructor, reached
 * through CREATOR, reads them back in exactly the same order. Several getters expose fields under
 * other names, such as getNeedScore for points and getExchanged for get_count.
 */
package com.renledex.browser.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品分类列表
 */

public class RScoreGoods extends  BaseResponse<List<RScoreGoods.GroupData>>{

    @Override
    public List<GroupData> getData() {
        // A missing category list becomes a new empty list; data is left null.
        if (this.data == null) {
            return new ArrayList<GroupData>();
        }
        return this.data;
    }

    public static class GroupData {
        private int id;
        private String type_name;
        private List<GoodsData> goods;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns type_name as stored, without trimming, and may return null.
         */
        public String getName() {
            return type_name;
        }

        public void setName(String tag_name) {
            this.type_name = tag_name;
        }

        /**
         * Null goods give a new empty list that is not stored back, so adding to it does not
         * change the group.
         */
        public List<GoodsData> getGoods() {
            return this.goods == null ? new ArrayList<GoodsData>() : this.goods;
        }

        public void setGoods(List<GoodsData> goods) {
            this.goods = goods;
        }

        public static class GoodsData implements Parcelable {
            private int type;
            private int id;
            private String img;
            private String title;
            private int points;
            private int price;
            private int get_count;
            private String content;
            /**
             * Kept as an int rather than a boolean; it is written and read with writeInt/readInt.
             */
            private int is_express;


            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImageUrl() {
                return img;
            }

            public void setImageUrl(String imgurl) {
                this.img = imgurl;
            }

            public String getName() {
                return title;
            }

            public void setName(String name) {
                this.title = name;
            }

            public int getNeedScore() {
                return points;
            }

            public void setNeedScore(int score) {
                this.points = score;
            }

            public int getOldPrice() {
                return price;
            }

            public void setOldPrice(int price) {
                this.price = price;
            }

            public int getExchanged() {
                return get_count;
            }

            public void setExchanged(int count) {
                this.get_count = count;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getIs_express() {
                return is_express;
            }

            public void setIs_express(int is_express) {
                this.is_express = is_express;
            }

            /**
             * Includes every field in declaration order; content is printed without quotes, unlike
             * img and title.
             */
            @Override
            public String toString() {
                return "GoodsData{" +
                        "type=" + type +
                        ", id=" + id +
                        ", img='" + img + '\'' +
                        ", title='" + title + '\'' +
                        ", points=" + points +
                        ", price=" + price +
                        ", get_count=" + get_count +
                        ", content=" + content +
                        ", is_express=" + is_express +
                        '}';
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no special objects such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order type, id, img, title, points, price, get_count, content, is_express
                // must match the Parcel constructor exactly; swapping two writes would shift every
                // later read.
                dest.writeInt(type);
                dest.writeInt(id);
                dest.writeString(img);
                dest.writeString(title);
                dest.writeInt(points);
                dest.writeInt(price);
                dest.writeInt(get_count);
                dest.writeString(content);
                dest.writeInt(is_express);
            }

            /**
             * Lets Android rebuild GoodsData from a Parcel and create typed arrays of it.
             */
            public static final Creator<GoodsData> CREATOR = new Creator<GoodsData>() {
                @Override
                public GoodsData createFromParcel(Parcel source) {
                    return new GoodsData(source);
                }

                @Override
                public GoodsData[] newArray(int size) {
                    return new GoodsData[size];
                }
            };

            /**
             * Public no-argument constructor, leaving every field at its default (0 or null).
             */
            public GoodsData() {
            }

            /**
             * Reads fields in the same sequence writeToParcel wrote them.
             */
            private GoodsData(Parcel source) {
                type = source.readInt();
                id = source.readInt();
                img = source.readString();
                title = source.readString();
                points = source.readInt();
                price = source.readInt();
                get_count = source.readInt();
                content = source.readString();
                is_express = source.readInt();
            }
        }
    }
}

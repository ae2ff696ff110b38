/*
 * Describes one points-shop item in detail as the payload of a response. Every setter returns
 * this, which lets copy fill a Data from a RScoreGoods GoodsData in one chained call. String
 * getters trim and turn null into an empty string; numeric getters return the stored values.
 */
package com.renledex.browser.request;

/**
 * 积分商品详情
 */

public class RScoreGoodsDetail extends BaseResponse<RScoreGoodsDetail.Data> {

    public static class Data {
        private int id;
        private String title;
        private String img;
        private int points;
        private int price;
        private int get_count;
        private String content;
        private int is_express;

        /**
         * Overwrites this object's fields from goodsData, mapping getImageUrl to img, getExchanged
         * to get_count, getOldPrice to price and getNeedScore to points; GoodsData's type has no
         * counterpart here and is dropped. Returns this, not a new object.
         */
        public Data copy(RScoreGoods.GroupData.GoodsData goodsData) {
            this.setId(goodsData.getId())
                    .setImg(goodsData.getImageUrl())
                    .setName(goodsData.getName())
                    .setContent(goodsData.getContent())
                    .setGet_count(goodsData.getExchanged())
                    .setIs_express(goodsData.getIs_express())
                    .setOldPrice(goodsData.getOldPrice())
                    .setPoints(goodsData.getNeedScore())
            ;

            return this;
        }

        public int getId() {
            return id;
        }

        public Data setId(int id) {
            this.id = id;
            return this;
        }

        /**
         * Reads title; null becomes "" and whitespace is trimmed.
         */
        public String getName() {
            return title == null ? "" : title.trim();
        }

        public Data setName(String name) {
            this.title = name;
            return this;
        }

        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public Data setImg(String img) {
            this.img = img;
            return this;
        }

        public int getPoints() {
            return points;
        }

        public Data setPoints(int points) {
            this.points = points;
            return this;
        }

        public int getOldPrice() {
            return price;
        }

        /**
         * Stores into price, which getOldPrice returns unchanged.
         */
        public Data setOldPrice(int oldPrice) {
            this.price = oldPrice;
            return this;
        }

        /**
         * get_count is returned as stored; in copy it comes from GoodsData.getExchanged.
         */
        public int getGet_count() {
            return get_count;
        }

        public Data setGet_count(int get_count) {
            this.get_count = get_count;
            return this;
        }

        public String getContent() {
            return content == null ? "" : content.trim();
        }

        public Data setContent(String content) {
            this.content = content;
            return this;
        }

        public int getIs_express() {
            return is_express;
        }

        public Data setIs_express(int is_express) {
            this.is_express = is_express;
            return this;
        }

        /**
         * id and points are printed inside quotes like strings, though both are ints.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", points='" + points + '\'' +
                    ", price=" + price +
                    ", get_count=" + get_count +
                    ", content='" + content + '\'' +
                    ", is_express=" + is_express +
                    '}';
        }
    }

}

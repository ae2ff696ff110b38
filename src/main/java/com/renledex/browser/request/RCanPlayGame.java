/*
 * Response whose data holds a single integer, read through getValue.
 */
package com.renledex.browser.request;

public class RCanPlayGame extends BaseResponse<RCanPlayGame.Data> {
    public static class Data {
        private int value;

        public int getValue() {
            return value;
        }
    }
}

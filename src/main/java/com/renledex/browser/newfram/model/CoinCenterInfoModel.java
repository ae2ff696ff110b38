/*
 * A reply typed through BaseResponse, not BaseModel. Its data holds one qibiinfo object with the
 * string ppc and the int isSetPayPwd.
 */
package com.renledex.browser.newfram.model;

import com.renledex.browser.request.BaseResponse;

public class CoinCenterInfoModel extends BaseResponse<CoinCenterInfoModel.DataBean> {
    public static class DataBean {
        private QibiinfoBean qibiinfo;

        public QibiinfoBean getQibiinfo() {
            return qibiinfo;
        }

        public static class QibiinfoBean {
            private String ppc;
            private int isSetPayPwd;

            public String getPpc() {
                return ppc;
            }

            public int getIsSetPayPwd() {
                return isSetPayPwd;
            }
        }
    }
}

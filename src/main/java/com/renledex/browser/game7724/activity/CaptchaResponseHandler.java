/*
 * Handles the reply of the register screen's captcha request. A successful reply whose result is 1
 * loads the returned image into the activity's captchaImage through DasBitmap. Any other reply
 * shows a toast with the server's message, or a fixed text when there is no parsed result.
 */
package com.renledex.browser.game7724.activity;

import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.model.PictureCerificationModel;
import com.renledex.browser.game7724.util.ValidationUtils;

/**
 * Reply of the captcha request: result 1 shows the picture, anything else its message.
 */
class CaptchaResponseHandler extends DasHttpCallBack<PictureCerificationModel> {
    private final RegisterActivity activity;

    /**
     * clazz goes to DasHttpCallBack as the model type of the reply.
     */
    CaptchaResponseHandler(RegisterActivity activity, Class<PictureCerificationModel> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void doFinish(boolean success, boolean fromCache, PictureCerificationModel result) {
        // A success flag with a null result still goes to the toast branch, so getImg is only read
        // from a non-null result.
        if (success && result != null && result.getResult() == 1) {
            DasBitmap.getInstance().display(activity.captchaImage, result.getImg());
        } else {
            // A failed request that still has a parsed model shows that model's message instead of
            // the fixed text.
            ValidationUtils.showToast(activity, result == null ? "验证码获取失败" : result.getMessage());
        }
    }
}

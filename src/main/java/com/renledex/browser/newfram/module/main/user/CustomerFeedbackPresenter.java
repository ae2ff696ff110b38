/*
 * Submits a feedback form as a multipart request. customerFeedback wraps the content, the contact
 * and the device model as plain-text parts, turns the picture files into image parts with
 * filesToMultipartBodyParts, and subscribes through addSubscription. Success goes to the view's
 * customerFeedback, failure to getDataFail and completion to hideLoading, each only while a view
 * is attached.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Build;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends the user's feedback (text, contact and pictures) and gives the answer to the view.
 */
public class CustomerFeedbackPresenter extends BasePresenter<CustomerFeedbackView> {
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    public CustomerFeedbackPresenter(CustomerFeedbackView view) {
        attachView(view);
    }

    public void customerFeedback(String content, String contact, List<File> files) {
        // A null content, contact or device model becomes an empty string before
        // RequestBody.create. Arguments go in the order content, contact, pictures, device model.
        addSubscription(apiStores.customerFeedback(
                RequestBody.create(TEXT, content == null ? "" : content),
                RequestBody.create(TEXT, contact == null ? "" : contact),
                filesToMultipartBodyParts(files),
                RequestBody.create(TEXT, Build.MODEL == null ? "" : Build.MODEL)),
                new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        // mvpView can be null once the view has detached, so every callback checks
                        // it before use.
                        if (mvpView != null) {
                            mvpView.customerFeedback(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            mvpView.getDataFail(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

    /** The pictures as the "image[]" parts of a multipart request (none when there are none). */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // A null list yields an empty list of parts, never null, so the request can still be
        // built.
        if (files == null) {
            return parts;
        }
        for (File file : files) {
            // Null entries and paths that are not regular files are skipped. Example: three files,
            // one of them deleted, give two parts, each named image[] and carrying its own file
            // name.
            if (file != null && file.isFile()) {
                parts.add(MultipartBody.Part.createFormData("image[]", file.getName(), RequestBody.create(IMAGE, file)));
            }
        }
        return parts;
    }
}

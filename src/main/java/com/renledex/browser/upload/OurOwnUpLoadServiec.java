/*
 * Uploads an image to the app's own server as a base64 data URI through a Retrofit API, with
 * RxJava delivering the reply. upload encodes the file and hands it to up, which subscribes
 * through ConsumerCallBack and tracks the subscription in a CompositeDisposable created on first
 * use. cancle disposes that container and drops it, so a later up starts with a new one. Results
 * reach the listener inherited from UpLoadService.
 */
package com.renledex.browser.upload;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.newfram.base.retrofit.ApiStores;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.base.rxjava.ConsumerCallBack;
import com.renledex.browser.newfram.model.UpLoadImageModel;
import com.renledex.browser.newfram.utils.FileTypeUtils;
import com.renledex.browser.newfram.utils.MakeHash;
import com.renledex.browser.newfram.utils.PicToBase64;

import io.reactivex.disposables.CompositeDisposable;

public class OurOwnUpLoadServiec extends UpLoadService {
    private ApiStores apiStores;
    private CompositeDisposable compositeDisposable;

    public OurOwnUpLoadServiec() {
        apiStores= AppClient.retrofitUpLoadImage().create(ApiStores.class);

    }


    @Override
    public void upload(String path) {
        String type=FileTypeUtils.getFileType(path);
        String imageStr= PicToBase64.getImgStr(path);
        // Produces a string such as data:image/png;base64, followed by the encoded bytes; the
        // subtype is whatever FileTypeUtils returns for the path.
        String img="data:image/"+type+";base64,"+imageStr;
        up(img,new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                // The model is cast to UpLoadImageModel. A code other than 1 is reported through
                // onFail.
                if (loadListener!=null){
                    UpLoadImageModel upLoadImageModel= (UpLoadImageModel) model;
                    if (upLoadImageModel.getCode()==1){
                        loadListener.onSuccess(upLoadImageModel.getData().getImgurl());
                    }else {
                        loadListener.onFail("upload failed, code "+upLoadImageModel.getCode());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (loadListener!=null){
                    loadListener.onFail(msg);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    @Override
    public void cancle() {
        // Disposing unsubscribes any upload still in flight, so its callbacks stop. The field is
        // nulled because a disposed CompositeDisposable disposes anything added to it later.
        if (compositeDisposable!=null&& !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
            compositeDisposable=null;
        }
    }

    public void up(String data,ApiCallback callBack){
        // Created lazily, so the service can upload again after cancle has disposed and cleared
        // it.
        if (compositeDisposable==null){
            compositeDisposable=new CompositeDisposable();
        }
        new ConsumerCallBack(compositeDisposable,callBack,apiStores.getUpLoadImage(1,data,MakeHash.makeHashStr(AppConf.hashbase))).addSubscription();
    }
}

/*
 * Turns images given as bytes, a path, a file or a list of paths into base64 data URIs and posts
 * them to the upload service. Each request carries a fresh hash from MakeHash built on
 * AppConf.hashbase. Every subscription goes into one shared disposable container, and results
 * reach the caller's ApiCallback.
 */
package com.renledex.browser.newfram.utils;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.newfram.base.retrofit.ApiStores;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.base.rxjava.ConsumerCallBack;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

public class ImageUpUtils {
    /**
     * Created lazily by whichever upload runs first and shared by all later ones.
     */
    private static CompositeDisposable compositeDisposable;

    /**
     * Built once, when the class loads, from the image-upload Retrofit client.
     */
    private static ApiStores apiStores = AppClient.retrofitUpLoadImage().create(
            ApiStores.class);

    /**
     * 部落的图片上传
     */
    public static int type_tribal = 1;
    /**
     * 帖子回复的图片上传
     */
    public static int type_post = 2;
    public static void upLoad(int type,byte[] bytes,ApiCallback apiCallback){

        // Builds "data:image/<type>;base64,<data>", with the type taken from the format detected
        // in the bytes.
        StringBuilder sb = new StringBuilder();
        sb.append("data:image/");
        sb.append(FileTypeUtils.getFileType(bytes));
        sb.append(";base64,");
        sb.append(PicToBase64.getImgStr(bytes));

        up(type, sb.toString(),apiCallback);

    }
    public static void upLoad(String path,ApiCallback apiCallback){

        StringBuilder sb = new StringBuilder();
        sb.append("data:image/");
        sb.append(FileTypeUtils.getFileType(path));
        sb.append(";base64,");
        sb.append(PicToBase64.getImgStr(path));

        // This overload has no type argument, so it goes through up(String, …), which always sends
        // type 1, the tribal value.
        up(sb.toString(),apiCallback);

    }
    public static void upLoadList(List<String> list,ApiCallback apiCallback){

        StringBuilder sb = new StringBuilder();
        // Each image becomes a data URI followed by "#", and the final "#" is cut, so two images
        // give "uriA#uriB". A null or empty list yields "", which upList rejects.
        int s=list==null?0:list.size();
        for(int i=0;i<s;i++) {
            String image="data:image/"+FileTypeUtils.getFileType(list.get(i))+";base64,"+PicToBase64.getImgStr(list.get(i));

            sb.append(image+"#");
        }
        upList(sb.length()==0?"":sb.substring(0,sb.length()-1),apiCallback);

    }
    public static void upLoad(int type,File file,ApiCallback apiCallback){

        StringBuilder sb = new StringBuilder();
        sb.append("data:image/");
        sb.append(FileTypeUtils.getFileType(file));
        sb.append(";base64,");
        sb.append(PicToBase64.getImgStr(file));

        up(type, sb.toString(),apiCallback);

    }
    /**
     * Sends the same request as the typed overload, with the type fixed at 1.
     */
    public static void up(String pic,ApiCallback callback){
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        new ConsumerCallBack<>(compositeDisposable, callback,
                apiStores.getUpLoadImage(1,pic, MakeHash.makeHashStr(AppConf.hashbase))).addSubscription();
    }

    public static void up(int type,String pic,ApiCallback callback){
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        new ConsumerCallBack<>(compositeDisposable, callback,
                apiStores.getUpLoadImage(type,pic, MakeHash.makeHashStr(AppConf.hashbase))).addSubscription();
    }
    public static void upList(String pic,ApiCallback callback){
        // Fails early with code -1 instead of sending an empty body; callback must be non-null
        // here.
        if(pic==null||pic.isEmpty()){
            callback.onFailure(-1,"bas64iamgestr is null");
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        new ConsumerCallBack<>(compositeDisposable, callback,
                apiStores.getUpLoadListImage(pic, MakeHash.makeHashStr(AppConf.hashbase))).addSubscription();
    }

}

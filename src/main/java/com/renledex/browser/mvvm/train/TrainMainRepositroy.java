/*
 * Runs the task-related server calls through one shared pattern. Each call marks a load start,
 * subscribes to an apiStores request through addSubscription, and routes the reply into a
 * MutableLiveData field kept for that call. In most methods a reply counts as a success only when
 * its code is 1: other codes and transport failures go to loadDataFail, and onCompleted ends the
 * load. Some methods return their LiveData right away, before any reply; the void methods leave
 * callers to read the matching field. The two upLoadImages overloads upload files first and then
 * send the collected URLs to the server through bindImageWithTaks.
 */
package com.renledex.browser.mvvm.train;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.mvvm.BaseRepository;
import com.renledex.browser.mvvm.LoadState;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.CreatTaskBean;
import com.renledex.browser.mvvm.bean.MyOderListRedPointBean;
import com.renledex.browser.mvvm.bean.MyTaskListBean;
import com.renledex.browser.mvvm.bean.ReceiptTaskBean;
import com.renledex.browser.mvvm.bean.ReleaseTaskBean;
import com.renledex.browser.mvvm.bean.RevokeBean;
import com.renledex.browser.mvvm.bean.RevokeReasonBean;
import com.renledex.browser.mvvm.bean.TaksDetailDataBean;
import com.renledex.browser.mvvm.bean.TaskSelectBean;
import com.renledex.browser.mvvm.bean.TaskShareInfoBean;
import com.renledex.browser.mvvm.bean.TrainGameBean;
import com.renledex.browser.mvvm.bean.TrainTaskListBean;
import com.renledex.browser.mvvm.bean.UsercountandnoticeData;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.upload.AliOssUpLoadService;
import com.renledex.browser.upload.UpLoadListener;
import com.renledex.browser.upload.UpLoadService;
import com.renledex.browser.upload.UploadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every LiveData field is created once with the repository, so repeated calls to a method deliver
 * into the same object, and each new reply replaces the value observers saw before.
 */
class TrainMainRepositroy extends BaseRepository {
    /**
     * Each holder keeps the last reply its method accepted until the next call overwrites it;
     * nothing here clears a holder or resets it between calls.
     */
    MutableLiveData<BaseBean<UsercountandnoticeData>> userLiveData = new MutableLiveData<>();
    MutableLiveData<TrainTaskListBean> taskListBeanMutableLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<TaskSelectBean>> taskSelectLiveData = new MutableLiveData<>();

    MutableLiveData<BaseBean<TaksDetailDataBean>> taskDetailLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<List<MyTaskListBean>>> myTaskListLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<List<TrainGameBean>>> trainGames = new MutableLiveData<>();
    MutableLiveData<BaseBean<CreatTaskBean>> creatTaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReleaseTaskBean>> releaseTaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<RevokeBean>> revokeTaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> receiptTaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> confirmReceiptTaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> customerServiceLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> urgetaskLiveData = new MutableLiveData<>();
    MutableLiveData<List<String>> imgurlsLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<TaskShareInfoBean>> taskShareInfoLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> submitTaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> finishTaskLiveData = new MutableLiveData<>();

    MutableLiveData<BaseBean<RevokeReasonBean>> revokeResonLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> confirmrevoketaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> agreerevoketaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> cancelrevoketaskLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<ReceiptTaskBean>> uploadimgtaskLivedata = new MutableLiveData<>();
    MutableLiveData<BaseBean<MyOderListRedPointBean>> myOrderListRedPointLiveData = new MutableLiveData<>();

    /**
     * 是否有未读消息，小红点
     */
    public MutableLiveData<BaseBean<MyOderListRedPointBean>> getMyOrderListRedPointLiveData() {
        // The load is opened before the request is subscribed; the onCompleted callback below
        // closes it with loadDataFinish.
        loadDataBegain();

        addSubscription(apiStores.getMyOrderListRedPointLiveData(), new ApiCallback<BaseBean<MyOderListRedPointBean>>() {
            @Override
            public void onSuccess(BaseBean<MyOderListRedPointBean> baseBean) {
                // Code 1 is the success marker: only then is the bean published. Any other code
                // reports the server's code and message through loadDataFail and leaves the holder
                // with its previous value.
                if(baseBean.getCode()==1){
                    myOrderListRedPointLiveData.setValue(baseBean);
                }else{
                    loadDataFail(baseBean.getCode(),baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code,msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
        // The holder is returned at once, before the reply exists, so callers must observe it
        // rather than read its value immediately.
        return myOrderListRedPointLiveData;
    }
    /**
     * Sends agreerevoketask for taskId and returns nothing, so the caller observes
     * agreerevoketaskLiveData to learn the outcome; failures surface only through loadDataFail.
     */
    public void agreerevoketask(String taskId){
        loadDataBegain();

        addSubscription(apiStores.agreerevoketask(taskId), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if(baseBean.getCode()==1){
                    agreerevoketaskLiveData.setValue(baseBean);

                }else{
                    loadDataFail(baseBean.getCode(),baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code,msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }
    /**
     * Same request shape as agreerevoketask, but it calls cancelrevoketask and publishes to
     * cancelrevoketaskLiveData on code 1.
     */
    public void cancelrevoketask(String taskId){
        loadDataBegain();

        addSubscription(apiStores.cancelrevoketask(taskId), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if(baseBean.getCode()==1){
                    cancelrevoketaskLiveData.setValue(baseBean);

                }else{
                    loadDataFail(baseBean.getCode(),baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code,msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }
    /**
     * All six strings are passed to apiStores unchanged and in this order, with no checks or
     * conversion, so empty or null values reach the request as given.
     */
    public void confirmrevoketask( String taskId,
                                   String revoke_id,
                                   String refund,
                                   String accept,
                                   String pic_result,
                                   String desc){
        loadDataBegain();
        addSubscription(apiStores.confirmrevoketask(  taskId,  revoke_id,  refund,  accept,  pic_result,  desc), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if(baseBean.getCode()==1){
                    confirmrevoketaskLiveData.setValue(baseBean);

                }else{
                    loadDataFail(baseBean.getCode(),baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code,msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }
    /**
     * Fetches the reason record for taskId into revokeResonLiveData; a code other than 1 keeps the
     * previous reason in the holder.
     */
    public void getRevokereason(String taskId){
        loadDataBegain();

        addSubscription(apiStores.getRevokereason(taskId), new ApiCallback<BaseBean<RevokeReasonBean>>() {
            @Override
            public void onSuccess(BaseBean<RevokeReasonBean> baseBean) {
                if(baseBean.getCode()==1){
                    revokeResonLiveData.setValue(baseBean);

                }else{
                    loadDataFail(baseBean.getCode(),baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code,msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }

    /**
     * The success check is written the other way round here, with the non-1 branch first, but the
     * result is the same: only code 1 reaches submitTaskLiveData.
     */
    public void submitTask(String taskId) {
        loadDataBegain();

        addSubscription(apiStores.submitTask(taskId), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    submitTaskLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }

    /**
     * remark is forwarded with taskId as it stands; an empty remark is not rejected here.
     */
    public void finishTask(String taskId,String remark) {
        loadDataBegain();

        addSubscription(apiStores.finishTask(taskId,remark), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    finishTaskLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }


    /**
     * id is forwarded as the only argument, and a successful reply goes to taskShareInfoLiveData.
     */
    public void getShareInfo(String id) {
        loadDataBegain();

        addSubscription(apiStores.getShareInfo(id), new ApiCallback<BaseBean<TaskShareInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<TaskShareInfoBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    taskShareInfoLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }

    /**
     * Sends the image URLs, taskId and note to uploadimgtask. It never calls loadDataBegain
     * itself: both upLoadImages overloads have already opened the load, and this request's
     * onCompleted closes it.
     */
    private void bindImageWithTaks(List<String> imgUrls,String taskId,String note) {
        String imgs = "";
        // A comma is written before each URL, so ["u1","u2"] becomes ",u1,u2", while an empty list
        // leaves imgs as the empty string.
        for (String imgUrl : imgUrls) {
            imgs = imgs + "," + imgUrl;
        }
        addSubscription(apiStores.uploadimgtask(imgs,taskId,note ), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if (baseBean.getCode() == 1) {
                    uploadimgtaskLivedata.setValue(baseBean);
                } else {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }

    /**
     * Uploads at most one file, then binds the resulting URL, or no URL, to taskid with desc as
     * the note.
     */
    public void upLoadImages(String filePath,String taskid,String desc) {

        loadDataBegain();
        // The listener below appends to this list, so it is created before the listener captures
        // it.
        final List<String> imgsurls = new ArrayList<>();
        // TextUtils.isEmpty is true for null or "", so no upload runs and an empty image string is
        // bound with the note at once.
        if (TextUtils.isEmpty(filePath)) {
            bindImageWithTaks(  imgsurls,  taskid, desc);
            return;
        }
        UploadUtils uploadUtils = new UploadUtils();
        // Game7724Application.app is the only argument to the upload service; a new service and a
        // new UploadUtils are built on every call.
        UpLoadService upLoadService = new AliOssUpLoadService(Game7724Application.app);
        // The listener is attached before upLoad is called at the end, so the upload result always
        // has a receiver.
        upLoadService.setUpLoadListener(new UpLoadListener() {
            @Override
            public void onSuccess(String url) {
                imgsurls.add(url);
                // With one file, the first success is also the last, so the bind starts at once
                // with a one-element list.
                bindImageWithTaks(imgsurls,taskid,desc);
            }

            @Override
            public void onFail(String error) {
                // A failed upload closes the load without calling loadDataFail and without
                // binding, so uploadimgtaskLivedata keeps its previous value and observers get no
                // error value from this path.
                loadDataFinish();
            }
        });
        // The service has to be attached before upLoad runs, because upLoad is the call that
        // starts the transfer.
        uploadUtils.setService(upLoadService);
        uploadUtils.upLoad( filePath);
    }

    /**
     * Uploads every path in filePaths and binds all of the resulting URLs to taskid in a single
     * request, with an empty note.
     */
    public void upLoadImages(List<String> filePaths,String taskid) {
        loadDataBegain();
        // With an empty list no upload starts, so the loading state is finished here instead.
        if (filePaths.isEmpty()) {
            loadDataFinish();
            return;
        }
        final List<String> imgsurls = new ArrayList<>();
        UploadUtils uploadUtils = new UploadUtils();
        UpLoadService upLoadService = new AliOssUpLoadService(Game7724Application.app);
        // One listener, one service and one URL list are shared by every file in filePaths. Each
        // successful upload appends its URL, and once every file has uploaded the whole list is
        // bound, with an empty note.
        upLoadService.setUpLoadListener(new UpLoadListener() {
            @Override
            public void onSuccess(String url) {
                imgsurls.add(url);
                // The size comparison is what detects the final upload. With three paths, the
                // first two successes only append and the third triggers the bind. A path listed
                // twice is uploaded twice and counted twice.
                if (imgsurls.size() == filePaths.size()) {
                    bindImageWithTaks(imgsurls,taskid,"");
                }
            }

            @Override
            public void onFail(String error) {
                // A failure ends the load, but the other uploads keep running. Their later
                // successes still append, yet the list can never reach filePaths.size(), so no
                // bind happens for that batch.
                loadDataFinish();
            }
        });
        uploadUtils.setService(upLoadService);
        // All uploads are started back to back through the same UploadUtils.
        for (int i = 0; i < filePaths.size(); i++) {
            // Each call is made without waiting for the previous upload to finish, so URLs are
            // appended in completion order, which may differ from the order of filePaths.
            uploadUtils.upLoad( filePaths.get(i));
        }
    }

    /**
     * Forwards id to urgetask, and only a code-1 reply reaches urgetaskLiveData.
     */
    public void urgetask(String id) {
        loadDataBegain();

        addSubscription(apiStores.urgetask(id), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    urgetaskLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }

    /**
     * taskId, type and desc are passed through in this order, and the reply goes to
     * customerServiceLiveData.
     */
    public void customerService( String taskId,
                                 String type,
                                 String desc){
        loadDataBegain();

        addSubscription(apiStores.customerService( taskId, type,desc), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    customerServiceLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }

    /**
     * imgs is sent exactly as given. Unlike the upload path, no joining is done here, so the
     * caller supplies the final string.
     */
    public void confirmReceiptTask(String id,String imgs) {
        loadDataBegain();

        addSubscription(apiStores.confirmReceiptTask(id,imgs), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if (baseBean.getCode() == 1) {
                    confirmReceiptTaskLiveData.setValue(baseBean);
                } else {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
    }

    /**
     * Fetches the receipt reply for id and returns receiptTaskLiveData straight away; a non-1 code
     * leaves the value from any earlier call in place.
     */
    public MutableLiveData<BaseBean<ReceiptTaskBean>> getReceoptTaskLiveData(String id) {
        loadDataBegain();

        addSubscription(apiStores.getReceiptTask(id), new ApiCallback<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReceiptTaskBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    receiptTaskLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
        return receiptTaskLiveData;
    }

    /**
     * Same flow for getRevokeTask: the returned revokeTaskLiveData receives the bean only on code
     * 1.
     */
    public MutableLiveData<BaseBean<RevokeBean>> getRevookeTaskLiveData(String id) {
        loadDataBegain();

        addSubscription(apiStores.getRevokeTask(id), new ApiCallback<BaseBean<RevokeBean>>() {
            @Override
            public void onSuccess(BaseBean<RevokeBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    revokeTaskLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
        return revokeTaskLiveData;
    }

    /**
     * id and uid are both forwarded; releaseTaskLiveData is returned before the reply and filled
     * on success.
     */
    public MutableLiveData<BaseBean<ReleaseTaskBean>> getReleaseTaskLiveData(String id, String uid) {
        loadDataBegain();

        addSubscription(apiStores.getReleaseTask(id, uid), new ApiCallback<BaseBean<ReleaseTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<ReleaseTaskBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    releaseTaskLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
        return releaseTaskLiveData;
    }

    /**
     * All 27 strings are forwarded by position, so their order must match apiStores.creatTask
     * exactly. Two swapped arguments would still compile, because every parameter is a String.
     */
    public MutableLiveData<BaseBean<CreatTaskBean>> creatTask(String task_name,
                                                              String talk_id,
                                                              String talk_mobname,
                                                              String plat_id,
                                                              String servid,
                                                              String role_name,
                                                              String price,
                                                              String num,
                                                              String start_time,
                                                              String end_time,
                                                              String requirement,
                                                              String img,
                                                              String agent,
                                                              String pic,
                                                              String link,
                                                              String note,
                                                              String cps_content,
                                                              String type,
                                                              String qq,
                                                              String wechat,
                                                              String mobile,
                                                              String sdkid,
                                                              String tag,
                                                              String extra1,
                                                              String extra2,
                                                              String extra3,
                                                              String extra4) {
        loadDataBegain();

        addSubscription(apiStores.creatTask(task_name,
                talk_id,
                talk_mobname,
                plat_id,
                servid,
                role_name,
                price,
                num,
                start_time,
                end_time,
                requirement,
                img,
                agent,
                pic,
                link,
                note,
                cps_content,
                type,
                qq,
                wechat,
                mobile,
                sdkid,
                tag,
                extra1,
                extra2,
                extra3,
                extra4), new ApiCallback<BaseBean<CreatTaskBean>>() {
            @Override
            public void onSuccess(BaseBean<CreatTaskBean> baseBean) {
                // A created task is published to creatTaskLiveData only on code 1; other codes go
                // to loadDataFail with the server's message.
                if (baseBean.getCode() == 1) {
                    creatTaskLiveData.setValue(baseBean);
                } else {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
        return creatTaskLiveData;
    }

    /**
     * 接口描述 : 特训所有手游列表
     */
    public MutableLiveData<BaseBean<List<TrainGameBean>>> getTrainGameListData() {
        // Loads the full game list for this feature and returns trainGames right away.
        loadDataBegain();
        addSubscription(apiStores.getTrainGameListData(), new ApiCallback<BaseBean<List<TrainGameBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<TrainGameBean>> baseBean) {
                // This check has no else branch. A non-1 reply is first reported through
                // loadDataFail and then still set on trainGames, so observers receive failed
                // replies too and must check the code themselves.
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                }
                trainGames.setValue(baseBean);
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
        // The same trainGames object is returned on every call, so an observer attached once sees
        // every later reload.
        return trainGames;
    }

    /**
     * 接口描述 : 特训任务列表数据
     */
    public MutableLiveData<TrainTaskListBean> getTrainTaskListData( int taskpage,
                                                                    int pageSize,
                                                                    String order,
                                                                    String time_range,
                                                                    String price_type,
                                                                    String state,
                                                                    String tag,
                                                                    String game_name) {
        // The reply type is TrainTaskListBean itself, not wrapped in BaseBean, but it answers
        // getCode and getMsg in the same way.
        loadDataBegain();
        // taskpage and pageSize are ints passed straight through without bounds checks, and the
        // six filter strings follow in a fixed order that must match the api method.
        addSubscription(apiStores.getTrainTaskListData( taskpage,
                 pageSize,  order,  time_range,  price_type,  state,  tag,
                 game_name), new ApiCallback<TrainTaskListBean>() {
            @Override
            public void onSuccess(TrainTaskListBean baseBean) {
                // Only code 1 replaces the list; on any other code observers keep the previous
                // page of results.
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    taskListBeanMutableLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
        // The holder is shared across pages, so each page replaces the one before rather than
        // adding to it.
        return taskListBeanMutableLiveData;
    }

    /**
     * 接口描述 : 我的特训任务列表数据
     */
    public MutableLiveData<BaseBean<List<MyTaskListBean>>> getMyListData( int taskpage,
                                                                          int pageSize,  String uid ) {
        // Pages through the task list for uid using taskpage and pageSize, publishing each
        // successful page to myTaskListLiveData.
        loadDataBegain();
        addSubscription(apiStores.getMyTaskListData( taskpage, pageSize,uid), new ApiCallback<BaseBean<List<MyTaskListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MyTaskListBean>> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    myTaskListLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                loadDataFinish();
            }
        });
        // The caller gets the shared holder before the reply, and each new page overwrites the
        // previous value.
        return myTaskListLiveData;
    }


    /**
     * 接口描述 : 获取用户信息以及公告
     */
    public MutableLiveData<BaseBean<UsercountandnoticeData>> getUsercountandnoticeData() {
        // This method logs and writes load_state directly instead of calling loadDataBegain, and
        // its onCompleted does the same instead of loadDataFinish; only errors go through the
        // shared loadDataFail.
        LogHelper.e(tag, "begin");
        load_state = LoadState.LOAD_BEGAIN;
        addSubscription(apiStores.getUsercountandnoticeData(), new ApiCallback<BaseBean<UsercountandnoticeData>>() {
            @Override
            public void onSuccess(BaseBean<UsercountandnoticeData> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    // User data reaches userLiveData only on code 1; otherwise the last successful
                    // value stays.
                    userLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                LogHelper.e(tag, "finish");
                // LOAD_FINISH is written even after a failure, if onCompleted runs once
                // loadDataFail has been called.
                load_state = LoadState.LOAD_FINISH;
            }
        });
        return userLiveData;
    }


    /**
     * 接口描述 : 特训筛选数据接口
     */
    public MutableLiveData<BaseBean<TaskSelectBean>> getTaskSelectDatas() {
        // Loads the filter options with the same direct load_state handling as
        // getUsercountandnoticeData, without loadDataBegain or loadDataFinish.
        LogHelper.e(tag, "begin");
        load_state = LoadState.LOAD_BEGAIN;
        addSubscription(apiStores.getTaskSelectDatas(), new ApiCallback<BaseBean<TaskSelectBean>>() {
            @Override
            public void onSuccess(BaseBean<TaskSelectBean> baseBean) {
                if (baseBean.getCode() != 1) {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                } else {
                    // Filter data is published only on code 1, so a failed reload leaves the
                    // earlier options in place.
                    taskSelectLiveData.setValue(baseBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                LogHelper.e(tag, "finish");
                load_state = LoadState.LOAD_FINISH;
            }
        });

        // Returned before the request completes, and filled later on the main LiveData object.
        return taskSelectLiveData;
    }


    /**
     * 接口描述 : 特训任务详情数据
     */
    public MutableLiveData<BaseBean<TaksDetailDataBean>> getTaskDetailDatas(String userId, int taskId) {
        // Sets load_state with no log line and no loadDataBegain, and onCompleted sets LOAD_FINISH
        // the same way.
        load_state = LoadState.LOAD_BEGAIN;
        // The int taskId is turned into a string by concatenation, so 42 is sent as "42".
        addSubscription(apiStores.getTaskDetail(userId, taskId + ""), new ApiCallback<BaseBean<TaksDetailDataBean>>() {
            @Override
            public void onSuccess(BaseBean<TaksDetailDataBean> baseBean) {
                // There is no code check here: every reply that arrives is set, whatever its code.
                // Only transport failures reach loadDataFail, so observers must check the bean's
                // code themselves.
                taskDetailLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDataFail(code, msg);
            }

            @Override
            public void onCompleted() {
                load_state = LoadState.LOAD_FINISH;
            }
        });
        // The shared holder is returned immediately, and each detail request replaces the previous
        // detail value.
        return taskDetailLiveData;
    }


}

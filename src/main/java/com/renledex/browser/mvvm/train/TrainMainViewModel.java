/*
 * Turns actions on the boosting task screens into TrainMainRepositroy calls and keeps only the
 * market list's paging and filter state itself. The market list is read ten rows at a time.
 * getTrainTaskListData and refreashData restart at page 1, and loadMoreTrainTaskListData moves on
 * one page. Every list request sends whatever filters the setters last stored. Most task actions
 * come as a pair, such as releaseTask with getReleaseTaskLiveData: the void method starts the
 * request, and the getter returns the repository field where its reply lands. A few lookups
 * instead return the repository's LiveData straight from the call.
 */
package com.renledex.browser.mvvm.train;

import android.arch.lifecycle.MutableLiveData;

import com.renledex.browser.mvvm.BaseViewModel;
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

import java.util.List;

/**
 * View model of the boosting screens. It keeps the task list's page and filters and hands every
 * request to TrainMainRepositroy; results arrive through the repository's LiveData fields.
 */
public class TrainMainViewModel extends BaseViewModel<TrainMainRepositroy> {
    /**
     * Rows asked for per page, both by the market list and by getMyTaskListData.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Page that the next loadTrainTaskList sends. It starts at 1, is set back to 1 only by
     * getTrainTaskListData, and grows only through loadMoreTrainTaskListData.
     */
    private int page = 1;
    /**
     * List filters and search text. Each is null until its setter runs and is passed unchanged
     * with every market list request.
     */
    private String platform;
    private String price;
    private String orderby;
    private String current_duanwei_name;
    private String target_duanwei_name;
    private String searchKey;

    /**
     * Builds a new repository object on each call; the other methods reach the repository through
     * mrepository.
     */
    @Override
    public TrainMainRepositroy getRepository() {
        return new TrainMainRepositroy();
    }

    /** First page of the task list with the current filters. */
    public MutableLiveData<TrainTaskListBean> getTrainTaskListData() {
        // Setting page back to 1 before loading makes this both the first load and the way to
        // restart paging after a filter changes. It returns the repository's LiveData for that
        // request.
        page = 1;
        return loadTrainTaskList();
    }

    /**
     * Same request as getTrainTaskListData, but the returned LiveData is dropped.
     */
    public void refreashData() {
        getTrainTaskListData();
    }

    public void loadMoreTrainTaskListData() {
        // page grows before the request, so right after a first load this asks for page 2. The
        // LiveData it gets back is not returned.
        page++;
        loadTrainTaskList();
    }

    private MutableLiveData<TrainTaskListBean> loadTrainTaskList() {
        // The only place that sends the market list request. It always goes with the current page,
        // PAGE_SIZE and all six filter fields.
        return mrepository.getTrainTaskListData(page, PAGE_SIZE, platform, price, orderby,
                current_duanwei_name, target_duanwei_name, searchKey);
    }

    /**
     * The filter setters only store a value and reload nothing. The value goes out with the next
     * list request, and paging restarts only through getTrainTaskListData or refreashData.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setCurrent_duanwei_name(String current_duanwei_name) {
        this.current_duanwei_name = current_duanwei_name;
    }

    public void setTarget_duanwei_name(String target_duanwei_name) {
        this.target_duanwei_name = target_duanwei_name;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public MutableLiveData<BaseBean<UsercountandnoticeData>> getUsercountandnoticeData() {
        return mrepository.getUsercountandnoticeData();
    }

    public MutableLiveData<BaseBean<TaskSelectBean>> getTaskSelectDatas() {
        return mrepository.getTaskSelectDatas();
    }

    public MutableLiveData<BaseBean<List<MyTaskListBean>>> getMyTaskListData(int page, String type) {
        // Uses the caller's page and not the page field, so this list and the market list page
        // independently of each other.
        return mrepository.getMyListData(page, PAGE_SIZE, type);
    }

    public MutableLiveData<BaseBean<MyOderListRedPointBean>> getMyOrderListRedPointLiveData() {
        return mrepository.getMyOrderListRedPointLiveData();
    }

    /** Task detail as seen from the list the user came from (from: 0 market, 1 my orders). */
    public MutableLiveData<BaseBean<TaksDetailDataBean>> getTaskDetailDatas(String taskid, int from) {
        return mrepository.getTaskDetailDatas(taskid, from);
    }

    public MutableLiveData<BaseBean<TaksDetailDataBean>> getTaskDetailDatas(String taskid) {
        // Defaults from to 0, the market view.
        return getTaskDetailDatas(taskid, 0);
    }

    public MutableLiveData<BaseBean<List<TrainGameBean>>> getTrainGameListData() {
        return mrepository.getTrainGameListData();
    }

    public void creatTask(String taskid, String game_id, String game_name, String type, String type_name,
                          String platform, String server, String mingwen_level, String zero_count,
                          String current_duanwei_name, String current_duanwei_star, String target_duanwei_name,
                          String target_duanwei_star, String price, String time_limit, String game_username,
                          String game_password, String game_role, String game_verify, String mobile, String qq,
                          String safe_price, String efficiency_price, String requirement, String indulgence,
                          String appoint_zero, String zero_name) {
        // Passes all 27 values through in the same order. The platform and price parameters shadow
        // the filter fields and leave the market list filters unchanged. The reply arrives in
        // creatTaskLiveData, which getCreatTaskLiveData returns.
        mrepository.creatTask(taskid, game_id, game_name, type, type_name, platform, server, mingwen_level,
                zero_count, current_duanwei_name, current_duanwei_star, target_duanwei_name, target_duanwei_star,
                price, time_limit, game_username, game_password, game_role, game_verify, mobile, qq, safe_price,
                efficiency_price, requirement, indulgence, appoint_zero, zero_name);
    }

    public MutableLiveData<BaseBean<CreatTaskBean>> getCreatTaskLiveData() {
        return mrepository.creatTaskLiveData;
    }

    public void releaseTask(String taskid, String pay_password) {
        // Only starts the request. The outcome is read from releaseTaskLiveData through
        // getReleaseTaskLiveData.
        mrepository.getReleaseTaskLiveData(taskid, pay_password);
    }

    public MutableLiveData<BaseBean<ReleaseTaskBean>> getReleaseTaskLiveData() {
        return mrepository.releaseTaskLiveData;
    }

    public void receiptTask(String taskid) {
        // The reply is read from receiptTaskLiveData through getReceiptTaskLiveData.
        mrepository.getReceoptTaskLiveData(taskid);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getReceiptTaskLiveData() {
        return mrepository.receiptTaskLiveData;
    }

    public void confirmReceiptTask(String taskid, String pay_password) {
        // Each void action here has its own repository field for its reply, even where several
        // share the ReceiptTaskBean type. This keeps an observer of one action from seeing another
        // action's reply.
        mrepository.confirmReceiptTask(taskid, pay_password);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getConfirmReceiptTaskLiveData() {
        return mrepository.confirmReceiptTaskLiveData;
    }

    public void revokeTask(String taskid) {
        mrepository.getRevookeTaskLiveData(taskid);
    }

    public MutableLiveData<BaseBean<RevokeBean>> getRevokeTask() {
        return mrepository.revokeTaskLiveData;
    }

    /** type: "1" when the user published the task, "2" when the user took it. */
    public void getRevokeReson(String type) {
        // Starts loading the reasons. getRevokeReason, spelled differently, returns the LiveData
        // they arrive in.
        mrepository.getRevokereason(type);
    }

    public MutableLiveData<BaseBean<RevokeReasonBean>> getRevokeReason() {
        return mrepository.revokeResonLiveData;
    }

    public void confirmrevoketask(String taskid, String pay_password, String price, String payfor,
                                  String reason, String note) {
        // Every value, price included, is passed on as a string without checks here.
        mrepository.confirmrevoketask(taskid, pay_password, price, payfor, reason, note);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getConfirmrevoketaskLiveData() {
        return mrepository.confirmrevoketaskLiveData;
    }

    public void agreerevoketask(String taskid) {
        mrepository.agreerevoketask(taskid);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getAgreerevoketaskLiveData() {
        return mrepository.agreerevoketaskLiveData;
    }

    public void cancelrevoketask(String taskid) {
        mrepository.cancelrevoketask(taskid);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getCancelrevoketaskLiveData() {
        return mrepository.cancelrevoketaskLiveData;
    }

    public void submitTask(String taskid) {
        mrepository.submitTask(taskid);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getSubmitTaskLiveData() {
        return mrepository.submitTaskLiveData;
    }

    public void finishTask(String taskid, String standard) {
        mrepository.finishTask(taskid, standard);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getFinishTaskLiveData() {
        return mrepository.finishTaskLiveData;
    }

    public void urgetask(String taskid) {
        mrepository.urgetask(taskid);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> geturgetaskLiveData() {
        return mrepository.urgetaskLiveData;
    }

    public void customerService(String taskid, String type, String content) {
        mrepository.customerService(taskid, type, content);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getcustomerServiceLiveData() {
        return mrepository.customerServiceLiveData;
    }

    public void getShareInfo(String taskid) {
        mrepository.getShareInfo(taskid);
    }

    public MutableLiveData<BaseBean<TaskShareInfoBean>> getShareInfoData() {
        return mrepository.taskShareInfoLiveData;
    }

    /** Addresses of the proof images uploaded for a task. */
    public MutableLiveData<List<String>> getUpImagUrls() {
        // Returns the repository field itself, so every observer of it sees the same list.
        return mrepository.imgurlsLiveData;
    }

    /** Uploads one proof image and attaches it, with the note, to the task. */
    public void upLoadImages(String filePath, String taskid, String note) {
        // The reply arrives in uploadimgtaskLivedata, which UpImageActivity observes through
        // getUploadImgTaskLiveData.
        mrepository.upLoadImages(filePath, taskid, note);
    }

    public MutableLiveData<BaseBean<ReceiptTaskBean>> getUploadImgTaskLiveData() {
        return mrepository.uploadimgtaskLivedata;
    }
}

/*
 * Base for presenters: holds the application context, the view to report to, and the database and
 * server singletons got from that context. attach and detach swap the view, and subclasses check
 * it for null before each callback, so results for a detached view are dropped.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;

import com.renledex.game7724.hezi.business.ServerApi;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.ui.mvp.BaseView;
import com.renledex.game7724.hezi.utils.LogHelper;

public class BasePresenter<V extends BaseView> {
    protected Context context;
    protected V mvpView;
    protected DBApi mDBApi;//连接数据库
    protected ServerApi mServerApi;//连接服务器

    public BasePresenter(Context context, V mvpView) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        // Keeps the application context rather than the one passed in, so the presenter holds no
        // reference to the caller's own context.
        this.context = context.getApplicationContext();
        this.mvpView = mvpView;

        mDBApi = DBApi.getInstance(this.context);
        mServerApi = ServerApi.getInstance(this.context);
    }

    public void attach(V view) {
        mvpView = view;
    }

    public void detach() {
        mvpView = null;
    }

    /**
     * 获取日志的缀词
     */
    protected String getPrintTag() {
        // Defaults to the runtime class's simple name, so each subclass gets its own log tag
        // without overriding this.
        return this.getClass().getSimpleName();
    }

    /**
     * 打印异常信息
     */
    protected void printInfo(String text){
        LogHelper.e(getPrintTag(), text);
    }
}

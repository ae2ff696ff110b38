package com.renledex.browser.newfram.module.tribal;

import android.content.Context;

import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.module.tribal.MyTribalGroup.MyTribalGroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal "my groups" row of the tribe home: MyTribalGroupAdapter's rows and create tile,
 * filled from the list it is built with.
 */
public class MyTribalGroupSubAdapter extends MyTribalGroupAdapter {

    public MyTribalGroupSubAdapter(Context context, List<MyJoinGroupModel.DataBean> list) {
        super(context);
        setMyJoinGroupData(list);
    }

    /** Empties the row (the user has joined no group any more). */
    public void setCleanAllData() {
        setMyJoinGroupData(new ArrayList<MyJoinGroupModel.DataBean>());
    }
}

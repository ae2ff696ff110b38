/*
 * Shows channels in a full-screen dialog with two four-column grids: selected channels through
 * HotChannelAdapter and unselected ones through MoreChannelAdapter. The caller creates an
 * instance, calls newInstance on that same instance to store the context and both lists in its
 * fields, and then shows it; the grids are built from those fields. onCreateView inflates the
 * layout and wires the collapse icon to dismiss. onViewCreated then runs processLogic to attach
 * the adapters.
 */
package com.renledex.browser.newfram.module.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.Channel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelDialogFragment extends DialogFragment {
    Context mContext;
    RecyclerView mRecyclerView;
    RecyclerView more_RecyclerView;
    private HotChannelAdapter mAdapter;
    private MoreChannelAdapter mMoreAdapter;
    private List<Channel> mDatas = new ArrayList<>();
    private ImageView icon_collapse;
    private List<Channel> mSelectedChannels = new ArrayList<>();
    private List<Channel> mUnSelectedChannels = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme_Black_NoTitleBar gives the dialog window no title bar. setStyle has to run here in
        // onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the slide animation is
        // only set when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        View view = inflater.inflate(R.layout.fragment_channel, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        more_RecyclerView = (RecyclerView) view.findViewById(R.id.more_RecyclerView);
        icon_collapse = (ImageView) view.findViewById(R.id.icon_collapse);
        icon_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so both RecyclerView fields are already bound.
        processLogic();
    }

    public ChannelDialogFragment newInstance(Context context, List<Channel> selectedChannelList, List<Channel> unSelectedChannelList) {
        this.mContext = context;
        // The lists are kept by reference, so the grids show the caller's own list objects.
        this.mSelectedChannels = selectedChannelList;
        this.mUnSelectedChannels = unSelectedChannelList;
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        // The casts throw ClassCastException if a passed List is not Serializable.
        bundle.putSerializable("dataSelected", (Serializable) selectedChannelList);
        bundle.putSerializable("dataUnselected", (Serializable) unSelectedChannelList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the same item type on every channel in the list; an empty list is left as it is.
     */
    private void setDataType(List<Channel> data, int itemType) {
        for (int i = 0; i < data.size(); i++) {
            Channel item = data.get(i);
            item.setItemType(itemType);
        }
    }

    private void processLogic() {
        // mContext and both lists come from newInstance. Without that call, the context is null
        // and the grids get the empty default lists.
        mAdapter = new HotChannelAdapter(mContext, mSelectedChannels);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mMoreAdapter = new MoreChannelAdapter(mContext, mUnSelectedChannels);
        GridLayoutManager moreLayoutManager = new GridLayoutManager(getActivity(), 4);
        more_RecyclerView.setLayoutManager(moreLayoutManager);
        more_RecyclerView.setAdapter(mMoreAdapter);
    }
}

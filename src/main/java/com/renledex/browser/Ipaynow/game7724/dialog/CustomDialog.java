/*
 * A styled dialog whose window holds the custom_dialog layout. That layout has sections for a
 * title, message, progress text, item list, up to three buttons and a slot for the caller's own
 * content. Each setter makes its section visible and fills it; sections that are never set keep
 * the visibility the layout gives them. Each button setter shows its button and then calls
 * showButtonLine, which chooses which of the two dividers between buttons to show. A button given
 * no listener uses onClick here, which cancels the dialog.
 */
package com.renledex.browser.Ipaynow.game7724.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.R;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * The last view added through setContentView; null until then.
     */
    private View mContentView;
    /**
     * Container that setContentView appends caller views to.
     */
    private LinearLayout mContentLayout;
    private Context context;
    private View mTitleLayout;
    private View mNegativeToNeutralView;
    private View mNeutralViewToPositive;
    private View mMessageLayout;
    private View mProgressLayout;
    private TextView mTitleTextView;
    private TextView mProgressTextView;
    private TextView mContentTextView;
    private TextView mPositiveButton;
    private TextView mNeutralButton;
    private TextView mNegativeButton;
    private ListView mListview;

    private LayoutInflater mInflater;

    public CustomDialog(Context context) {
        super(context, R.style.myDialog);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.custom_dialog,null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window is the display width minus 80 px, with x set to 40. On a 1080 px display the
        // dialog is 1000 px wide.
        params.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - 80;
        params.x = 40; //dialog左右的缩进

        // The layout is set on the window directly, because this class's own setContentView
        // overloads append into mContentLayout, which is still null at this point.
        getWindow().setContentView(v,params);
        initView(v);
    }

    /**
     * flag is not read. The window gets default layout params, so no width is set, and it uses the
     * PopupAnimation style.
     */
    public CustomDialog(Context context,boolean flag) {
        super(context, R.style.myDialog);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.custom_dialog, null);
        //加载布局参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        getWindow().setContentView(v, params);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
        initView(v);
    }



    /**
     * Inflates resId and appends it to mContentLayout. A second call adds another child instead of
     * replacing the first, and mContentView then points to the newest one.
     */
    public void setContentView(int resId) {
        mContentView = mInflater.inflate(resId, null);
        mContentLayout.addView(mContentView);

    }

    /**
     * Appends the given view the same way, so calling this twice adds both views.
     */
    public void setContentView(View view) {
        mContentView = view;
        mContentLayout.addView(view);

    }

    /**
     * Both constructors call this, and it must run before any setter, because every field it
     * assigns is null until then. Each id must exist in the layout, or later calls on that field
     * throw.
     */
    public void initView(View view) {
        mTitleLayout = view.findViewById(R.id.dialog_title_layout);
        mTitleTextView = (TextView) view.findViewById(R.id.dialog_title);

        mNegativeButton = (TextView) view.findViewById(R.id.dialog_negative_button);
        mPositiveButton = (TextView) view.findViewById(R.id.dialog_positive_button);
        mNeutralButton = (TextView) view.findViewById(R.id.dialog_neutral_button);
        mNegativeToNeutralView = view.findViewById(R.id.dialog_negative_to_neutral);
        mNeutralViewToPositive = view.findViewById(R.id.dialog_neutral_to_positive);
        mListview = (ListView) view.findViewById(R.id.dialog_listview);
        mMessageLayout = view.findViewById(R.id.dialog_message_layout);
        mContentTextView = (TextView) view.findViewById(R.id.dialog_message);
        mContentLayout = (LinearLayout) view.findViewById(R.id.dialog_content_layout);
        mProgressLayout = view.findViewById(R.id.dialog_progress_layout);
        mProgressTextView = (TextView) view.findViewById(R.id.dialog_progress_textview);

    }


    @Override
    public void setTitle(int titleId) {
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleTextView.setText(titleId);
    }

    public void setTitle(String title){
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleTextView.setText(title);
    }

    public void setMessage(int messageId) {
        mMessageLayout.setVisibility(View.VISIBLE);
        mContentTextView.setText(messageId);
    }

    /**
     * A null or empty message returns early and leaves the message section unchanged.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message))
            return;
        mMessageLayout.setVisibility(View.VISIBLE);
        // Only text containing "</br>" or "<p>" is parsed as HTML. "a<p>b" renders as paragraphs,
        // while "x<b>y</b>" is shown with its tags as plain text.
        if(message.contains("</br>") || message.contains("<p>")){
            try{
                mContentTextView.setText(Html.fromHtml(message));
            }catch (Exception e){
                // If HTML parsing throws, the raw string is shown instead.
                mContentTextView.setText(message);
            }
        }else{
            mContentTextView.setText(message);
        }
    }


    // 显示左边按钮

    public void setNegativeButton(String text, final android.view.View.OnClickListener listener) {
        // isShown is false until the dialog's window is visible, so before show() this always sets
        // VISIBLE. After show(), the call is skipped when the button is already on screen.
        if (!mNegativeButton.isShown())
            mNegativeButton.setVisibility(View.VISIBLE);
        // This runs after the button is made visible, so the divider choice counts this button.
        showButtonLine();
        mNegativeButton.setText(text);
        // A null listener makes the button use this dialog's onClick, which cancels it.
        if (null == listener){
            mNegativeButton.setOnClickListener(this);
        }else{
            mNegativeButton.setOnClickListener(listener);
        }

    }

    public void setNegativeButton(int textId, final android.view.View.OnClickListener listener) {
        setNegativeButton(context.getResources().getString(textId), listener);
    }

    // 显示右边按钮
    public void setPositiveButton(String text, final android.view.View.OnClickListener listener) {
        if (!mPositiveButton.isShown())
            mPositiveButton.setVisibility(View.VISIBLE);
        showButtonLine();
        mPositiveButton.setText(text);
        if (null == listener){
            mPositiveButton.setOnClickListener(this);
        }else{
            mPositiveButton.setOnClickListener(listener);
        }
    }

    public void setPositiveButton(int textId, final android.view.View.OnClickListener listener) {
        setPositiveButton(context.getResources().getString(textId), listener);
    }


    // 显示中间按钮
    public void setNeutralButton(String text, final android.view.View.OnClickListener listener) {
        if (!mNeutralButton.isShown())
            mNeutralButton.setVisibility(View.VISIBLE);
        showButtonLine();
        mNeutralButton.setText(text);
        if (null == listener){
            mNeutralButton.setOnClickListener(this);
        }else{
            mNeutralButton.setOnClickListener(listener);
        }

    }

    public void setNeutralButton(int textId, final android.view.View.OnClickListener listener) {
        setNeutralButton(context.getResources().getString(textId), listener);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // All three button ids cancel the dialog, which also notifies any cancel listener before
        // dismissing. Other views using this listener do nothing.
        switch (v.getId()) {
            case R.id.dialog_positive_button:// 好的
            case R.id.dialog_negative_button:// 取消
            case R.id.dialog_neutral_button:
                this.cancel();
                break;

        }
    }

    /**
     * Branch outcomes: the negative-to-neutral divider is targeted visible when the negative
     * button and at least one other button are visible. The neutral-to-positive divider is
     * targeted visible only when the neutral and positive buttons are both visible. For example,
     * negative and positive give only the first divider, and a single button gives neither. Each
     * change is guarded by isShown on the divider.
     */
    private void showButtonLine() {
        if (mNegativeButton.getVisibility() == View.VISIBLE
                && mNeutralButton.getVisibility() == View.VISIBLE
                && mPositiveButton.getVisibility() == View.VISIBLE) {
            // 如果都显示,两条显示
            if (!mNegativeToNeutralView.isShown())
                mNegativeToNeutralView.setVisibility(View.VISIBLE);
            if (!mNeutralViewToPositive.isShown())
                mNeutralViewToPositive.setVisibility(View.VISIBLE);
        } else if (mNegativeButton.getVisibility() == View.VISIBLE
                && mNeutralButton.getVisibility() == View.VISIBLE
                && mPositiveButton.getVisibility() != View.VISIBLE) {
            // 如果有左边,中间有右边没有,显示左边第一条
            if (!mNegativeToNeutralView.isShown())
                mNegativeToNeutralView.setVisibility(View.VISIBLE);
            if (mNeutralViewToPositive.isShown())
                mNeutralViewToPositive.setVisibility(View.GONE);
        } else if (mNegativeButton.getVisibility() == View.VISIBLE
                && mNeutralButton.getVisibility() != View.VISIBLE
                && mPositiveButton.getVisibility() == View.VISIBLE) {
            // 如果有左边,中间没有右边有,显示左边第一条
            if (!mNegativeToNeutralView.isShown())
                mNegativeToNeutralView.setVisibility(View.VISIBLE);
            if (mNeutralViewToPositive.isShown())
                mNeutralViewToPositive.setVisibility(View.GONE);
        } else if (mNegativeButton.getVisibility() != View.VISIBLE
                && mNeutralButton.getVisibility() == View.VISIBLE
                && mPositiveButton.getVisibility() == View.VISIBLE) {
            // 如果有左边没有,中间有右边有,显示右边第二条
            if (mNegativeToNeutralView.isShown())
                mNegativeToNeutralView.setVisibility(View.GONE);
            if (!mNeutralViewToPositive.isShown())
                mNeutralViewToPositive.setVisibility(View.VISIBLE);
        } else {
            if (mNegativeToNeutralView.isShown())
                mNegativeToNeutralView.setVisibility(View.GONE);
            if (mNeutralViewToPositive.isShown())
                mNeutralViewToPositive.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list with one row per string. The listener's position matches the index into
     * items.
     */
    public void setItems(final String[] items, final AdapterView.OnItemClickListener listener) {

        mListview.setVisibility(View.VISIBLE);
        ItemsAdapter adapter = new ItemsAdapter(items);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(listener);

    }

    public void setItems(int resId, final AdapterView.OnItemClickListener listener) {
        setItems(context.getResources().getStringArray(resId), listener);
    }

    /**
     * Adapter over a fixed array; each row's id equals its position.
     */
    private class ItemsAdapter extends BaseAdapter {
        private String[] items;

        public ItemsAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. The root of the dialog_textview layout must be a TextView
            // for the cast below.
            if (null == convertView)
                convertView = mInflater.inflate(R.layout.dialog_textview, null);
            TextView tv = (TextView) convertView;
            tv.setText(items[position]);
            return tv;
        }

    }

    /**
     * Returns null until setContentView has run.
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * 显示进度
     */
    public void setProgressMessage(String message) {
        // Shows the progress section; nothing in this class hides it again.
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressTextView.setText(message);
    }

    /**
     * 显示进度
     */
    public void setProgressMessage(int messageId) {
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressTextView.setText(messageId);
    }

}

/*
 * Shows a single-line nickname followed, when the gift count is positive, by a count tag drawn
 * through a GiftCountBgSpan, shortening the name so that name and tag fit the view's width.
 * Attributes and setters fill the fields, and name or count changes go through setContent, which
 * rebuilds the TextView's text from name, giftCount and view_width. view_width starts at a fixed
 * default. It is replaced by the measured width from a one-shot global layout listener, and by
 * onLayout whenever the laid-out width changes, and each replacement triggers a rebuild.
 * isBigWidth is the single width test behind every fitting decision.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.styles.GiftCountBgSpan;

public class NameGiftView extends FrameLayout {
    //昵称
    private String name = "";
    //礼包数
    private int giftCount = 0;
    // 名字过长需要截断时，至少保留的字数
    private final int MIN_WORD_NUM = 5;

    /**
     * This is the only child, and setContent replaces its text on each rebuild, so text set on it
     * elsewhere is overwritten.
     */
    private TextView tviewContent;

    // 默认字体大小
    private int nameSize = 16;
    //默认昵称颜色
    private int nameColor = Color.parseColor("#121212");
    // 标签字体大小,默认10个px
    private int tagSize = 10;
    // 标签的角度,默认4个px
    private int tagRadius = 4;

    // 标签左 padding
    private int tagPaddingLeft = 5;
    // 标签右 padding
    private int tagPaddingRight = 5;
    // 标签 top padding
    private int tagPaddingTop = 2;
    // 标签 bottom padding
    private int tagPaddingBottom = 2;

    // 标签的左边距 ，默认是 6像素
    private int tagLeftMargin = 6;
    // 标签的右边距，默认是 0像素
    private int tagRightMargin = 0;
    // 标签颜色
    private int tagColor = Color.parseColor("#f75050");
    // 标签边框颜色
    private int tagStrokeColor = Color.parseColor("#f75050");
    // view 宽度
    private int view_width = 614;

    public NameGiftView(Context context) {
        this(context, null);
    }

    public NameGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NameGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NameGiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null){
            // Attributes are read by index. When attrs is present, the fallbacks given here win
            // over the field initializers, so the tag size defaults to 11, the vertical paddings
            // to 3 and the left margin to 5. A blank name becomes empty; any other name is stored
            // trimmed.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NameTagsView);
            name = ta.getString(0);
            if(name==null || name.trim().isEmpty())
                name = "";
            else
                name = name.trim();

            nameSize = ta.getInt(2, 16);
            nameColor = ta.getColor(1, Color.parseColor("#121212"));

            tagSize = ta.getInt(16, 11);
            tagRadius = ta.getInt(15, 4);

            tagPaddingLeft = ta.getInt(5, 5);
            tagPaddingRight = ta.getInt(6, 5);
            tagPaddingTop = ta.getInt(7, 3);
            tagPaddingBottom = ta.getInt(4, 3);

            tagLeftMargin = ta.getInt(3, 5);
            tagRightMargin = ta.getInt(8, 0);
            ta.recycle();
        }

        tviewContent = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tviewContent.setLayoutParams(params);
        // The text stays on one line, so the width test against view_width decides whether the tag
        // is shown.
        tviewContent.setLines(1);
        tviewContent.setTextSize(nameSize);
        tviewContent.setTextColor(nameColor);
        tviewContent.setText(name);
        addView(tviewContent);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.requestLayout();
        // The listener removes itself on its first callback, so it runs once, swapping the default
        // width for the measured one before rebuilding; onLayout catches later width changes.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view_width = getMeasuredWidth();
                setContent();
                LogHelper.e("", "onGlobalLayout " + view_width);
            }
        });
    }

    // 设置昵称字体大小
    public void setNameSize(int size) {
        // The size is applied directly without a rebuild, so the tag fitting only reflects it at
        // the next setContent, which reapplies nameSize before measuring.
        nameSize = size;
        tviewContent.setTextSize(size);
    }

    // 设置昵称颜色
    public void setNameColor(int nameColor){
        this.nameColor = nameColor;
        tviewContent.setTextColor(nameColor);
    }

    public NameGiftView setNameAndGiftCount(String name_, int giftCount_) {
        // A null name becomes a fixed placeholder. The rebuild runs at once with whatever
        // view_width holds, which is the default until the first layout.
        name = name_ == null?"无名":name_.trim();
        giftCount = giftCount_;
        LogHelper.e("", "setNameAndGiftCount " + name + " " + giftCount);
        setContent();
        return this;
    }

    public String getName() {
        // Guards against null and trims; setContent measures this value rather than the raw field.
        if(name == null)
            return "";
        return name.trim();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The content is rebuilt whenever the laid-out width differs from the stored one,
        // so both wider and narrower later layouts use the current limit.
        if(view_width != (r - l)){
            view_width = r - l;
            setContent();
        }
    }

    private void setContent() {
        // With no tag to show, the name is displayed with an end ellipsis.
        if(giftCount <= 0){
            tviewContent.setTextSize(nameSize);
            tviewContent.setEllipsize(TextUtils.TruncateAt.END);
            tviewContent.setText(name);
            LogHelper.e("", "setNameAndGiftCount1 " + name + " " + giftCount);
            return;
        }
        // Ellipsizing is turned off so that only the manual shortening below changes the text.
        tviewContent.setEllipsize(null);
        GiftCountBgSpan gs = new GiftCountBgSpan(giftCount + "个礼包");
        gs.setTxtSize(tagSize).setRadius(tagRadius).setPaddingLeft(tagPaddingLeft)
                .setPaddingRight(tagPaddingRight).setPaddingTop(tagPaddingTop).setPaddingBottom(tagPaddingBottom)
                .setLeftMargin(tagLeftMargin).setRightMargin(tagRightMargin)
                .setStrokeColor(tagStrokeColor).setTxtColor(tagColor);
        // The tag width is measured once and added to every name width tested below.
        float tagWidth = gs.measureText();

        // The size is reset before measuring so the paint's widths match the text that will be
        // shown.
        tviewContent.setTextSize(nameSize);
        float nmWidth = tviewContent.getPaint().measureText(getName());
        // When the whole name plus tag fits, the tag text is appended after the name and covered
        // with the span.
        if(!isBigWidth(nmWidth + tagWidth)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            int spanStart = builder.length();
            builder.append(gs.getText());
            builder.setSpan(gs, spanStart, spanStart + gs.getText().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tviewContent.setText(builder);
            LogHelper.e("", "setNameAndGiftCount2 " + name + " " + giftCount);
        }
        else{
            // Names of MIN_WORD_NUM characters or fewer are never shortened; if they do not fit
            // beside the tag, the tag is dropped and the name shown alone.
            if(getName().length() <= MIN_WORD_NUM){
                SpannableStringBuilder builder = new SpannableStringBuilder(getName());
                tviewContent.setText(builder);
                LogHelper.e("", "setNameAndGiftCount3 " + name + " " + giftCount);
                return;
            }
            String s = getName();
            float e_w = tviewContent.getPaint().measureText("...");
            // Drops one trailing character per pass until ellipsis, name and tag fit or the name
            // reaches MIN_WORD_NUM characters. Example: eight characters of 20 px, an ellipsis of
            // 15, a tag of 100 and a width of 250 give 275 and 255 (overflow), then 235 (fits),
            // leaving six characters.
            while(isBigWidth(e_w + tviewContent.getPaint().measureText(s) + tagWidth)){
                s = s.substring(0, s.length() - 1);
                if(s.length() <= MIN_WORD_NUM)
                    break;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(s + "...");
            // The loop can stop at the minimum length without fitting; the tag is then left out
            // and only the shortened name with the ellipsis is shown.
            if(!isBigWidth(e_w + tviewContent.getPaint().measureText(s) + tagWidth)) {
                int spanStart = builder.length();
                builder.append(gs.getText());
                builder.setSpan(gs, spanStart, spanStart + gs.getText().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tviewContent.setText(builder);
            LogHelper.e("", "setNameAndGiftCount4 " + name + " " + giftCount);
        }
    }

    /**
     * The test is strictly greater, so content exactly as wide as the view still counts as
     * fitting.
     */
    private boolean isBigWidth(float width){
        LogHelper.e("", "setNameAndGiftCount width " + view_width);
        return width > view_width;
    }
}

/*
 * Lays out a single-line name and a row of colored tag labels side by side in a horizontal
 * LinearLayout. init reads sizes, colors and paddings from XML attributes or falls back to the
 * field defaults, then adds the name TextView and an inner horizontal layout for tags.
 * setNameAndTags stores the text and calls setContent, which rebuilds the name view and fills the
 * tag row from getTagViewList, which splits the tag string and styles each piece by its position.
 * Size and color setters update fields that later rebuilds read, so call order decides what a
 * rebuilt view shows.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.drawables.TagbgDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称 + 标签组件
 */

public class NameTagsView extends LinearLayout {
    private final String TAG = "[NameTagsView]";

    private String name = "";
    private String tags = "";
    private final String DEFAULT_TAG_SEPARATOR = ",";
    private TextView tviewName;
    private LinearLayout tagsLayout;


    // 名称大小 dp
    private int nameSize = 16;
    // 名称颜色
    private int nameColor = Color.parseColor("#333333");
    // 标签大小 dp
    private int tagSize = 10;
    // 标签背景圆角 dp
    private int tagRadius = 2;
    // 标签内间距
    private int tagPaddingLeft = 4;
    private int tagPaddingRight = 4;
    private int tagPaddingTop = 1;
    private int tagPaddingBottom = 1;
    // 标签间距
    private int tagLeftMargin = 6;
    private int tagRightMargin = 0;


    // 标签1 (绿色标签)
    private int tagColor1 = Color.parseColor("#2bbbc1");
    private int tagBgColor1 = Color.parseColor("#ddfeff");

    // 标签2 (橘色标签)
    private int tagColor2 = Color.parseColor("#ff6c00");
    private int tagBgColor2 = Color.parseColor("#ffeee1");

    // 标签3 (红色标签)
    private int tagColor3 = Color.parseColor("#ea1111");
    private int tagBgColor3 = Color.parseColor("#ffdddd");

    private List<TextView> tagsTviews;


    public NameTagsView(Context context) {
        this(context, null);
    }

    public NameTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NameTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains here, so init runs once per instance; this four-argument
     * LinearLayout constructor exists only from API 21.
     */
    public NameTagsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NameTagsView);
            name = ta.getString(R.styleable.NameTagsView_name);
            if (name == null|| name.trim().isEmpty()){
                name = "";
            }else{
                name = name.trim();
            }
            // Read as pixels, with the dp default converted to pixels, then turned back into a dp
            // number, because setTextSize receives these fields as plain numbers rather than
            // pixels; tagSize below follows the same round trip.
            nameSize = ta.getDimensionPixelSize(R.styleable.NameTagsView_nameSize, DensityUtil.dip2px(context, nameSize));
            nameSize = DensityUtil.px2dip(context, nameSize);
            nameColor = ta.getColor(R.styleable.NameTagsView_nameColor, nameColor);
            tagSize = ta.getDimensionPixelSize(R.styleable.NameTagsView_tagSize, DensityUtil.dip2px(context, tagSize));
            tagSize = DensityUtil.px2dip(context, tagSize);
            // Radius, paddings and margins stay in pixels, since setPadding and the margin fields
            // take pixel values; tagRadius is passed to TagbgDrawable as is.
            tagRadius = ta.getDimensionPixelSize(R.styleable.NameTagsView_tagRadius, DensityUtil.dip2px(context, tagRadius));

            tagPaddingLeft = ta.getDimensionPixelSize(R.styleable.NameTagsView_tagPaddingLeft, DensityUtil.dip2px(context, tagPaddingLeft));
            tagPaddingRight = ta.getDimensionPixelSize(R.styleable.NameTagsView_tagPaddingRight, DensityUtil.dip2px(context, tagPaddingRight));
            tagPaddingTop = ta.getDimensionPixelSize(R.styleable.NameTagsView_tagPaddingTop, DensityUtil.dip2px(context, tagPaddingTop));
            tagPaddingBottom = ta.getDimensionPixelSize(R.styleable.NameTagsView_tagPaddingBottom, DensityUtil.dip2px(context, tagPaddingBottom));

            tagLeftMargin = ta.getDimensionPixelSize(R.styleable.NameTagsView_tagLeftMargin, DensityUtil.dip2px(context, tagLeftMargin));
            tagRightMargin = ta.getDimensionPixelSize(R.styleable.NameTagsView_tagRightMargin, DensityUtil.dip2px(context, tagRightMargin));

            tagColor1 = ta.getColor(R.styleable.NameTagsView_tagColor1, tagColor1);
            tagBgColor1 = ta.getColor(R.styleable.NameTagsView_tagBgColor1, tagBgColor1);
            tagColor2 = ta.getColor(R.styleable.NameTagsView_tagColor2, tagColor2);
            tagBgColor2 = ta.getColor(R.styleable.NameTagsView_tagBgColor2, tagBgColor2);
            tagColor3 = ta.getColor(R.styleable.NameTagsView_tagColor3, tagColor3);
            tagBgColor3 = ta.getColor(R.styleable.NameTagsView_tagBgColor3, tagBgColor3);
            ta.recycle();
        } else {
            // Without attributes only the pixel-valued fields are converted from their dp
            // defaults; nameSize and tagSize stay dp numbers, matching what the attribute branch
            // leaves in them.
            tagRadius = DensityUtil.dip2px(context, tagRadius);
            tagPaddingLeft = DensityUtil.dip2px(context, tagPaddingLeft);
            tagPaddingRight = DensityUtil.dip2px(context, tagPaddingRight);
            tagPaddingTop = DensityUtil.dip2px(context, tagPaddingTop);
            tagPaddingBottom = DensityUtil.dip2px(context, tagPaddingBottom);
            tagLeftMargin = DensityUtil.dip2px(context, tagLeftMargin);
            tagRightMargin = DensityUtil.dip2px(context, tagRightMargin);
        }

        // The name view is added first so it sits left of the tag row; the weight of 1 set in
        // getTviewName lets it give up width when space runs short, and its single line ends with
        // an ellipsis.
        addView(getTviewName());
        tagsLayout = new LinearLayout(context);
        tagsLayout.setOrientation(HORIZONTAL);
        tagsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(tagsLayout);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        requestLayout();
    }

    /**
     * Changes the current name view and the stored size that later rebuilds in setContent reuse;
     * setTextSize takes the number in sp.
     */
    public void setNameSize(int nameSize) {
        this.nameSize = nameSize;
        tviewName.setTextSize(nameSize);
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
        tviewName.setTextColor(nameColor);
    }

    /**
     * Bold is applied only to the current view and is not stored, so a later setNameAndTags, which
     * creates a new name view, drops it; call this after setting the text.
     */
    public void setNameBold(){
        tviewName.setTypeface(tviewName.getTypeface(), Typeface.BOLD);
    }

    public NameTagsView setNameAndTags(String name, String tags) {
        // A null name becomes a fixed placeholder string and null tags become empty; both are
        // trimmed before setContent rebuilds the views.
        this.name = name == null ? "无名" : name.trim();
        this.tags = tags == null ? "" : tags.trim();
        setContent();
        return this;
    }

    public String getName(){
        return name == null ? "" : name.trim();
    }

    public String getTags(){
        return tags == null ? "" : tags.trim();
    }

    /**
     * Creates a new TextView on each call and replaces the tviewName field, so the old one must be
     * removed from the layout first, as setContent does.
     */
    private TextView getTviewName(){
        tviewName = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        tviewName.setLayoutParams(layoutParams);
        tviewName.setLines(1);
        tviewName.setEllipsize(TextUtils.TruncateAt.END);
        tviewName.setTextSize(nameSize);
        tviewName.setText(name);
        tviewName.setTextColor(nameColor);
        return tviewName;
    }

    private void setContent() {
        // Both children are removed and re-added so the fresh name view lands before the tag row
        // again.
        removeView(tviewName);
        removeView(tagsLayout);
        tagsLayout.removeAllViews();
        addView(getTviewName());
        addView(tagsLayout);

        List<TextView> viewList = getTagViewList();
        if (viewList.size() <= 0) return;
        // Only the first two tag views are added; getTagViewList may build more, styled with the
        // third color pair.
        for (int i = 0; i < 2; i++) {
            if (i < viewList.size())
                tagsLayout.addView(viewList.get(i));
        }

    }

    private List<TextView> getTagViewList() {
        List<TextView> viewList = new ArrayList<>();
        // getTagSeparator returns a comma here, so the default applies only when a subclass
        // overrides it with a blank value; String.split treats the separator as a regular
        // expression.
        String tagSeparator = getTagSeparator() == null || getTagSeparator().trim().isEmpty() ? DEFAULT_TAG_SEPARATOR : getTagSeparator();
        if (tags == null || tags.trim().isEmpty() || tags.split(tagSeparator) == null || tags.split(tagSeparator).length == 0)
            return viewList;
        int i = 0;
        // Blank pieces are skipped without advancing i, so colors follow the non-empty tags: for
        // "vip,,new" the pieces are "vip", "" and "new", giving "vip" the first color pair and
        // "new" the second.
        for (String tag : tags.trim().split(tagSeparator)) {
            if (tag == null || tag.trim().isEmpty()) continue;
            TextView textView = new TextView(getContext());
            textView.setText(tag.trim());
            textView.setLines(1);
            textView.setTextSize(tagSize);
            textView.setPadding(tagPaddingLeft, tagPaddingTop, tagPaddingRight, tagPaddingBottom);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = tagLeftMargin;
            layoutParams.rightMargin = tagRightMargin;
            textView.setLayoutParams(layoutParams);
            if (i == 0) {
                textView.setTextColor(tagColor1);
                textView.setBackground(new TagbgDrawable(tagBgColor1, tagRadius));
            } else if (i == 1) {
                textView.setTextColor(tagColor2);
                textView.setBackground(new TagbgDrawable(tagBgColor2, tagRadius));
            } else {
                textView.setTextColor(tagColor3);
                textView.setBackground(new TagbgDrawable(tagBgColor3, tagRadius));
            }
            viewList.add(textView);
            i++;
        }
        return viewList;
    }

    /**
     * Only stores the colors; tag views already shown keep theirs until setNameAndTags rebuilds
     * the row.
     */
    public NameTagsView setTagColor(int tagColor1, int tagBgColor1,
                                    int tagColor2, int tagBgColor2,
                                    int tagColor3, int tagBgColor3) {
        this.tagColor1 = tagColor1;
        this.tagBgColor1 = tagBgColor1;
        this.tagColor2 = tagColor2;
        this.tagBgColor2 = tagBgColor2;
        this.tagColor3 = tagColor3;
        this.tagBgColor3 = tagBgColor3;
        return this;
    }

    public String getTagSeparator() {
        return ",";
    }
}

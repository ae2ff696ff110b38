/*
 * Renders a comma-separated string as a horizontal row of rounded, padded label views.
 * Construction reads sizes and colors from XML attributes, or falls back to built-in dp defaults.
 * It converts spacing values to pixels and adds one inner horizontal layout that holds all labels.
 * Each setTags call trims the string, clears that inner layout, and rebuilds one TextView per
 * non-blank piece. The labels use the style fields as they stand at that moment, so setters only
 * affect labels built afterwards.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

public class TagsView extends LinearLayout{
    private final String TAG = "[TagsView]";
    private String tags = "";
    private final String DEFAULT_TAG_SEPARATOR = ",";
    /**
     * Holds the value passed to TextView.setTextSize, which reads it as sp; it stays in these
     * units after init, unlike the spacing fields below.
     */
    private int tagSize = 12;
    private int tagRadius = 4;
    /**
     * The spacing and radius fields start as dp values and hold pixels once init has run.
     */
    private int tagPaddingLeft = 5;
    private int tagPaddingRight = 5;
    private int tagPaddingTop = 2;
    private int tagPaddingBottom = 2;
    private int tagLeftMargin = 6;
    private int tagRightMargin = 0;
    private int tagColor = Color.parseColor("#999999");
    private int tagBgColor = Color.parseColor("#f2f5f8");

    private List<TextView> tagsTviews;
    private LinearLayout tagsLayout;

    public TagsView(Context context){
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyleAttr){
        this(context, attrs, defStyleAttr, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }



    private void init(Context context, AttributeSet attrs){
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagsView);
            // The attribute comes back in pixels and is turned back into dp on the next line; e.g.
            // at density 2 the default is 24 px and becomes 12 again.
            tagSize = typedArray.getDimensionPixelSize(R.styleable.TagsView_tagText_size, DensityUtil.dip2px(context, tagSize));
            tagSize = DensityUtil.px2dip(context, tagSize);
            tagRadius = typedArray.getDimensionPixelSize(R.styleable.TagsView_tag_radius, DensityUtil.dip2px(context, tagRadius));
            tagPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.TagsView_tag_paddingLeft, DensityUtil.dip2px(context, tagPaddingLeft));
            tagPaddingRight = typedArray.getDimensionPixelSize(R.styleable.TagsView_tag_paddingRight, DensityUtil.dip2px(context, tagPaddingRight));
            tagPaddingTop = typedArray.getDimensionPixelSize(R.styleable.TagsView_tag_paddingTop, DensityUtil.dip2px(context, tagPaddingTop));
            tagPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.TagsView_tag_paddingBottom, DensityUtil.dip2px(context, tagPaddingBottom));
            tagLeftMargin = typedArray.getDimensionPixelSize(R.styleable.TagsView_tag_margin_left, DensityUtil.dip2px(context, tagLeftMargin));
            tagRightMargin = typedArray.getDimensionPixelSize(R.styleable.TagsView_tag_margin_right, DensityUtil.dip2px(context, tagRightMargin));
            tagColor = typedArray.getColor(R.styleable.TagsView_tagText_color, tagColor);
            tagBgColor = typedArray.getColor(R.styleable.TagsView_tag_backgroud_color, tagBgColor);
            typedArray.recycle();
        } else {
            // Without attributes, tagSize is left at its dp default and only the spacing values
            // are converted to pixels.
            tagRadius = DensityUtil.dip2px(context, tagRadius);
            tagPaddingLeft = DensityUtil.dip2px(context, tagPaddingLeft);
            tagPaddingRight = DensityUtil.dip2px(context, tagPaddingRight);
            tagPaddingTop = DensityUtil.dip2px(context, tagPaddingTop);
            tagPaddingBottom = DensityUtil.dip2px(context, tagPaddingBottom);
            tagLeftMargin = DensityUtil.dip2px(context, tagLeftMargin);
            tagRightMargin = DensityUtil.dip2px(context, tagRightMargin);
        }
        // All labels go into this child layout, so setContent can clear and refill it without
        // touching anything else added to this view.
        tagsLayout = new LinearLayout(context);
        tagsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(tagsLayout);
        // A parent that adds this view with its own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    /**
     * Takes an sp value; labels already shown keep their old size until setTags runs again.
     */
    public void setTagSize(int tagSize) {
        this.tagSize = tagSize;
    }
    /**
     * Same timing as setTagSize: only labels built by a later setTags call use the new color.
     */
    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    public TagsView setTags(String tags) {
        // A null argument becomes an empty string, which yields no labels.
        this.tags = null != tags ? tags.trim() : "";
        setContent();
        return this;
    }

    public String getTags(){
        return null != this.tags ? this.tags.trim() : "";
    }

    public String getTagSeparator(){
        return DEFAULT_TAG_SEPARATOR;
    }

    private void setContent(){
        // Cleared first so that repeated setTags calls replace labels rather than append them; an
        // empty result leaves the row empty.
        tagsLayout.removeAllViews();
        List<TextView> views = getTagViewList();
        if(views.size()<=0) return;
        for (int i = 0; i < views.size(); i++) {
            tagsLayout.addView(views.get(i));
        }

    }

    private List<TextView> getTagViewList() {
        List<TextView> tagViews = new ArrayList<>();
        // String.split treats the separator as a regular expression; a comma has no special
        // meaning there, so it splits literally.
        String tagSeparator = null != getTagSeparator() && !getTagSeparator().trim().isEmpty() ? getTagSeparator() : DEFAULT_TAG_SEPARATOR;
        if(null != tags && !tags.trim().isEmpty()
                && null != tags.split(tagSeparator) && 0 != tags.split(tagSeparator).length){
            String[] tagsArray = this.tags.trim().split(tagSeparator);
            int count = 0;
            for (String tag : tagsArray){
                // Blank pieces are skipped, so "a,,b" and " a , b " each give two labels, "a" and
                // "b".
                if(null == tag || tag.trim().isEmpty()) continue;
                TextView textView = new TextView(getContext());
                textView.setText(tag.trim());
                textView.setLines(1);
                textView.setTextSize(tagSize);
                textView.setPadding(tagPaddingLeft, tagPaddingTop, tagPaddingRight, tagPaddingBottom);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // count only grows for labels actually built, so the first visible label gets no
                // left margin even if blanks came before it; for ",x,y", x gets 0 and y gets
                // tagLeftMargin.
                layoutParams.leftMargin = 0==count ? 0 : tagLeftMargin;
                layoutParams.rightMargin = tagRightMargin;
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(tagColor);
                // Each label gets its own background drawable, built from the current color and
                // pixel radius.
                textView.setBackground(new TagbgDrawable(tagBgColor, tagRadius));
                count++;
                tagViews.add(textView);
            }
        }
        return tagViews;
    }
}

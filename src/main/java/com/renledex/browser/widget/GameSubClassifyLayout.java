/*
 * Shows a panel of sub-category tags in a FlexboxLayout, with two tabs and an expand/collapse
 * button. The first time the view becomes visible with no tags, it requests the tag list for the
 * current classifyType. If the request fails or returns nothing, it uses a single "全部" tag
 * instead. It then builds one TextView per tag, selects the first and trims the flexbox to its
 * first row. Tag clicks set currentSubType and tab clicks set currentGameType (1 or 2). Each
 * change is reported as the (subType, gameType) pair through ICallback.onCallback, so a callback
 * must be set before the view is shown to receive the progress and selection events.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGameClassifySub;

import java.util.ArrayList;
import java.util.List;

public class GameSubClassifyLayout extends FrameLayout {
    private FlexboxLayout flexboxLayout;
    private ImageView iviewExpandOrCollapse;
    private TextView tviewTab1, tviewTab2;
    private View viewTabLine1, viewTabLine2;
    /**
     * Every tag view built by setTagViews, including those removed from the flexbox while
     * collapsed; expanding re-adds them from this list.
     */
    private final List<TextView> tagViews = new ArrayList<>();
    /**
     * Filled once per view; while it is non-empty, setVisibility(VISIBLE) reports the current
     * selection instead of requesting again.
     */
    private final List<RGameClassifySub.Data> tagDatas = new ArrayList<>();
    private int classifyType = 1;
    /**
     * Holds "<classifyType>-0" until tags load, then the id of the selected tag.
     */
    private String currentSubType = "1-0";
    /**
     * Set by the tabs: 1 when the clicked tab view carries tag "1", otherwise 2.
     */
    private int currentGameType = 1;
    /**
     * Placeholder pixel width used by the row estimate in setTagViews until the first global
     * layout stores the real measured width.
     */
    private int layoutWidth = 1000;
    private int normalTagBgResId = R.drawable.box7724_game_tag_h5_bg;
    private int choiceTagBgResId = R.drawable.box7724_game_tag_choice_h5_bg;
    private int normalTagColor = Color.parseColor("#5797fd");
    private int expandResId = R.drawable.box7724_game_tag_h5_expand;
    private int collapseResId = R.drawable.box7724_game_tag_h5_collapse;

    public GameSubClassifyLayout(Context context) {
        this(context, null);
    }

    public GameSubClassifyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameSubClassifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GameSubClassifyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameSubClassifyLayout);
        // Reads the first attribute of the GameSubClassifyLayout styleable, defaulting to type 1.
        classifyType = typedArray.getInt(0, 1);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.box7724_fragment_game_classify_sub, this);
        // Must run before the expand icon is set below, so that the icon comes from this type's
        // drawable set; it also resets currentSubType to "<type>-0".
        setClassifyType(classifyType);
        flexboxLayout = findViewById(R.id.box7724_fragment_game_classify_sub_flexboxLayout);
        iviewExpandOrCollapse = findViewById(R.id.box7724_fragment_game_classify_sub_iview_expand_or_collapse);
        iviewExpandOrCollapse.setImageResource(expandResId);
        findViewById(R.id.box7724_fragment_game_classify_sub_fview_expand_or_collapse).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "0" marks the collapsed state, so this branch expands. Any other tag value,
                // including one this code never set, runs the collapse branch.
                if ("0".equals(iviewExpandOrCollapse.getTag())) {
                    iviewExpandOrCollapse.setImageResource(collapseResId);
                    iviewExpandOrCollapse.setTag("1");
                    for (View view : tagViews) {
                        // Collapsing only removes views from the tail, so re-adding the missing
                        // ones in list order restores the original order; views still present are
                        // skipped so none is added twice.
                        if (flexboxLayout.indexOfChild(view) < 0) {
                            flexboxLayout.addView(view);
                        }
                    }

                } else {
                    iviewExpandOrCollapse.setImageResource(expandResId);
                    iviewExpandOrCollapse.setTag("0");
                    // keep only the first row of tags
                    if (flexboxLayout.getChildCount() > 0) {
                        // Removes children from the end while the last one sits below the top (y >
                        // 0), leaving only the first row. This relies on positions from the most
                        // recent layout pass.
                        View childAt = flexboxLayout.getChildAt(flexboxLayout.getChildCount() - 1);
                        while (childAt.getY() > 0) {
                            flexboxLayout.removeViewAt(flexboxLayout.getChildCount() - 1);
                            childAt = flexboxLayout.getChildAt(flexboxLayout.getChildCount() - 1);
                        }
                    }
                }
                flexboxLayout.requestLayout();
            }
        });

        tviewTab1 = findViewById(R.id.box7724_fragment_game_classify_sub_tview_tab1);
        tviewTab2 = findViewById(R.id.box7724_fragment_game_classify_sub_tview_tab2);
        viewTabLine1 = findViewById(R.id.box7724_fragment_game_classify_sub_view_line1);
        viewTabLine2 = findViewById(R.id.box7724_fragment_game_classify_sub_view_line2);
        tviewTab1.setOnClickListener(tabOnClickListener);
        findViewById(R.id.box7724_fragment_game_classify_sub_view_tab1).setOnClickListener(tabOnClickListener);
        findViewById(R.id.box7724_fragment_game_classify_sub_view_tab2).setOnClickListener(tabOnClickListener);
        tviewTab2.setOnClickListener(tabOnClickListener);
        // With type 1, construction itself starts the tag request; no callback can be set yet, so
        // showProgress is skipped for that request.
        if (classifyType == 1) {
            setVisibility(VISIBLE);
        }

        // One-shot listener: it removes itself on the first layout so that layoutWidth keeps that
        // first measured width.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutWidth = getMeasuredWidth();
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (tagDatas.size() == 0) {
                if (callback != null) {
                    callback.showProgress();
                }
                RequestHelper.getInstance().getGameClassifySub(classifyType + "", new IHttpCallback<RGameClassifySub>() {
                    @Override
                    public void onCallback(RGameClassifySub data) {
                        // The fallback tag id follows the "<type>-0" form; for example, type 3
                        // gives "3-0". This keeps at least one tag, so setTagViews does not return
                        // early.
                        if (data.isSuccess() && data.getData().size() != 0) {
                            tagDatas.addAll(data.getData());
                        } else {
                            RGameClassifySub.Data data1 = new RGameClassifySub.Data();
                            data1.setId(classifyType + "-0").setName("全部");
                            tagDatas.add(data1);
                        }
                        // setTagViews reports the default selection through onCallback before
                        // closeProgress runs.
                        setTagViews();
                        if (callback != null) {
                            callback.closeProgress();
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onCallback(getCurrentSubType(), getCurrentGameType());
                }
            }
        }
    }

    public String getCurrentSubType() {
        return currentSubType;
    }

    public int getCurrentGameType() {
        return currentGameType;
    }

    /**
     * Chainable. It resets the selection key and picks the style resources, but it does not reload
     * tags or restyle existing tag views; new colors apply only to views built afterwards, and the
     * icon changes on its next toggle.
     */
    public GameSubClassifyLayout setClassifyType(int classifyType) {
        this.classifyType = classifyType;
        currentSubType = classifyType + "-0";
        //1,2,3,4 分别为 h5，手游，bt，dj 样式；其他值使用 h5 样式
        if (classifyType == 1) {
            normalTagBgResId = R.drawable.box7724_game_tag_h5_bg;
            choiceTagBgResId = R.drawable.box7724_game_tag_choice_h5_bg;
            normalTagColor = Color.parseColor("#5797fd");
            expandResId = R.drawable.box7724_game_tag_h5_expand;
            collapseResId = R.drawable.box7724_game_tag_h5_collapse;
        } else if (classifyType == 2) {
            normalTagBgResId = R.drawable.box7724_game_tag_shouyou_bg;
            choiceTagBgResId = R.drawable.box7724_game_tag_choice_shouyou_bg;
            normalTagColor = Color.parseColor("#06baad");
            expandResId = R.drawable.box7724_game_tag_shouyou_expand;
            collapseResId = R.drawable.box7724_game_tag_shouyou_collapse;
        } else if (classifyType == 3) {
            normalTagBgResId = R.drawable.box7724_game_tag_bt_bg;
            choiceTagBgResId = R.drawable.box7724_game_tag_choice_bt_bg;
            normalTagColor = Color.parseColor("#fe6b1b");
            expandResId = R.drawable.box7724_game_tag_bt_expand;
            collapseResId = R.drawable.box7724_game_tag_bt_collapse;
        } else if (classifyType == 4) {
            normalTagBgResId = R.drawable.box7724_game_tag_dj_bg;
            choiceTagBgResId = R.drawable.box7724_game_tag_choice_dj_bg;
            normalTagColor = Color.parseColor("#f25757");
            expandResId = R.drawable.box7724_game_tag_dj_expand;
            collapseResId = R.drawable.box7724_game_tag_dj_collapse;
        } else {
            normalTagBgResId = R.drawable.box7724_game_tag_h5_bg;
            choiceTagBgResId = R.drawable.box7724_game_tag_choice_h5_bg;
            normalTagColor = Color.parseColor("#5797fd");
            expandResId = R.drawable.box7724_game_tag_h5_expand;
            collapseResId = R.drawable.box7724_game_tag_h5_collapse;
        }
        return this;
    }

    /**
     * Rebuilds every tag view from tagDatas, selects the first tag, trims to one row after layout
     * and reports the selection.
     */
    private void setTagViews() {
        if (tagDatas.size() == 0) return;
        flexboxLayout.removeAllViews();
        tagViews.clear();
        currentSubType = tagDatas.get(0).getId();
        // Padding is 10dp left and right, 4dp top, and 4dp plus 5px bottom. Margins are 10dp right
        // and 4dp bottom.
        int left = DensityUtil.dip2px(getContext(), 10), right = DensityUtil.dip2px(getContext(), 4),
                bottom = right + 5, rightmargin = DensityUtil.dip2px(getContext(), 10),
                buttommargin = DensityUtil.dip2px(getContext(), 4);
        int currentWidth = 0;
        for (RGameClassifySub.Data data : tagDatas) {
            TextView textView = new TextView(getContext());
            textView.setText(data.getName());
            textView.setPadding(left, right, left, bottom);
            textView.setTextSize(14);
            textView.setTextColor(normalTagColor);
            textView.setBackgroundResource(normalTagBgResId);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = rightmargin;
            layoutParams.bottomMargin = buttommargin;
            textView.setLayoutParams(layoutParams);
            // Measuring with UNSPECIFIED specs gives each tag its natural width before any layout,
            // so that the row fill can be estimated.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // If the tag plus its margin fits, it joins the row; if only the tag fits, its margin
            // is dropped so it ends the row; otherwise a new row starts. For example, with width
            // 1000, used width 900, tag 80 and margin 30: 1010 does not fit but 980 does, so the
            // margin becomes 0.
            if (currentWidth + textView.getMeasuredWidth() + rightmargin <= layoutWidth) {
                currentWidth += textView.getMeasuredWidth() + rightmargin;
            } else {
                if (currentWidth + textView.getMeasuredWidth() <= layoutWidth) {
                    currentWidth += textView.getMeasuredWidth();
                    layoutParams.rightMargin = 0;
                    textView.setLayoutParams(layoutParams);
                } else {
                    currentWidth = textView.getMeasuredWidth() + rightmargin;
                    layoutParams.rightMargin = rightmargin;
                    textView.setLayoutParams(layoutParams);
                }
            }
            LogHelper.e("", "setTagViews " + textView.getMeasuredWidth());
            textView.setTag(data);
            textView.setOnClickListener(tagOnClickListener);
            tagViews.add(textView);
            flexboxLayout.addView(textView);
        }
        // Highlights the first tag to match currentSubType taken from it above.
        tagViews.get(0).setTextColor(Color.WHITE);
        tagViews.get(0).setBackgroundResource(choiceTagBgResId);

        // One-shot trim after the new tags are laid out. It removes tail views below the first
        // row, as collapse does, and then unregisters itself.
        flexboxLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (flexboxLayout.getChildCount() > 0) {
                    View childAt = flexboxLayout.getChildAt(flexboxLayout.getChildCount() - 1);
                    while (childAt.getY() > 0) {
                        flexboxLayout.removeViewAt(flexboxLayout.getChildCount() - 1);
                        childAt = flexboxLayout.getChildAt(flexboxLayout.getChildCount() - 1);
                    }
                }
                flexboxLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        flexboxLayout.requestLayout();

        if (callback != null) {
            callback.onCallback(getCurrentSubType(), getCurrentGameType());
        }
    }


    private OnClickListener tagOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag Data was attached as the view tag in setTagViews. All tags are reset to the
            // normal style so that only the clicked one stays highlighted.
            RGameClassifySub.Data data = (RGameClassifySub.Data) v.getTag();
            currentSubType = data.getId();
            for (TextView textView : tagViews) {
                textView.setTextColor(normalTagColor);
                textView.setBackgroundResource(normalTagBgResId);
            }
            ((TextView) v).setTextColor(Color.WHITE);
            v.setBackgroundResource(choiceTagBgResId);
            if (callback != null) {
                callback.onCallback(currentSubType, currentGameType);
            }
        }
    };

    private OnClickListener tabOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tab 1 selected makes text 20 and dark with its line shown, and tab 2 text 16 and
            // grey with its line hidden; selecting tab 2 swaps these.
            boolean isGame = "1".equals(v.getTag());
            currentGameType = isGame ? 1 : 2;
            tviewTab1.setTextSize(isGame ? 20 : 16);
            tviewTab1.setTextColor(Color.parseColor(isGame ? "#333333" : "#888888"));
            viewTabLine1.setVisibility(isGame ? View.VISIBLE : View.INVISIBLE);
            tviewTab2.setTextSize(isGame ? 16 : 20);
            tviewTab2.setTextColor(Color.parseColor(isGame ? "#888888" : "#333333"));
            viewTabLine2.setVisibility(isGame ? View.INVISIBLE : View.VISIBLE);
            if (callback != null) {
                callback.onCallback(currentSubType, currentGameType);
            }
        }
    };

    /**
     * showProgress and closeProgress bracket the tag request. onCallback receives the selected tag
     * id and the game type.
     */
    public interface ICallback {
        void showProgress();

        void closeProgress();

        void onCallback(String key, int type);
    }

    private ICallback callback;

    public GameSubClassifyLayout setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }
}

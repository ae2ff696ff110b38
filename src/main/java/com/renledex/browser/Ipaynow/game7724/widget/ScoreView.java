/*
 * Shows a rating as five star images taken from score_layout. Both constructors inflate the stars,
 * and setScore picks a filled or blank drawable for each one. Scores with a fractional part are
 * shown rounded down to whole stars.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renledex.browser.R;

/**
 * 分数显示类
 */
public class ScoreView extends RelativeLayout {

    Context mContext;

    public ScoreView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * This constructor inflates the star views, as does the single-argument constructor.
     */
    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    ImageView start_1;
    ImageView start_2;
    ImageView start_3;
    ImageView start_4;
    ImageView start_5;

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the parent and attach set to true makes the stars children of
        // this view, and the lookups below search that tree.
        View root = inflater.inflate(R.layout.score_layout, this, true);
        start_1 = (ImageView) root.findViewById(R.id.start1);
        start_2 = (ImageView) root.findViewById(R.id.start2);
        start_3 = (ImageView) root.findViewById(R.id.start3);
        start_4 = (ImageView) root.findViewById(R.id.start4);
        start_5 = (ImageView) root.findViewById(R.id.start5);
    }

    /**
     * Scores above 5 throw. Otherwise star i is filled when i < score. For a fractional score the
     * star at the integer part is then forced blank, so 3.5 fills stars 0 to 3 and then blanks
     * star 3, giving three stars. 4.2 gives four stars, 5.0 gives five, and any negative score
     * gives none.
     */
    public void setScore(float score) throws Exception {
        if (score > 5) throw new Exception("score to large");

        int[] start_ids = new int[5];

        int score_int = (int) score;
        float score_dicimal = score - score_int;
        boolean full = score_dicimal == 0.0f ? true : false;

        for (int i = 0; i < 5; i++) {
            if (i < score) {
                start_ids[i] = R.drawable.star;
            } else {
                start_ids[i] = R.drawable.star_blank;
            }
            if(!full){
                start_ids[score_int] = R.drawable.star_blank;
            }
        }

        start_1.setImageResource(start_ids[0]);
        start_2.setImageResource(start_ids[1]);
        start_3.setImageResource(start_ids[2]);
        start_4.setImageResource(start_ids[3]);
        start_5.setImageResource(start_ids[4]);
    }
}

/*
 * Shows a screen for when gold is short, opened with a user-info bean under USER_INFO_DATA_KEY,
 * that lets the user close it, go to friend management, return to the main tab or share. The bean
 * read in onCreate is passed on to the friend screen and supplies the share screen's amount, link
 * and picture. Results reach the caller as RESULT_OK in two ways: from the main-tab link with
 * index_tab 0, or with no data once the friend screen itself reports RESULT_OK through
 * onActivityResult.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.module.red.friend.RedFriendsManageActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;

public class RedShortageGoldActivity extends BaseActivity {

    private TextView btn;
    private ImageView closeImg;
    private TextView gotoFriendText;
    private TextView gotoMainText;
    /**
     * Read once in onCreate from the launching intent; the friend and share handlers both use it,
     * so callers must supply the extra.
     */
    RedUserInfoModel.DataBean mRedUserInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_shortage_gold_activity);

        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gotoFriendText = (TextView) findViewById(R.id.goto_friend_text);
        gotoFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the one onActivityResult checks, so this screen closes
                // itself only when the friend screen reports success.
                Intent mIntent = new Intent(getActivity(), RedFriendsManageActivity.class);
                mIntent.putExtra("USER_INFO_DATA_KEY", mRedUserInfoModel);
                startActivityForResult(mIntent, 1001);
            }
        });
        gotoMainText = (TextView) findViewById(R.id.goto_main_text);
        gotoMainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Puts index_tab 0 in the result data; the two RESULT_OK paths seen by the caller
                // differ only by this extra.
                intent.putExtra("index_tab", 0);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedShortageGoldActivity.this.getActivity(),
                        RedShareActivity.class);
                // A non-positive amount is replaced with 0.5f, so a bean holding 0 sends 0.5 while
                // one holding 3 sends 3 unchanged.
                if(mRedUserInfoModel.getMoney() > 0){
                    intent.putExtra("KEY_MONEY", mRedUserInfoModel.getMoney());
                }else{
                    intent.putExtra("KEY_MONEY", 0.5f);

                }
                intent.putExtra("KEY_TYPE", 1);
                intent.putExtra("KEY_TITLE", "");
                intent.putExtra("KEY_CONTENT", "");
                intent.putExtra("KEY_URL", mRedUserInfoModel.getUrl());
                intent.putExtra("KEY_PIC", mRedUserInfoModel.getQrcode());
                RedShortageGoldActivity.this.startActivityForResult(intent, 108);
                // Finishing right after the launch means this screen is not shown again when the
                // share screen closes.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 1001){
            setResult(RESULT_OK);
            finish();
        }
    }
}

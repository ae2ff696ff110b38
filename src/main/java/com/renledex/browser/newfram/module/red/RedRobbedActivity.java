/*
 * Shows the user who already took the red packet. The uid, nickname and head-image URL arrive as
 * intent extras. The nickname and avatar are displayed, and the button opens
 * RedFriendDetailActivity with the same three extras. When that detail screen returns RESULT_OK
 * for request 1001, this screen passes RESULT_OK to its own caller and closes, so the outcome
 * chains back up the stack.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.red.friend.RedFriendDetailActivity;

/**
 * 被别人抢过之后的界面
 */
public class RedRobbedActivity extends BaseActivity {
    public static final String KEY_UID = "KEY_UID";
    public static final String KEY_NICKNAME = "KEY_NICKNAME";
    public static final String KEY_HEAD_IMG = "KEY_HEAD_IMG";
    private ImageView closeImg;
    private TextView btn;
    private String uid,nickname,headImg;
    private TextView nameText;
    private ImageView userImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_robbed_activity);
        // A missing extra comes back as null. A null nickname shows as empty text, and a null head
        // image skips loading.
        uid=getIntent().getStringExtra(KEY_UID);
        nickname=getIntent().getStringExtra(KEY_NICKNAME);
        headImg=getIntent().getStringExtra(KEY_HEAD_IMG);
        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userImg= (ImageView)findViewById(R.id.user_img);
        nameText= (TextView)findViewById(R.id.name_text);
        btn= (TextView)findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RedFriendDetailActivity.class);
                // These are this class's own key constants, so the detail screen has to read its
                // extras under the same KEY_UID, KEY_HEAD_IMG and KEY_NICKNAME names.
                intent.putExtra(KEY_UID,uid);
                intent.putExtra(KEY_HEAD_IMG,headImg);
                intent.putExtra(KEY_NICKNAME,nickname);
                startActivityForResult(intent,1001);
            }
        });
        nameText.setText(nickname);
        // Glide is skipped for a null or empty URL, which leaves the layout's default image in
        // user_img.
        if(!TextUtils.isEmpty(headImg))
            Glide.with(this).load(headImg).into(userImg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled detail screen or another request code leaves this
        // screen open.
        if (resultCode==RESULT_OK&&requestCode==1001){
            setResult(RESULT_OK);
            finish();
        }
    }
}

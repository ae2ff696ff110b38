/*
 * Shows a screen for when power is short, opened with a user-info bean under USER_INFO_DATA_KEY,
 * with a close icon and a share button. The share button opens RedShareActivity with the bean's
 * amount, link and QR code picture and then finishes this screen, so no result is set here.
 */
package com.renledex.browser.newfram.module.red;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedShortagePowerActivity extends BaseActivity {
    private ImageView closeImg;
    RedUserInfoModel.DataBean mRedUserInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_shortage_power_activity);
        // Must be present in the intent, since the share handler reads money, url and qrcode from
        // it.
        mRedUserInfoModel = getIntent().getParcelableExtra("USER_INFO_DATA_KEY");
        closeImg = (ImageView) findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RedShortagePowerActivity.this.getActivity(),
                        RedShareActivity.class);
                // Amounts of zero or below fall back to 0.5f; for example a bean with money 0
                // yields KEY_MONEY 0.5, while 1.2 passes through.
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
                RedShortagePowerActivity.this.startActivityForResult(intent, 108);
                finish();
            }
        });
    }
}

/*
 * Builds a vertical layout in code that demonstrates an AES round trip. It shows a fixed sample
 * text and its key; the encrypt button writes AESUtils.encrypt of the sample into tvEncrypt, and
 * the decrypt button reads that view back and decrypts it into tvDecrypt.
 */
package com.renledex.browser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.utils.AESUtils;
import com.renledex.browser.widget.BottomTabsLayout;

public class MainActivity extends BaseActivity {

    private BottomTabsLayout bottomTabsLayout;
    private BottomTabsLayout.ItemTab myTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);

        // The TextViews are final so the click listeners can capture them; tvEncrypt and tvDecrypt
        // stay empty until the buttons fill them.
        final TextView tvWait = new TextView(this);
        tvWait.setText("这是待加密的内容");
        linearLayout.addView(tvWait);

        final TextView tvKey = new TextView(this);
        tvKey.setText("key " + "0123456789012345");
        linearLayout.addView(tvKey);

        final TextView tvEncrypt = new TextView(this);
        tvEncrypt.setText("");
        linearLayout.addView(tvEncrypt);

        final TextView tvDecrypt = new TextView(this);
        tvDecrypt.setText("");
        linearLayout.addView(tvDecrypt);

        Button btnEncrypt = new Button(this);
        btnEncrypt.setText("加密");
        btnEncrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sWait = tvWait.getText().toString();
                // The literal key must match the one used in the decrypt listener, or the round
                // trip will not return the original text.
                String sEncrypt = AESUtils.encrypt(sWait, "0123456789012345");
                tvEncrypt.setText("加密后: " + sEncrypt);
            }
        });
        linearLayout.addView(btnEncrypt);

        Button btnDecrypt = new Button(this);
        btnDecrypt.setText("解密");
        btnDecrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sEncrypt = tvEncrypt.getText().toString();
                // 去掉显示用的前缀，只解密密文本身
                if (sEncrypt.startsWith("加密后: ")) {
                    // Example: "加密后: abc" has its 5-character prefix removed, leaving "abc" as the
                    // text to decrypt.
                    sEncrypt = sEncrypt.substring("加密后: ".length());
                }
                String sDecrypt = AESUtils.decrypt(sEncrypt, "0123456789012345");
                tvDecrypt.setText("解密后: " + sDecrypt);
            }
        });
        linearLayout.addView(btnDecrypt);
    }

}

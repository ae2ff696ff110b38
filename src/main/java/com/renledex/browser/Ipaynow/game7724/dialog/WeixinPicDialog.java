/*
 * Shows one fixed remote picture at large size in a ProgressDialog whose content is replaced by
 * the weixin_pic_dialog layout. Touching outside the dialog closes it.
 */
package com.renledex.browser.Ipaynow.game7724.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;

/**
 * 微信图片大图
 */
public class WeixinPicDialog extends ProgressDialog {

	private ImageView weixin_pic;

	public WeixinPicDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
	}

	private AnimationDrawable mAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		// Because this runs after super.onCreate, the layout replaces the content ProgressDialog
		// sets up there. DasBitmap then loads the picture into weixin_pic.
		setContentView(R.layout.weixin_pic_dialog);
		weixin_pic = (ImageView) findViewById(R.id.weixin_pic);

		DasBitmap.getInstance()
				.displayBig(
						weixin_pic,
						"http://img.example/img/2015/08/13/20150813161442_21747.jpg"

				);

	}

}

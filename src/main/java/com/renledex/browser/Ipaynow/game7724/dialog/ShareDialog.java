/*
 * Opens a share sheet with four platform buttons and a close icon, all bound again on every
 * showDialog call. Each platform button calls UmengConf.share with its SHARE_MEDIA value and null
 * for the four remaining arguments. It then dismisses the sheet and passes the click to
 * OnClickWithStatist, whose @Statist annotation names the event and module. The close icon only
 * dismisses the sheet and goes through no statistics class.
 */
package com.renledex.browser.Ipaynow.game7724.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renledex.browser.Ipaynow.game7724.base.UmengConf;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享到
 * 
 */
public class ShareDialog {
	private Activity mContext;
	private CustomDialog mCustomDialog;

	public ShareDialog(Activity Context) {
		this.mContext = Context;
	}
	/**
	 * initView runs after show, on the view that CustomDialog returns from getContentView, so the
	 * buttons are looked up in the layout set just above. A second call replaces mCustomDialog and
	 * rebinds all five view fields.
	 */
	public void showDialog() {
		mCustomDialog = new CustomDialog(mContext);
		mCustomDialog.setContentView(R.layout.share_dialog);
		mCustomDialog.show();
		initView(mCustomDialog.getContentView());
	}

	private ImageView qqBtn;
	private ImageView wxBtn;
	private ImageView pyBtn;
	private ImageView sinaBtn;
	private ImageView mClose;

	private void initView(View mview) {

		qqBtn = (ImageView) mview.findViewById(R.id.qq_btn);
		qqBtn.setOnClickListener(new OnClickWithStatist() {
			@Override
			@Statist(event = "QQ分享", module = "SHARE_QQ")
			public void onClick(View v) {
				UmengConf.share(SHARE_MEDIA.QQ, mContext, null, null, null,
						null);
				mCustomDialog.dismiss();
				// super.onClick runs last, after the share call and the dismiss.
				super.onClick(v);
			}
		});

		wxBtn = (ImageView) mview.findViewById(R.id.wx_btn);
		wxBtn.setOnClickListener(new OnClickWithStatist() {
			@Override
			@Statist(event = "微信分享", module = "SHARE_WX")
			public void onClick(View v) {
				UmengConf.share(SHARE_MEDIA.WEIXIN, mContext, null, null, null,
						null);
				mCustomDialog.dismiss();
				super.onClick(v);
			}
		});

		pyBtn = (ImageView) mview.findViewById(R.id.py_btn);
		pyBtn.setOnClickListener(new OnClickWithStatist() {
			@Override
			@Statist(event = "微信朋友圈分享", module = "SHARE_WXPY")
			public void onClick(View v) {
				UmengConf.share(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, null,
						null, null, null);
				mCustomDialog.dismiss();
				super.onClick(v);
			}
		});

		sinaBtn = (ImageView) mview.findViewById(R.id.sina_btn);
		sinaBtn.setOnClickListener(new OnClickWithStatist() {
			@Override
			@Statist(event = "新浪分享", module = "SHARE_SINA")
			public void onClick(View v) {
				UmengConf.share(SHARE_MEDIA.SINA, mContext, null, null, null,
						null);
				mCustomDialog.dismiss();
				super.onClick(v);
			}
		});

		mClose = (ImageView) mview.findViewById(R.id.close);
		mClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The plain listener means closing is not passed through OnClickWithStatist.
				mCustomDialog.dismiss();
			}
		});

	}
}

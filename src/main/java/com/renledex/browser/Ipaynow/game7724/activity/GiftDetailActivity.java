/*
 * Shows one gift package and lets the user claim it or copy its code. onCreate reads the "gift_id"
 * extra and asks the package-info endpoint for details. The response picks which action button
 * appears, from the card text and get_status, and fills the dates, description, logo, name and
 * remaining-percentage bar. It then chains a game-info request that wires the start-game button.
 * Claims go through lingAndTao to GiftController, and a successful claim switches the screen to
 * card mode through copyBtn, the same mode used when the package already returns a card.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.model.GiftDetailModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.R;

import org.kymjs.kjframe.http.HttpParams;

public class GiftDetailActivity extends BaseActivity {
	private ImageView gamelist_title_imageview;
	private TextView gamelist_title_textview;
	private TextView zhuanban_textview;
	private ProgressBar category_layout;
	private TextView detail_gift_content_textview;
	private Button gift_copy_btn;
	private Button gift_end_btn;
	private String gift_id;
	private String status;
	private Button gift_tao_btn;
	private Button gift_ling_btn;
	private TextView prompt_view;
	private Button start_game_btn;
	private LinearLayout classify_new_back;
	private TextView cardText;
	private LinearLayout card_ll;
	private LinearLayout text_ll;
	private TextView rule_textview;
	private RelativeLayout start_game_btn_rl;

	/**
	 * initView must run before the fetch, because the response callback writes into the views it
	 * looks up. With no extras, nothing is requested and the layout stays as inflated.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_detail_activity);
		Bundle bundle = getIntent().getExtras();
		initView();
		if (bundle != null) {
			// String.valueOf accepts any extra type; a missing key gives the text "null", not a
			// null reference.
			gift_id = String.valueOf(bundle.get("gift_id"));
			fectNewDatas(gift_id);
		}
	};

	/**
	 * Looks up every view the callbacks later touch; the back row only finishes the activity.
	 */
	private void initView() {
		prompt_view = (TextView) findViewById(R.id.prompt_view);
		start_game_btn = (Button) findViewById(R.id.start_game_btn);
		gift_ling_btn = (Button) findViewById(R.id.gift_ling_btn);
		gift_copy_btn = (Button) findViewById(R.id.gift_copy_btn);
		gift_tao_btn = (Button) findViewById(R.id.gift_tao_btn);
		gift_end_btn = (Button) findViewById(R.id.gift_end_btn);
		cardText = (TextView) findViewById(R.id.card);
		start_game_btn_rl = (RelativeLayout) findViewById(R.id.start_game_btn_rl);
		gamelist_title_imageview = (ImageView) findViewById(R.id.gamelist_title_imageview);
		gamelist_title_textview = (TextView) findViewById(R.id.gamelist_title_textview);
		zhuanban_textview = (TextView) findViewById(R.id.zhuanban_textview);
		category_layout = (ProgressBar) findViewById(R.id.category_layout);
		detail_gift_content_textview = (TextView) findViewById(R.id.detail_gift_content_textview);
		rule_textview = (TextView) findViewById(R.id.rule_textview);
		text_ll = (LinearLayout) findViewById(R.id.text_ll);
		card_ll = (LinearLayout) findViewById(R.id.card_ll);
		classify_new_back = (LinearLayout) findViewById(R.id.classify_new_back);
		classify_new_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	/**
	 * Shows a loading dialog and sends package_id, plus uid when a user is logged in, to the
	 * package-info endpoint.
	 */
	private void fectNewDatas(final String id) {
		showLoadingDialog("加载中");
		HttpParams params = new HttpParams();
		params.put("package_id", id);
		if (isLogin()) {
			params.put("uid", UserInfo.getCurrentUser().getUid());
		}
		params.put("package_id", id);

		DasHttp.get(this, AppConf.GET_PACKAGE_INFO, params, false,
				new DasHttpCallBack<GiftDetailModel>(GiftDetailModel.class) {

					@Override
					public void doFinish(boolean ok_get, boolean cache_data,
							final GiftDetailModel giftDetailModel) {
						// The dialog is dismissed before the success check, so it closes on
						// failure too; a failed request then leaves the views untouched.
						dismissLoadingDialog();
						if (!ok_get) {
							return;
						}

						if (giftDetailModel != null) {
							// Card mode wins when a card exists and status is not "2". Otherwise
							// "1" shows the claim button, "2" the tao button, "3" the ended
							// button, and any other status shows none. Example: card "AB12",
							// status "1" gives card mode; empty card, status "2" gives the tao
							// button.
							if (!TextUtils.isEmpty(giftDetailModel.getCard())
									&& !"2".equals(giftDetailModel
											.getGet_status())) {
								copyBtn(giftDetailModel.getCard());
							} else {
								if ("1".equals(giftDetailModel
										.getGet_status())) {
									gift_ling_btn.setVisibility(View.VISIBLE);

									gift_ling_btn
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Both claim and tao buttons pass the status and id
													// read from this response, so a tap uses the state
													// that was shown.
													lingAndTao(
															giftDetailModel
																	.getGet_status(),
															giftDetailModel
																	.getId());
												}
											});

								} else {
									if ("2".equals(giftDetailModel
											.getGet_status())) {
										gift_tao_btn.setVisibility(View.VISIBLE);
										gift_tao_btn
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														lingAndTao(
																giftDetailModel
																		.getGet_status(),
																giftDetailModel
																		.getId());
													}
												});
									} else {
										if ("3".equals(giftDetailModel
												.getGet_status())) {
											gift_end_btn
													.setVisibility(View.VISIBLE);
										}
									}
								}

							}

							// Shown as "start 到 end", with the two times joined as returned.
							prompt_view.setText(giftDetailModel
									.getStart_time()
									+ " 到 "
									+ giftDetailModel.getEnd_time());

							detail_gift_content_textview.setText(Html
									.fromHtml(giftDetailModel.getPackage_des()));

							DasBitmap
									.getInstance()
									.display(gamelist_title_imageview,
											giftDetailModel.getGame_logo());
							gamelist_title_textview.setText(giftDetailModel
									.getPackage_name());

							// Surplus must be integer text, or Integer.valueOf throws. Example:
							// "45" sets the bar to 45 and the label to "剩余：45%".
							category_layout.setProgress(Integer
									.valueOf(giftDetailModel.getSurplus()));
							zhuanban_textview.setText("剩余："
									+ Integer.valueOf(giftDetailModel
											.getSurplus()) + "%");
							// The game request starts only after a package loads, so the start
							// button is wired only on that path.
							fectGameDatas(giftDetailModel.getGame_id());
						}
					}
				});

	}

	/**
	 * Hides the description area, the progress bar and the claim button, and shows the card row
	 * and copy button. The click copies the card to the clipboard and toasts it followed by
	 * "复制成功!".
	 */
	private void copyBtn(final String card) {
		text_ll.setVisibility(View.GONE);
		category_layout.setVisibility(View.GONE);
		card_ll.setVisibility(View.VISIBLE);
		gift_ling_btn.setVisibility(View.GONE);
		gift_copy_btn.setVisibility(View.VISIBLE);
		cardText.setText(card);
		gift_copy_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtils.copyText(GiftDetailActivity.this, card);
				CommonUtils.showToast(GiftDetailActivity.this, card + " 复制成功!");
			}
		});
	}

	/**
	 * Picks the loading text from status, "1" for claiming and anything else for tao.
	 * GiftParamsUtils.canClick gates repeated taps; when it refuses, the dialog is closed at once
	 * and nothing is sent.
	 */
	private void lingAndTao(final String status, final String id) {
		if (status.equals("1")) {
			showLoadingDialog("领号中");
		} else {
			showLoadingDialog("淘号中");
		}
		// 频繁点
		if (GiftParamsUtils.canClick(status)) {
			GiftController.startToQiang(GiftDetailActivity.this, status, id,
					new GiftControllerListener() {
						@Override
						public void onControllerBack(boolean isOk,
								String code, String surplus) {
							// Only a successful claim with status "1" and a non-empty surplus
							// switches to the card view, using code as the card.
							dismissLoadingDialog();
							if (isOk) {
								if (!TextUtils.isEmpty(surplus)) {
									// "1"表示需要copycard "2"表示淘号
									if (status.equals("1")) {
										// The code returned by the controller becomes the card
										// shown and copied.
										copyBtn(code);
									}
								}
							}
						}
					});
		} else {
			dismissLoadingDialog();
		}
	}

	/**
	 * Fetches the game by gameid so the start button can launch it through StartGameActivityUtils.
	 */
	private void fectGameDatas(String id) {
		HttpParams params = new HttpParams();
		params.put("gameid", id);
		DasHttp.get(this, AppConf.GET_GAME_INFO, params, false,
				new DasHttpCallBack<RecommendationModel>(
						RecommendationModel.class) {

					@Override
					public void doFinish(boolean ok_get, boolean cache_data,
							final RecommendationModel recommendationModel) {
						if (!ok_get) {
							return;
						}

						if (recommendationModel != null) {
							// An empty url hides the whole start-button container. The button
							// below is still enabled and given a listener.
							if (TextUtils.isEmpty(recommendationModel.url)) {
								// 隐藏游戏按钮
								start_game_btn_rl.setVisibility(View.GONE);
							}
							// Enabled only once game data has arrived, so a tap always has a model
							// to pass to jump2GamePlay.
							start_game_btn.setEnabled(true);
							start_game_btn
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											StartGameActivityUtils
													.jump2GamePlay(
															GiftDetailActivity.this,
															recommendationModel);
										}
									});
						}
					}
				});
	}

}

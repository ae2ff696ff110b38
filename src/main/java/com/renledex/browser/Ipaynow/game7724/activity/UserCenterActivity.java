/*
 * User centre screen: onCreate reads the screen width, opens the local DBManager, then sets up the
 * toolbar and views. initCompantAndListener fires two count requests, initUserLogoView fills the
 * avatar and name, and initListView binds two AutoListViews whose click handlers share one models
 * list. Paging goes through pageindex: onRefresh resets it to 1 and onLoad advances it, then
 * fectNewDatas fetches favourites and either replaces or appends to models. When the user is
 * logged out, or a request fails or returns nothing, loadHisData shows the count of locally stored
 * history in text_num instead.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.Ipaynow.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.model.CollectionCountModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.update.HomeUpdate;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.ImageUtils;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AutoListView;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.LoginData;

import java.util.List;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class UserCenterActivity extends AppCompatActivity implements
		AutoListView.OnLoadListener, AutoListView.OnRefreshListener, HomeUpdate.CheckUpdate {

	public static final int REQUEST_LONG = 0x22b;// 启动登录界面的请求码
	private LinearLayout user_back, logout;
	private TextView username, text_num,mybox_num;
	private ImageView headLay;
	private RoundedImageView appImageView;
	/**
	 * 1-based page sent with the collection list request; reset by onRefresh and advanced by
	 * onLoad.
	 */
	private int pageindex = 1;
	private DBManager mgr;
	private AutoListViewAdapter fineRecommendationAdapter;
	private AutoListViewAdapter hisAdapter;
	/**
	 * Current favourite list behind fineRecommendationAdapter. It stays null until the first
	 * non-empty page arrives and is read by both item click listeners.
	 */
	private List<RecommendationModel> models;
	private LinearLayout my_game_no_data_ll;
	private AutoListView lstv;
	private AutoListView his_lstv;
	public static int USER_TO_GAME = 1215;// 用户中心到游戏的请求码
	private View mPopupWindowView;
	private PopupWindow popupWindow;
	protected Toolbar mToolbar;
	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_activity);
		DisplayMetrics dm = new DisplayMetrics();
		mgr = new DBManager(this);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		initToolBar();
		initView();
	}

	public void initToolBar() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		my_game_no_data_ll = (LinearLayout) findViewById(R.id.my_game_no_data_ll);
		if (null != mToolbar) {
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("个人中心"); // 设置标题
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			// An alpha of 0 makes the toolbar background fully transparent while keeping the
			// title_bar_color hue.
			int baseColor = getResources().getColor(R.color.title_bar_color);
			mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0,
					baseColor));
		}
	}

	/**
	 * Inflates the menu layout without a parent and wires its logout and update entries; both
	 * handlers go through the popupWindow field.
	 */
	private void initPopupWindowView() {
		mPopupWindowView = LayoutInflater.from(this).inflate(
				R.layout.userpopumenu, null);
		TextView textView_logout = (TextView) mPopupWindowView
				.findViewById(R.id.textview_share);// 注销账户
		TextView textview_carbox = (TextView) mPopupWindowView
				.findViewById(R.id.textview_carbox);// 检测更新
		textView_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCenterActivity.this.logout();
			}
		});
		textview_carbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCenterActivity.this.popupWindow.dismiss();
				new HomeUpdate(UserCenterActivity.this, UserCenterActivity.this, true).checkUpdate();
			}
		});
	}


	/**
	 * 注销账户
	 */
	private void logout() {
		// The menu is dismissed before the login check, so it closes even when no one is logged
		// in.
		popupWindow.dismiss();
		if (!UserInfo.isLogin()) {
			return;
		}

		new ConfirmationDialog(this, new ConfirmationDialogCallback() {
			@Override
			public void onSureClick() {
				// After the session ends, the header is reset to the default avatar and the
				// not-logged-in label. fectNewDatas(1) then finds no login and only refreshes the
				// history count, and the login screen opens with REQUEST_LONG so onActivityResult
				// can reload.
				Game7724Application.app.quit();
				appImageView.setImageResource(R.drawable.user_default);
				initUserLogoView(null, "未登录");
				userNoLogin();
				fectNewDatas(1);
				Intent intent = new Intent(UserCenterActivity.this,LoginActivity.class);
                startActivityForResult(intent, REQUEST_LONG);
			}

			@Override
			public void cancelClick() {

			}
		}, "确认注销账户?").showDialog();
	}

	private void initView() {
		initCompantAndListener();
		// 处理界面显示内容
		LoginData data = UserInfo.getCurrentUser();
		if (null != data) {
			initUserLogoView(data.getHeadImg(), data.getNickName());
		} else {
			initUserLogoView(null, "未登录");
			userNoLogin();
		}
		initListView();
	}

	private void userNoLogin() {
	}

	private void initCompantAndListener() {
		user_back = (LinearLayout) findViewById(R.id.user_back);
		logout = (LinearLayout) findViewById(R.id.logout);
		username = (TextView) findViewById(R.id.username);
		text_num = (TextView) findViewById(R.id.text_num);
		mybox_num = (TextView) findViewById(R.id.mybox_num);
		/* 请求游戏收藏+魔盒碎片 */
		fectGameDatas();
		user_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headLay = (ImageView) findViewById(R.id.image);
		appImageView = (RoundedImageView) findViewById(R.id.round_imageView);
		findViewById(R.id.mygame_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserCenterActivity.this, MyGamesActivity.class));
			}
		});

		findViewById(R.id.mybox_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserCenterActivity.this, MyBoxActivity.class));
			}
		});

		findViewById(R.id.service_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.toWebViewActivity3(UserCenterActivity.this, "https://www.game-portal.example/app/hezi/contactus");
			}
		});
		findViewById(R.id.setting_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserCenterActivity.this, SettingActivity.class));
			}
		});
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
        // The history list is bound first. Each list gets its own AutoListViewAdapter, created
        // once and reused if this method runs again.
        initHisListView();
		lstv = (AutoListView) findViewById(R.id.lstv);
		if (null == fineRecommendationAdapter) {
			fineRecommendationAdapter = new AutoListViewAdapter(this);
		}
		lstv.setAdapter(fineRecommendationAdapter);
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are offset by one, so position 1 maps to models[0]. A click before any data
				// has loaded, or past the end of models, is ignored.
				if (models == null) {
					return;
				}
				if ((position - 1) >= models.size()) {
					return;
				}
				RecommendationModel model = models.get(position - 1);
                StartGameActivityUtils.jump2GamePlay(UserCenterActivity.this, model);
			}
		});
		// This activity is both load and refresh listener, feeding onLoad and onRefresh below.
		lstv.setOnLoadListener(this);
		lstv.setOnRefreshListener(this);
	}

	private void initHisListView() {
		his_lstv = (AutoListView) findViewById(R.id.his_lstv);
		if (null == hisAdapter) {
			hisAdapter = new AutoListViewAdapter(this);
		}
		his_lstv.setAdapter(hisAdapter);
		// Reads the same models list as the favourites list, with the same one-row offset and
		// bounds check.
		his_lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (models == null) {
					return;
				}
				if ((position - 1) >= models.size()) {
					return;
				}
                RecommendationModel model = models.get(position - 1);
                StartGameActivityUtils.jump2GamePlay(UserCenterActivity.this, model);
			}
		});
	}

	/**
	 * 处理用户信息显示界面
	 * 
	 * @param url
	 * @param user_name
	 */
	private void initUserLogoView(String url, String user_name) {
		// Returns before touching any view when no user is stored, so the name label and the
		// avatar and name listeners are only set for a logged-in user.
		LoginData data = UserInfo.getCurrentUser();
		if (data == null) {
			return;
		}
		// Shows the given name followed by the uid in parentheses; for example, nick with uid 42
		// gives nick(42).
		username.setText(user_name + "(" + data.getUid() + ")");

		DasBitmap.getInstance().display(appImageView, url,
				new BitmapCallBack() {
					@Override
					public void onSuccess(final Bitmap bitmap) {
						super.onSuccess(bitmap);
						// Non-square images go through ImageUtils.centerSquareScaleBitmap with 200
						// before display; a square bitmap is shown as delivered.
						if (bitmap == null) {
							return;
						}
						if (bitmap.getWidth() != bitmap.getHeight()) {
							appImageView
									.setImageBitmap(ImageUtils
											.centerSquareScaleBitmap(bitmap,
													200));
						} else {
							appImageView.setImageBitmap(bitmap);
						}
					};
				});

		// Avatar and name taps open LoginActivity for a result only while logged out; for a
		// logged-in user they do nothing.
		appImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserInfo.isLogin()) {
					Intent intent = new Intent(UserCenterActivity.this, LoginActivity.class);
					startActivityForResult(intent, REQUEST_LONG);
				}
			}
		});
		username.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserInfo.isLogin()) {
					Intent intent = new Intent(UserCenterActivity.this,LoginActivity.class);
					startActivityForResult(intent, REQUEST_LONG);
				}
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Cuts a 10-pixel border from every side: a 100x80 bitmap yields an 80x60 bitmap starting at
	 * (10,10). Width and height must each exceed 20, or createBitmap rejects the non-positive
	 * size.
	 */
	public Bitmap getCroppedRoundBitmap(Bitmap bmp) {
		int x = 10;
		int y = 10;
		int w = bmp.getWidth() - 20;
		int h = bmp.getHeight() - 20;
		Bitmap tempBitmap = Bitmap.createBitmap(bmp, x, y, w, h);
		return tempBitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must equal REQUEST_LONG for the login branch. If the user is still not logged
		// in the activity finishes, but the header and list reload below still run for this call.
		if (resultCode == REQUEST_LONG && requestCode == REQUEST_LONG) {
			if (data != null) {
				if (!UserInfo.isLogin()) {
					UserCenterActivity.this.finish();
				}

				initUserLogoView(data.getStringExtra("url"),
						data.getStringExtra("nickname"));
				fectNewDatas(1);
			}
		} else if (resultCode == USER_TO_GAME
				&& requestCode == USER_TO_GAME) {
			fectNewDatas(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLoad() {
		// The page is advanced before the request, so the first load-more asks for page 2 and its
		// result is appended to models.
		pageindex++;
		fectNewDatas(1);
	}

	// 确认操作方式，是为了实现确认现在是刷新(0)还是加载更多(1)
	private void fectNewDatas(final int loadType) {
		// Logged out: no request is made and only the local history count is shown.
		if (!UserInfo.isLogin()) {
			loadHisData();
			return;
		}
		HttpParams params = new HttpParams();
		params.put("pageindex", pageindex);
		DasHttp.get(this, AppConf.COLLECTION_GAME_LIST, params, false,
				new DasHttpCallBack<List<RecommendationModel>>(
						new TypeToken<List<RecommendationModel>>() {
						}.getType()) {
					@Override
					public void doFinish(boolean isSuccess,
							boolean isNetException,
							List<RecommendationModel> object) {
						// loadType chooses which list indicator to stop: 1 for load-more, 0 for
						// pull-to-refresh. This runs before success is checked, so the indicator
						// also stops on failure.
						if (loadType == 1) {
							lstv.onLoadComplete();
						} else if (loadType == 0) {
							lstv.onRefreshComplete();
						}
						if (!isSuccess) {
							loadHisData();
							return;
						}
						if (object != null && object.size() > 0) {
							lstv.setVisibility(View.VISIBLE);
							my_game_no_data_ll.setVisibility(View.GONE);
							his_lstv.setVisibility(View.GONE);
							// Page 1 replaces the list, as after a refresh. Later pages append, so
							// a 10-item page 2 on top of 10 rows gives 20. setResultSize receives
							// only this page's size.
							if (pageindex == 1 || models == null) {
								models = object;
							} else {
								models.addAll(object);
							}
							fineRecommendationAdapter.setData(models);
							lstv.setResultSize(object.size());
						} else if (object == null) {
							loadHisData();
						} else if (object != null && object.size() == 0) {
							// An empty first page clears the adapter. Any empty page shows the local
							// history count.
							loadHisData();
							if (pageindex == 1) {
								fineRecommendationAdapter.setData(object);
							}
						}
					}
				});

	}

	/**
	 * Both requests share one params object, which carries uid only for a logged-in user.
	 */
	private void fectGameDatas() {
		HttpParams params = new HttpParams();
		if (UserInfo.isLogin()) {
			params.put("uid", UserInfo.getCurrentUser().getUid());
		}

		DasHttp.get(this, AppConf.COLLECTION_GAME_COUNT, params,
				false, new DasHttpCallBack<CollectionCountModel>(
						CollectionCountModel.class) {

					@Override
					public void doFinish(boolean isSuccess,
							boolean isNetException,
							CollectionCountModel object) {
                        if (!isSuccess || object == null) {
                            loadHisData();
                            return;
                        }

                        if (object != null) {
                            // count is parsed as an integer. A positive value is shown with the 款
                            // suffix (for example 5款), while zero or less falls back to the local
                            // history count.
                            if (Integer.valueOf(object.count) > 0) {
                                text_num.setText(object.count + "款");
                            } else {
                                loadHisData();
                            }
                        }
                    }
                });

		DasHttp.get(this, AppConf.USER_CARD_COUNT, params,
				false, new DasHttpCallBack<CollectionCountModel>(
						CollectionCountModel.class) {

					@Override
					public void doFinish(boolean isSuccess,
										 boolean isNetException,
										 CollectionCountModel object) {
						// Failure, a null body, or a zero or negative count all show 0个; a
						// positive count is shown as received.
						if (!isSuccess || object == null) {
							mybox_num.setText("0" +  "个");
							return;
						}

						if (object != null) {
							if (Integer.valueOf(object.count) > 0) {
								mybox_num.setText(object.count +  "个");
							} else {
								mybox_num.setText("0" +  "个");
							}

						} else {
							mybox_num.setText("0" +  "个");
						}
					}
				});
	}

	/**
	 * Counts the rows returned by the local DBManager query. Null or empty gives 0款; otherwise the
	 * row count is shown, so 3 rows give 3款.
	 */
	private void loadHisData() {
		List hisModels = mgr.query();
		if (hisModels != null && hisModels.size() >= 1) {
			text_num.setText(hisModels.size() + "款");
		} else {
			text_num.setText("0款");
		}
	}

	private void noData() {
		// Shows the empty placeholder and hides history, leaving the favourites list unchanged.
		my_game_no_data_ll.setVisibility(View.VISIBLE);
		his_lstv.setVisibility(View.GONE);
	}

	private void hasData() {
		// Shows only the history list, hiding the placeholder and favourites.
		my_game_no_data_ll.setVisibility(View.GONE);
		lstv.setVisibility(View.GONE);
		his_lstv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the callback replace models instead of appending to them.
		pageindex = 1;
		fectNewDatas(0);
	}


	@Override
	protected void onResume() {
        // Checked on every resume, before super: a logged-out user is sent to LoginActivity and
        // this screen finishes.
        if (!UserInfo.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
		super.onResume();
	}

	/**
	 * Left empty, so update-check results need no action here.
	 */
	@Override
	public void checkFinish() {

	}
}

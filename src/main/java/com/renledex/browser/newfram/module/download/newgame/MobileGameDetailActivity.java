/*
 * Shows one game's detail screen: a header, an optional trailer video, a tabbed pager and a single
 * bottom button whose label and click action follow reservation, download and install state.
 * onCreate obtains storage permission and then runs init, which reads the game id from a deep link
 * or an extra, binds views and asks the presenter for the collect status and the game detail. The
 * presenter answers through the GameDetailView built in createPresenter. Its getGameDetail
 * callback fills the header, picks a three- or four-tab adapter from the gift flag, and then
 * either sets up reservation or hooks a DownloadManagerHelper listener that keeps rewriting the
 * button. Fields such as game_id, comment_sum, group_sum, hasvideo and alertDialog are written by
 * one callback and read by others, and the EventBus subscription lets other components switch
 * tabs.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dou361.ijkplayer.utils.MediaUtils;
import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.download.ApkDownUtils;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.helper.DownloadManagerHelper;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.download.newgame.newgamedetail.AppBarStateChangeListener;
import com.renledex.browser.newfram.module.download.newgame.newgamedetail.CommentMoreFragment;
import com.renledex.browser.newfram.module.download.newgame.newgamedetail.GameDeatilEvenBean;
import com.renledex.browser.newfram.module.download.newgame.newgamedetail.MobileGameNewDetailFragmentNew;
import com.renledex.browser.newfram.module.event.IsendCommentData;
import com.renledex.browser.newfram.utils.IntentUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobileGameDetailActivity extends MvpActivity<GameDetailPresenter> {
	
	private ImageView            image_collect;
	private RatingBar          ratingBar;
	private ProgressBar downloadProgressBar;
	private JCVideoPlayerStandard jcVideoPlayer;
	
	
	private CircleProgressBar circleProgressBar;
	
	/**
	 * Set only when either adapter builds page 1, so it stays null until the comments page has
	 * been created.
	 */
	CommentMoreFragment commentMoreFragment;
	
	//评论回复父布局
	private View       commentReplayView;
	EditText mEditText;
	Button sendCommentBtn;
	
	int reserve_status = 0;
	String commentPid = "";
	String           replyUid      = "";
	String           replyUsername = "";
	String           commentImg    = "";
	int              commentPosition = -1;
	
	
	int commentType = 0;
	private TextView toolbar_tv;

	
	private PlayerView player;
	
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		
		
		/**
		 * The titles are built once, when the adapter is constructed, from comment_sum and
		 * group_sum. getGameDetail must therefore assign both before it creates the adapter, and
		 * later changes to those fields do not reach the tabs. The page count comes from this
		 * array, so three titles mean three pages.
		 */
		private final String[] TITLES = {"游戏详情", "评论(" + comment_sum + ")", "部落(" + group_sum + ")"};
		
		
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					// Every page parses game_id again; init has already finished the activity for
					// an id that does not parse, so these calls only see a value that passed that
					// check.
					return MobileGameNewDetailFragmentNew.newInstance(Integer.parseInt(game_id));
				case 1:
					commentMoreFragment = CommentMoreFragment.newInstance(Integer.parseInt(game_id));
					return commentMoreFragment;
				case 2:
					return GameTribalGroupFragment.newInstance(Integer.parseInt(game_id));
				
				default:
					return MobileGameNewDetailFragment.newInstance(Integer.parseInt(game_id));
			}
		}
		
		
		@Override
		public int getCount() {
			return TITLES.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
		
		/**
		 * The view is inflated without a parent and is placed into a tab by getGameDetail after
		 * setupWithViewPager has created the tabs; its text is the same title that getPageTitle
		 * returns.
		 */
		public View getTabView(int position) {
			View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
			TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
			tv.setText(getPageTitle(position));
			return v;
		}
	}
	
	public class SectionsPagerGitAdapter extends FragmentPagerAdapter {
		
		/**
		 * Same pages as the three-tab adapter plus a fourth gift page; it is chosen when the
		 * game's have_gift value is anything other than "0".
		 */
		private final String[] TITLES = {"游戏详情", "评论(" + comment_sum + ")", "部落(" + group_sum + ")","游戏礼包"};
		
		
		public SectionsPagerGitAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return MobileGameNewDetailFragmentNew.newInstance(Integer.parseInt(game_id));
				case 1:
					commentMoreFragment = CommentMoreFragment.newInstance(Integer.parseInt(game_id));
					return commentMoreFragment;
				case 2:
					return GameTribalGroupFragment.newInstance(Integer.parseInt(game_id));
				case 3:
					return GameGiftFragment.newInstance(Integer.parseInt(game_id));
				
				default:
					return MobileGameNewDetailFragment.newInstance(Integer.parseInt(game_id));
			}
		}
		
		
		@Override
		public int getCount() {
			return TITLES.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
		
		public View getTabView(int position) {
			View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
			TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
			tv.setText(getPageTitle(position));
			return v;
		}
	}
	
	
	private ImageView icon_img;
	private TextView  name_text;
	private TextView  download_type_text1;
	private TextView  download_type_text2;
	private TextView  download_type_text3;
	private TextView  download_sum_text;
	private TextView  short_des;
	/**
	 * Created in init, so it stays null if the storage permission is never granted; onDestroy
	 * checks for that before closing it.
	 */
	private DBManager                   mgr;
	
	private TextView       downloadStatusText; //download or install button
	private FrameLayout    downloadView;       //download or install button
	
	/**
	 * Both counts are written in getGameDetail just before an adapter is made, and they feed only
	 * the tab titles.
	 */
	private String comment_sum;
	private String group_sum;
	private TextView fen;
	private DownloadManagerHelper  mDownloadManagerHelp;
	/**
	 * Filled in prepareView from the deep link's "id" query parameter or from the "game_id" extra;
	 * init finishes the activity when it does not parse as an int, and that includes a null value.
	 */
	private String                 game_id;
	private String                 game_logo;
	
	private IsendCommentData isendCommentData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setStatusBarTransparent();
		setContentView(R.layout.mobile_game_detail_activity_new);
		
		// Storage permission gates all loading. With it, init runs at once; without it, init waits
		// for the permission callback and runs only if the permission is granted by then.
		// Cancelling leaves the screen without data.
		if (haveReadSdCardPermission()) {
			init();
		} else {
			toRequestPermisson(559, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RequestPermissionListener() {
				@Override
				public void onRequestPermissionsCallback(int requestCode) {
					if (haveReadSdCardPermission()) init();
				}

				@Override
				public void onCancel(int requestCode) {
				}
			});
		}
		// Moves the toolbar to the top of its parent's drawing order, so siblings shown later do
		// not cover it.
		findViewById(R.id.toolbar).bringToFront();
		// Registered here and unregistered in onDestroy; the event method relies on this
		// registration to switch tabs.
		EventBus.getDefault().register(this);
	}
	
	
	/**
	 * Order matters here. The helpers are created first because the presenter callbacks use them.
	 * prepareView must run before the parse check because it is what sets game_id. The two
	 * presenter requests go out only for an id that parses.
	 */
	private void init() {
		mDownloadManagerHelp = new DownloadManagerHelper((AppCompatActivity) mActivity);
		mgr = new DBManager(mActivity);
		prepareView();
		// Integer.parseInt throws NumberFormatException for null as well as for non-numeric text.
		// A missing extra, or a deep link without "id", therefore ends the activity here instead
		// of failing later in the pager adapters.
		try {
			Integer.parseInt(game_id);
		} catch (NumberFormatException e) {
			finish();
			return;
		}
		
		// The loading indicator is shown before both requests are sent.
		mvpPresenter.mvpView.showLoading();
		
		mvpPresenter.getGameCollectStatus(Integer.parseInt(game_id));
		
		// A logged-out user is sent as uid "-1" instead of a real user id.
		if (UserInfo.isLogin()) {
			mvpPresenter.getGameDetail(UserInfo.getCurrentUser().getUid(), 1, Integer.parseInt(game_id));
		} else {
			mvpPresenter.getGameDetail("-1", 1, Integer.parseInt(game_id));
		}
		
	}
	
	
	/**
	 * Binds the views, reads the id and logo from the intent, and installs listeners for the app
	 * bar, the tabs and the back button; it requests no data itself.
	 */
	private void prepareView() {
		toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
		
		((AppBarLayout) findViewById(R.id.appBarLayout)).addOnOffsetChangedListener(new AppBarStateChangeListener() {
			
			// Video playback follows the header. Collapsing sets the title and pauses the shared
			// JC media player; expanding clears the title only when a video exists and resumes
			// playback. The jcVideoPlayer null check keeps this idle until getGameDetail has set
			// up a video.
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				// MediaPlayer's isPlaying, pause and start throw IllegalStateException when the
				// player is not in a valid state, so the exception is logged and scrolling carries
				// on.
				try {
					if (state == State.COLLAPSED) {
						//伸缩缩起
						toolbar_tv.setText("游戏详情");
						
						//暂停
						if (jcVideoPlayer != null) {
							if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
								JCMediaManager.instance().mediaPlayer.pause();
							}
						}
						
					} else if (state == State.EXPANDED) {
						//伸缩展开
						if (hasvideo) {
							toolbar_tv.setText("");
						}
						//播放
						if (jcVideoPlayer != null) {
							if (!JCMediaManager.instance().mediaPlayer.isPlaying()) {
								JCMediaManager.instance().mediaPlayer.start();
							}
						}
					}
					
					
				} catch (IllegalStateException e) {
					LogHelper.e("IllegalStateException", "IllegalStateException");
				}
			}
		});
		
		Intent intent = getIntent();
		
		// Deep links carry the id as the "id" query parameter; any other intent passes it as the
		// "game_id" extra. A VIEW intent without data leaves game_id null, which init then
		// rejects.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				String host = uri.toString();
				game_id = uri.getQueryParameter("id");
			}
		} else {
			game_id = getIntent().getStringExtra("game_id");
			
		}
		Uri sdf = getIntent().getData();
		// The logo extra is shown straight away as a preview; getGameDetail later loads the
		// server's logo into the same view.
		game_logo = getIntent().getStringExtra("game_logo");
		LogHelper.e("getGame_id-------->>", game_id);
		reserve_status = getIntent().getIntExtra("reserve_status", 0);
		circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
		
		//评论回复父布局
		commentReplayView = findViewById(R.id.comment_replay_view_game_1);
		mEditText = (EditText) findViewById(R.id.edit_text_game);
		downloadView = (FrameLayout) findViewById(R.id.download_view);
		downloadProgressBar = (ProgressBar) findViewById(R.id.download_progressBar);
		downloadStatusText = (TextView) findViewById(R.id.download_status_text);
		short_des = (TextView) findViewById(R.id.short_des);
		image_collect = (ImageView) findViewById(R.id.image_collect);
		
		icon_img = (ImageView) findViewById(R.id.icon_img);
		name_text = (TextView) findViewById(R.id.name_text);
		download_type_text1 = (TextView) findViewById(R.id.download_type_text1);
		download_type_text2 = (TextView) findViewById(R.id.download_type_text2);
		download_type_text3 = (TextView) findViewById(R.id.download_type_text3);
		download_sum_text = (TextView) findViewById(R.id.download_sum_text);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		fen = (TextView) findViewById(R.id.fen);
		
		
		Glide.with(MobileGameDetailActivity.this)
			.load(game_logo)
			.placeholder(R.drawable.ic_default)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(icon_img);
		
		final TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
		
		
		// Tab 0 (details) is the only tab that shows the download button, and tab 1 (comments) is
		// the only one that shows the comment reply bar; every other tab hides both.
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (mTabLayout.getSelectedTabPosition() == 1) {
					commentReplayView.setVisibility(View.VISIBLE);
					
					
				} else {
					commentReplayView.setVisibility(View.GONE);
				}
				
				if (mTabLayout.getSelectedTabPosition() == 0) {
					downloadView.setVisibility(View.VISIBLE);
				} else {
					downloadView.setVisibility(View.GONE);
				}
				
			}
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}
		});
		
		
		// The soft keyboard is hidden before finishing so it does not stay open over the previous
		// screen.
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				KeyboardUtils.hideSoftInput(MobileGameDetailActivity.this.mActivity);
								finish();
				
				
			}
		});
		
		
	}
	
	
	@Override
	protected GameDetailPresenter createPresenter() {
		
		// Each callback below is this screen's reaction to one presenter response. getGameDetail
		// does most of the work; the others update the collect icon, the reservation state and the
		// loading indicator.
		return new GameDetailPresenter(new GameDetailView() {
			@Override
			public void getGameDetail(final MobileGameDetailModel model) {
				
				// With a video URL, the player is shown, given the URL and a thumbnail, and
				// started by clicking its own start button. hasvideo is set so that the app bar
				// listener clears the title when the header expands.
				if (!TextUtils.isEmpty(model.getData().getGame_video())) {
					toolbar_tv.setText("");
					hasvideo = true;
					jcVideoPlayer = (JCVideoPlayerStandard) findViewById(R.id.video_player);
					jcVideoPlayer.setVisibility(View.VISIBLE);
					jcVideoPlayer.setUp(model.getData().getGame_video(), 1, " ");
					Glide.with(mActivity).load(model.getData().getGame_video_image()).into(jcVideoPlayer.thumbImageView);
					jcVideoPlayer.startButton.performClick();
					
					
				} else {
					// Without a video, the player is hidden and the title block gets a top margin
					// equal to the toolbar's layout height, so it sits below the toolbar; the
					// toolbar gets a solid background color instead.
					View videoPlayerView = findViewById(R.id.video_player);
					if (videoPlayerView != null) {
						videoPlayerView.setVisibility(View.GONE);
					}
					LinearLayout rl_title = (LinearLayout) findViewById(R.id.rl_title);
					Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
					CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) rl_title.getLayoutParams();
					lp.topMargin = toolbar.getLayoutParams().height;
					rl_title.setLayoutParams(lp);
					findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.theam_green));
				}
				// Sends an analytics event keyed "special_topic_detail" with the game id and name.
				Map<String, String> map1 = new HashMap<>();
				map1.put("id", game_id + "");
				map1.put("name", model.getData().getGame_name());
				MobclickAgent.onEvent(MobileGameDetailActivity.this.mActivity, "special_topic_detail", map1);
				//联网获取游戏信息
				if (model.getData() != null) {
					Glide.with(MobileGameDetailActivity.this.mActivity)
						.load(model.getData().getGame_logo())
						.placeholder(R.drawable.ic_default)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(icon_img);
					name_text.setText(model.getData().getGame_name());
					download_sum_text.setText(model.getData().getDownload_num() + "次下载");
					// Tags fill the three tag views by index: index 0 goes to the first view, 1 to
					// the second, and every later tag to the third. With four tags the third view
					// ends up showing the fourth tag, because each write replaces the last.
					if (model.getData().getTag() != null) {
						for (int i = 0; i < model.getData().getTag().size(); i++) {
							if (i == 0) {
								download_type_text1.setVisibility(View.VISIBLE);
								download_type_text1.setText(model.getData().getTag().get(i));
							} else if (i == 1) {
								download_type_text2.setVisibility(View.VISIBLE);
								download_type_text2.setText(model.getData().getTag().get(i));
							} else {
								download_type_text3.setVisibility(View.VISIBLE);
								download_type_text3.setText(model.getData().getTag().get(i));
							}
						}
						
					}
					short_des.setText(model.getData().getShort_desc());
					downloadStatusText.setText("下载(" + model.getData().getGame_size() + "M)");
					// The star value is scaled by ten onto a maximum of 50. A star string of "4.5"
					// gives progress 45, so the bar is 90 percent filled; the same string is shown
					// as text beside it.
					ratingBar.setMax(50);
					ratingBar.setProgress((int) (Float.parseFloat(model.getData().getStar()) * 10));
					fen.setText(model.getData().getStar());
					LogHelper.e("getHave_gift----->>>", model.getData().getHave_gift());
					LogHelper.e("getGroup_sum----->>>", model.getData().getGroup_sum());
					//翻页
					comment_sum = model.getData().getComment_sum() + "";
					// The gift flag decides the pager. "0" gives the three-tab adapter with fixed
					// tabs; any other value gives four tabs that scroll. comment_sum and group_sum
					// are set first because the adapter copies them into its titles when it is
					// constructed.
					if (model.getData().getHave_gift().equals("0")) {
						TabLayout      mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
						ViewPager      mVpPager   = (ViewPager) findViewById(R.id.viewPager);
						
						group_sum = model.getData().getGroup_sum();
						
						//创建PagerAdapter适配器
						SectionsPagerAdapter mPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
						
						
						mVpPager.setAdapter(mPagerAdapter);
						
						//将ViewPager与TabLayout绑定
						mTabLayout.setupWithViewPager(mVpPager);
						
						mTabLayout.setTabMode(TabLayout.MODE_FIXED);
						
						// setupWithViewPager rebuilds the tabs from the adapter, so custom views
						// can only be attached after it; each tab gets the layout inflated by
						// getTabView.
						for (int i = 0; i < mTabLayout.getTabCount(); i++) {
							TabLayout.Tab tab = mTabLayout.getTabAt(i);
							if (tab != null)
								tab.setCustomView(mPagerAdapter.getTabView(i));
						}
					} else {
						// This branch also keeps two pages on each side of the current one alive.
						// For example, while page 1 is shown, pages 0 to 3 all stay created.
						TabLayout      mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
						ViewPager      mVpPager   = (ViewPager) findViewById(R.id.viewPager);
						//预加载缓存
						mVpPager.setOffscreenPageLimit(2);
						group_sum = model.getData().getGroup_sum();
						
						//创建PagerAdapter适配器
						SectionsPagerGitAdapter mPagerAdapter = new SectionsPagerGitAdapter(getSupportFragmentManager());
						
						
						mVpPager.setAdapter(mPagerAdapter);
						
						//将ViewPager与TabLayout绑定
						mTabLayout.setupWithViewPager(mVpPager);
						
						mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
						
						for (int i = 0; i < mTabLayout.getTabCount(); i++) {
							TabLayout.Tab tab = mTabLayout.getTabAt(i);
							if (tab != null)
								tab.setCustomView(mPagerAdapter.getTabView(i));
						}
						
					}
					
					
					// The status picks the button mode. Status 3 shows the reserved look and
					// returns. Status 2 turns the button into a reservation dialog and returns. In
					// both cases the download monitoring below is never set up. Status 0 only
					// relabels the button and, like every status other than 2 and 3, continues
					// into download monitoring.
					if (model.getData().getStatus() == 3) {
						download_sum_text.setText(model.getData().getDownload_num() + "人预约");
						downloadStatusText.setText("已预约");
						downloadStatusText.setBackground(mActivity.getResources().getDrawable(R.drawable.white_gray_cor));
						downloadStatusText.setTextColor(mActivity.getResources().getColor(R.color.gray_99999));
						return;
					} else if (model.getData().getStatus() == 2) {
						download_sum_text.setText(model.getData().getDownload_num() + "人预约");
						downloadStatusText.setText("立即预约");
						// A logged-out click opens the login screen; a logged-in click opens a
						// dialog that collects a phone number.
						downloadView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!UserInfo.isLogin()) {
									mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
								} else {
									alertDialog = new AlertDialog.Builder(mActivity).create();
									alertDialog.show();
									// Clearing these window flags lets the dialog's EditText take
									// focus and raise the soft keyboard, and
									// SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing
									// when the keyboard appears.
									alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
									alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
									alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
									View view  = LayoutInflater.from(mActivity).inflate(R.layout.gameservice_dialog, null);
									alertDialog.setContentView(view);
									Activity context       = mActivity;
									DisplayMetrics dm            = new DisplayMetrics();
									Display        defaultDisplay = context.getWindowManager().getDefaultDisplay();
									defaultDisplay.getMetrics(dm);
									
									// The dialog size follows the screen. On a 1080 x 1920 display
									// it becomes 1058 x 768 pixels: 98 percent of the width and 40
									// percent of the height, truncated.
									int width  = (int) (dm.widthPixels * 0.98);
									int height = (int) (dm.heightPixels * 0.40);
									
									WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
									wmlp.width = width;
									wmlp.height = height;
									alertDialog.getWindow().setAttributes(wmlp);
									
									ImageView       icon = (ImageView) view.findViewById(R.id.icon);
									ImageView       back = (ImageView) view.findViewById(R.id.back);
									Glide.with(mActivity).load(model.getData().getGame_logo()).into(icon);
									TextView bt   = (TextView) view.findViewById(R.id.bt);
									EditText eidt = (EditText) view.findViewById(R.id.eidt);
									bt.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The only check is that the trimmed text is not
											// empty. Any non-empty text is sent with the user id
											// and game_id, and getPostGameservice handles the
											// reply.
											if (UserInfo.isLogin()) {
												
												String toString = eidt.getText().toString().trim();
												if (TextUtils.isEmpty(toString)) {
													Toast.makeText(mActivity, "请输入正确手机号码", Toast.LENGTH_LONG).show();
												} else {
													mvpPresenter.postGameService(UserInfo.getCurrentUser().getUid(), game_id, toString);
												}
											}
										}
									});
									back.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											alertDialog.dismiss();
											
											
										}
									});
								}
								
								
							}
						});
						return;
					} else if (model.getData().getStatus() == 0) {
						downloadStatusText.setText("已下架");
					}
					
					
					// Stores the name-to-package pair that installInfo later checks with
					// findPackage before it offers to open the game.
					mgr.addPackageName(model.getData().getGame_name(), model.getData().getAndroid_bundleid());
					// Starts watching downloads for this game id. From then on the listener's
					// callbacks rewrite the button label, the progress and the click action each
					// time a state is reported.
					mDownloadManagerHelp.monitorDownloadData(game_id);
					mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
						// Set on paused, pending or running, and cleared once the success branch
						// reports the download count. The count is therefore sent only for a
						// download this screen saw in progress, and only once per such download.
						private boolean downloadSeenActive;
						
						@Override
						public void downloadingView(long downloadId, int status_update, final double progress_update, String path) {
							LogHelper.e("downloadingView----->>>", "downloadingView");
							switch (status_update) {
								case DownloadManager.STATUS_FAILED:// 失败的话
									// An empty download URL means there is no file to fetch, so
									// the label says the game is not yet available instead of
									// offering the download by size.
									if (TextUtils.isEmpty(model.getData().getDownload_url())) {
										downloadStatusText.setText("暂未上线");
									} else {
										downloadStatusText.setText("下载(" + model.getData().getGame_size() + "M)");
									}
									break;
								case DownloadManager.STATUS_PAUSED: // 暂停
									downloadStatusText.setText("继续");
									downloadSeenActive = true;
									break;
								// Pending and running share the percent label. A progress of 37.5
								// shows "37.5%" while the bar receives the int 37.
								case DownloadManager.STATUS_PENDING: // 开始下载
								case DownloadManager.STATUS_RUNNING: // 下载中
									downloadStatusText.setText(progress_update + "%");
									downloadProgressBar.setProgress((int) progress_update);
									downloadSeenActive = true;
									
									break;
								case DownloadManager.STATUS_SUCCESSFUL: //下载完成
									downloadStatusText.setText("安装");
									
									
									LogHelper.e("STATUS_SUCCESSFUL------>>>", "downloadStatusText");
									if (downloadSeenActive) {
										mvpPresenter.getGameDownLoadCount(Integer.parseInt(game_id), 1);
										downloadSeenActive = false;
									}
									// path is the downloaded file. If that file is
									// gone after a successful download, install state is checked
									// by package name instead.
									if (!new File(path).exists()) {
										mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
									}
									
									
									break;
								default:
									downloadStatusText.setText(progress_update + "%");
									break;
							}
							// The latest id, status and path are stored on the view under
							// resource-id keys, and the click listener reads them back. A click
							// therefore acts on the most recent state, even though a new listener
							// is attached on every update.
							downloadView.setTag(R.string.fb_app_id, downloadId);
							downloadView.setTag(R.string.status_update, status_update);
							
							downloadView.setTag(R.string.app_name, path);
							
							downloadView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									long   downloadId   = (long) v.getTag(R.string.fb_app_id);
									int    status_update= (int) v.getTag(R.string.status_update);
									String path         = (String) v.getTag(R.string.app_name);
									
									// What the click does for each status is decided inside
									// DownloadManagerHelper.downloadingAction.
									mDownloadManagerHelp.downloadingAction(downloadId, status_update, path);
								}
							});
						}
						
						// Called when the helper reports no download for this game. It asks the
						// helper to check the package by its bundle id, and meanwhile makes a
						// click start the download when a URL exists.
						@Override
						public void unDownloadView() {
							LogHelper.e("unDownloadView----->>>", "unDownloadView");
							mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
							
							downloadView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									LogHelper.e("setOnClickListener------1---", "立即下载");
									// Without a download URL the click only logs, and nothing is
									// queued.
									if (model != null && model.getData() != null && !TextUtils.isEmpty(model.getData().getDownload_url())) {
										
										mDownloadManagerHelp.setDownLoadInfo(
											model.getData().getGame_size(),  // 游戏大小
											".apk",                             // 游戏格式  默认apk类型
											model.getData().getDownload_url(),  // 游戏下载路径
											model.getData().getGame_logo(),     // 游戏icon
											model.getData().getGame_name(),     // 游戏标题
											1,
											game_id + ""                        // 游戏id
										);
										
									} else {
										LogHelper.e("setOnClickListener---------", "立即下载------bull");
									}
									
									
								}
							});
							
						}
						
						@Override
						public void startDownload() {
							LogHelper.e("startDownload----->>>", "startDownload");
							
						}
						
						// Chooses among update, open, install and download from the helper's
						// AppInfoBean, and falls back to the local package database when the app
						// is not reported as installed.
						@Override
						public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
							LogHelper.e("installInfo----->>>", "installInfo");
							
							if (appInfoBean.isInstallApp()) {
								
								
								// When getVersionCode exceeds getCurrentVersionCode, the button
								// shows an update label with a full bar, and its click listener
								// does nothing.
								if (appInfoBean.getVersionCode() > appInfoBean.getCurrentVersionCode()) {
									downloadStatusText.setText("更新新版");
									downloadProgressBar.setProgress(100);
									
									
									downloadView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											
										}
									});
								} else {
									downloadStatusText.setText("打开游戏");
									downloadProgressBar.setProgress(100);
									
									LogHelper.e("installInfo------>>>", "打开游戏");
									// The bean is kept as the view's tag so the click handler can
									// read the package name to launch.
									downloadView.setTag(appInfoBean);
									downloadView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											LogHelper.e("installInfo----no-ok----", "打开游戏");
											DownloadManagerHelper.AppInfoBean appInfoBean = (DownloadManagerHelper.AppInfoBean) v.getTag();
											IntentUtils.startAPP(mActivity, appInfoBean.getPackageName());
											
										}
									});
									
									
								}
							} else {
								// A downloaded file still on disk means the game can be installed,
								// so only the label changes and the previous click listener stays
								// in place.
								if (!TextUtils.isEmpty(appInfoBean.getPath()) && new File(appInfoBean.getPath()).exists()) {
									
									downloadStatusText.setText("安装");
									LogHelper.e("else=====>>", "安装");
								} else {
									String packagename = model.getData().getAndroid_bundleid();
									
									// Both checks must pass: the game name must have been recorded
									// by addPackageName, and the package must be present on the
									// device. Only then does the click launch that package.
									if (mgr.findPackage(model.getData().getGame_name()) && ApkDownUtils.isAvilible(mActivity, packagename)) {
										LogHelper.e("installInfo---------", "打开游戏");
										LogHelper.e("packageName==1===>>", model.getData().getAndroid_bundleid());
										
										LogHelper.e("findPackage==1===>>", mgr.findPackage(model.getData().getGame_name()) + "");
										LogHelper.e("ApkDownUtils==1===>>", ApkDownUtils.isAvilible(mActivity, packagename) + "");
										
										downloadStatusText.setText("打开游戏");
										downloadProgressBar.setProgress(100);
										
										
										downloadView.setTag(appInfoBean);
										downloadView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												LogHelper.e("installInfo-----ok----", "打开游戏");
												
												IntentUtils.startAPP(mActivity, packagename);
											
											
											}
										});
										
										
									} else {
										// Otherwise the button offers a download. Its click first
										// reports the click to the server, whether or not a
										// download URL exists, and then queues the download only
										// when one does.
										downloadStatusText.setText("下载(" + model.getData().getGame_size() + "M)");
										LogHelper.e("installInfo------>>>", "立即下载");
										downloadProgressBar.setProgress(100);
										
										downloadView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												LogHelper.e("setOnClickListener------2---", "立即下载");
												mvpPresenter.getGameDownLoadCountClick(Integer.parseInt(game_id), 1, 1);
												if (model != null && model.getData() != null && !TextUtils.isEmpty(model.getData().getDownload_url())) {
													
													mDownloadManagerHelp.setDownLoadInfo(
														model.getData().getGame_size(),  // 游戏大小
														".apk",                             // 游戏格式  默认apk类型
														model.getData().getDownload_url(),  // 游戏下载路径
														model.getData().getGame_logo(),     // 游戏icon
														model.getData().getGame_name(),     // 游戏标题
														1,
														game_id + ""                        // 游戏id
													);
												}
												
												
											}
										});
									}
								}
							
							
							
							
							}
							
							
						}
					});
					
					
				}
				
				
			}
			
			@Override
			public void getGameDownLoadCount(GetGameDownLaodCountModel model) {
				if (model.getData() != null) {
					LogHelper.e("getGameDownLoadCount----->>", model.getData().getResult());
				}
			}
			
			@Override
			public void getGameDownLoadCountClick(GetGameDownLaodCountModel model) {
				if (model.getData() != null) {
					LogHelper.e("getGameDownLoadCountClick----->>", model.getData().getResult());
				}
			}
			
			@Override
			public void getGameCollect(GetColletModel model) {
				if (model != null && model.getCode() == 1) {
					
					// The result is judged by the message text. The add-success message sets the
					// collect_yes icon and any other message sets collect_no; the message is also
					// shown as a toast.
					if (model.getData().getValue().equals("添加收藏成功")) {
						image_collect.setImageResource(R.drawable.collect_yes);
					} else {
						image_collect.setImageResource(R.drawable.collect_no);
					}
					Toast.makeText(MobileGameDetailActivity.this, model.getData().getValue(), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void getGameCollectStatus(GetColletModel model) {
				if (model != null && model.getCode() == 1) {
					
					// Values other than the two known strings leave the icon unchanged. The click
					// listener is attached only when the status reply has code 1, so otherwise the
					// icon stays unclickable.
					String   value = model.getData().getValue();
					//未收藏  、 已收藏
					if (value.equals("未收藏")) {
						image_collect.setImageResource(R.drawable.collect_no);
					} else if (value.equals("已收藏")) {
						image_collect.setImageResource(R.drawable.collect_yes);
					}
					image_collect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A logged-out click opens the login screen instead of toggling the
							// collect state.
							if (UserInfo.isLogin()) {
								mvpPresenter.mvpView.showLoading();
								mvpPresenter.getGameCollect(Integer.parseInt(game_id));
							} else {
								Intent intent = new Intent(MobileGameDetailActivity.this, LoginActivity.class);
								startActivity(intent);
							}
						}
					});
				}
				
				
			}
			
			@Override
			public void getDataFail(String url) {
			
			}
			
			@Override
			public void getDataFail(int type) {
			
			}
			
			@Override
			public void getPostGameservice(PostGameServiceModel model) {
				// On result 1, the dialog opened by the reservation button is cancelled and the
				// button shows the reserved look. The server message is shown as a toast whatever
				// the result.
				if (model.getData().getResult() == 1) {
					if (alertDialog != null) {
						alertDialog.cancel();
					}
					downloadStatusText.setText("已预约");
					downloadStatusText.setBackground(mActivity.getResources().getDrawable(R.drawable.white_gray_cor));
					downloadStatusText.setTextColor(mActivity.getResources().getColor(R.color.gray_99999));
					downloadStatusText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						
						
						}
					});
				}
				Toast.makeText(mActivity, model.getData().getResultmsg(), Toast.LENGTH_LONG).show();
				
				
			}
			
			@Override
			public void sendCommentData(SendCommentModel model) {
			
			}
			
			@Override
			public void praiseCommentData(PraiseCommentModel model) {
			
			}
			
			// init and the collect click both show this single CircleProgressBar; hideLoading
			// hides it again.
			@Override
			public void showLoading() {
				circleProgressBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void hideLoading() {
				circleProgressBar.setVisibility(View.GONE);
			}
		});
		
		
	}
	
	/**
	 * Shared between the reservation click, which stores each newly opened dialog here, and
	 * getPostGameservice, which cancels it after a successful reservation.
	 */
	AlertDialog alertDialog;
	
	/**
	 * Set by getGameDetail when a video URL exists; the app bar listener reads it to decide
	 * whether to clear the title on expand.
	 */
	private boolean hasvideo = false;
	
	/**
	 * Undoes what onCreate and init set up: unregisters from EventBus, closes the database when
	 * init created it, and releases all JC video players so playback stops with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mgr != null) {
			
			mgr.closeDB();
		}
		if (player != null) {
			player.onDestroy();
		}
		JCVideoPlayer.releaseAllVideos();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (player != null) {
			player.onPause();
		}
		// Paired with the call in onResume: true is passed while paused and false on resume.
		MediaUtils.muteAudioFocus(mActivity, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.onResume();
		}
		MediaUtils.muteAudioFocus(mActivity, false);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// The keyboard is hidden whenever the screen stops, so it does not stay up after leaving.
		KeyboardUtils.hideSoftInput(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (player != null) {
			player.onConfigurationChanged(newConfig);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The player gets the first chance at the back press; the activity handles it only when
		// the player does not consume it.
		if (player != null && player.onBackPressed()) {
			return;
		}
		super.onBackPressed();
		
	}
	
	
	/**
	 * Runs on the main thread because it touches views. Index 1 is the comments tab and index 2
	 * the tribe tab. When the selected tab changes, the tab listener also fires, so the reply bar
	 * and the download button follow the new tab.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(GameDeatilEvenBean bean) {
		
		if (bean.getType() == GameDeatilEvenBean.ClickType_PostMore) {
			TabLayout mTabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
			mTabLayout.getTabAt(1).select();
		} else if (bean.getType() == GameDeatilEvenBean.ClickType_TriableMore) {
		
			TabLayout mTabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
			mTabLayout.getTabAt(2).select();
			
		}
		
	}
	
}

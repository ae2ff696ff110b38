/*
 * A RecyclerView adapter that shows an optional grid row of game categories, then a row of two
 * tabs (hot and new games), then one row per game in the selected list. The hot and new lists are
 * filled through setHotGame, setNewGame, addHotGames and addNewGames, but rows read only btGames.
 * setGames copies the list chosen by currentType into btGames and refreshes, so callers must call
 * it after loading data. A tab click changes currentType at once, animates the tab text and the
 * indicator line, and when the line animation ends or is cancelled calls setGames and then the
 * ITabChange listener.
 */
package com.renledex.browser.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BTClassify;
import com.renledex.browser.entity.BTGame;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.StarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏类型+热门手游+最新手游
 */
public class MainBTGameTabSub2Adapter extends MyBaseAdapter {
	/**
	 * 游戏类型Adapter
	 */
	private GameTypeAdapter gameTypeAdapter;
	/**
	 * 热门手游+最新手游Tab
	 */
	private TabsViewHolder tabsViewHolder;
	/**
	 * 当前是热门/最新
	 */
	private int currentType = 0;
	/**
	 * 通知切换了Tab
	 */
	private ITabChange iTabChange;

	/**
	 * 内容列表
	 */
	private final List<BTGame> btGames = new ArrayList<>();
	/**
	 * 热门列表
	 */
	private final List<BTGame> hotBTGames = new ArrayList<>();
	/**
	 * 最新列表
	 */
	private final List<BTGame> newBTGames = new ArrayList<>();

	/**
	 * 游戏图标宽高
	 */
	private int iconWH = 300;

	/**
	 * gameTypeAdapter is created once here and given to every GameTypeViewHolder's GridView, so
	 * setGameTypes reaches any grid already on screen.
	 */
	public MainBTGameTabSub2Adapter(Context context) {
		super(context);
		gameTypeAdapter = new GameTypeAdapter(context);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		if (viewType == 0) {
			// viewType 0 is the category grid row; getItemViewType only returns it when
			// gameTypeAdapter has items.
			return new GameTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_btgame_sub2_adapter_item_game_type, viewGroup, false));
		} else if (viewType == 1) {
			// The holder is kept in the field as well as returned, so a later creation of a tabs
			// row replaces the stored one.
			tabsViewHolder = new TabsViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_btgame_sub2_adapter_item_tabs, viewGroup, false));
			return tabsViewHolder;
		} else {
			return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_btgame_sub2_adapter_item_game, viewGroup, false));
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
		if (viewHolder instanceof ItemViewHolder) {
			ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
			BTGame btGame;
			// Game rows come after the header rows: two headers when categories exist, otherwise
			// only the tabs row. Example: with categories, position 2 reads btGames index 0;
			// without, position 1 reads index 0.
			if (gameTypeAdapter.getCount() > 0) {
				btGame = btGames.get(i - 2);
			} else {
				btGame = btGames.get(i - 1);
			}
			Glide.with(context).load(btGame.getGame_logo())
					.override(iconWH, iconWH).error(R.drawable.box7724_game_type_all)
					.into(itemViewHolder.iconView);
			// The game id is stored as the tag so the root click listener in ItemViewHolder can
			// cast it back to int and open that game's detail page.
			itemViewHolder.root.setTag(btGame.getGame_id());
			//游戏名字
			if (btGame.getGame_name() == null) {
				itemViewHolder.nameTview.setText("无名");
			} else {
				// Names up to 15 characters show whole; longer ones keep the first 14 plus "...",
				// so a 20-character name shows 14 characters and the dots.
				if (btGame.getGame_name().length() <= 15) {
					itemViewHolder.nameTview.setText(btGame.getGame_name());
				} else {
					itemViewHolder.nameTview.setText(btGame.getGame_name().substring(0, 14) + "...");
				}
			}
			itemViewHolder.descTview.setText(btGame.getGame_type());
			//下载量
			if (btGame.getGame_downclick() > 9999) {
				// Counts above 9999 are shown in units of ten thousand with one decimal. Example:
				// 12345 / 10000 = 1.2345, shown as "1.2万人下载". String.format uses the default
				// locale, so the decimal mark can differ.
				float result = (float) btGame.getGame_downclick() / 10000;
				itemViewHolder.downloadTview.setText(String.format("%.1f", result) + "万人下载");
			} else {
				itemViewHolder.downloadTview.setText(btGame.getGame_downclick() + "人下载");
			}
			//星星
			float star = btGame.getStar();
			itemViewHolder.starView.setCurrentCount(star);
			//下载或预约
			if ((btGame.getDownload_url() == null) || (btGame.getDownload_url().trim().isEmpty())) {
				// A null or blank download URL means the game can only be reserved: the order view
				// is shown and carries the game for its click handler. Rows are recycled, so both
				// views' visibility is set on every bind.
				itemViewHolder.tviewOrder.setVisibility(View.VISIBLE);
				itemViewHolder.btnPlay.setVisibility(View.GONE);
				itemViewHolder.tviewOrder.setTag(btGame);
			} else {
				itemViewHolder.tviewOrder.setVisibility(View.GONE);
				itemViewHolder.btnPlay.setVisibility(View.VISIBLE);
				// The download button gets the game as its tag and all of its download details on
				// each bind, because a recycled row may hold another game.
				itemViewHolder.btnPlay.setTag(btGame);
				itemViewHolder.btnPlay.setDownloadInfo(false, context, btGame.getGame_id(),
						btGame.getGame_name(), btGame.getGame_logo(), btGame.getDownload_url(),
						btGame.getAndroid_bundleid(), btGame.getSize(), btGame.getWydjflag());
			}
		} else if (viewHolder instanceof TabsViewHolder) {
			TabsViewHolder tabsViewHolder = (TabsViewHolder) viewHolder;
			// Binding sets the final state without animation: 0 means hot is selected. The sizes
			// match MAX_TEXT_SIZE and MIN_TEXT_SIZE, and the indicator margin is set directly.
			if (currentType == 0) {
				//热门
				tabsViewHolder.tviewTab1.setTextSize(20);
				tabsViewHolder.tviewTab1.setTextColor(tabsViewHolder.choiceColor);
				tabsViewHolder.tviewTab2.setTextSize(16);
				tabsViewHolder.tviewTab2.setTextColor(Color.BLACK);
				((FrameLayout.LayoutParams) tabsViewHolder.viewLine.getLayoutParams()).leftMargin = tabsViewHolder.tab1Left;
			} else {
				//最新
				tabsViewHolder.tviewTab1.setTextSize(16);
				tabsViewHolder.tviewTab1.setTextColor(Color.BLACK);
				tabsViewHolder.tviewTab2.setTextSize(20);
				tabsViewHolder.tviewTab2.setTextColor(tabsViewHolder.choiceColor);
				((FrameLayout.LayoutParams) tabsViewHolder.viewLine.getLayoutParams()).leftMargin = tabsViewHolder.tab2Left;
			}
			// The margin change on the existing LayoutParams only takes effect after a new layout
			// pass.
			tabsViewHolder.viewLine.requestLayout();
		}
	}

	@Override
	public int getItemCount() {
		// Optional category row, plus the tabs row that is always present, plus the games.
		// Example: with categories and 10 games the count is 12; with no categories it is 11.
		return (gameTypeAdapter.getCount() > 0 ? 1 : 0) + 1 + btGames.size();
	}

	@Override
	protected List<? extends BaseApk> getDatas() {
		// Returns a new empty list on each call; the game lists are not exposed through it.
		return new ArrayList<>();
	}

	@Override
	public int getItemViewType(int position) {
		//没有游戏类型时不显示类型行
		if (gameTypeAdapter.getCount() <= 0) position++;
		// When there are no categories, position was shifted up by one above. Position 0 then
		// gives the tabs type (1) and games start at position 1, which matches the offsets in
		// onBindViewHolder.
		if (position == 0) return 0;
		else if (position == 1) return 1;
		else return 2;
	}

	/**
	 * Changes only the field: nothing refreshes and the listener is not called until setGames or a
	 * rebind.
	 */
	public void setCurrentType(int currentType) {
		this.currentType = currentType;
	}

	public int getCurrentType() {
		return currentType;
	}

	/**
	 * 设置游戏分类
	 */
	public void setGameTypes(List<BTClassify> data) {
		// A null or empty list is ignored, so categories already set stay and cannot be cleared
		// here.
		if (data == null || data.size() <= 0) {
			return;
		}
		// The outer adapter is not notified. Whether the category row counts in getItemCount
		// changes only with the next outer refresh, such as setGames.
		gameTypeAdapter.setItems(data);
	}

	/**
	 * 获取热门游戏数量
	 */
	public int getHotGameCount() {
		return hotBTGames.size();
	}

	/**
	 * 获取新游数量
	 */
	public int getNewGameCount() {
		return newBTGames.size();
	}

	/**
	 * 设置游戏显示内容
	 */
	public void setGames() {
		btGames.clear();
		// The rows bind from btGames, so the hot or new list must be copied in here before they
		// show.
		btGames.addAll(currentType == 0 ? hotBTGames : newBTGames);
		notifyDataSetChanged();
	}

	/**
	 * 设置热门游戏
	 */
	public void setHotGame(List<BTGame> data) {
		// Null or empty input leaves the current hot list unchanged.
		if (data == null || data.size() == 0) {
			return;
		}
		for (BTGame btGame : data) {
			// Each game is updated with updatePartData before it is stored, so it is ready when
			// bound.
			btGame.updatePartData(context);
		}
		// Replaces the hot list; the new games only appear once setGames runs while hot is
		// selected.
		hotBTGames.clear();
		hotBTGames.addAll(data);
	}

	//设置最新手游
	public void setNewGame(List<BTGame> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		for (BTGame btGame : data) {
			btGame.updatePartData(context);
		}
		newBTGames.clear();
		newBTGames.addAll(data);
	}

	//添加热门游戏
	public void addHotGames(List<BTGame> data) {
		// Appends to the hot list without refreshing; call setGames so the rows show the extra
		// games.
		if (data == null || data.size() == 0) {
			return;
		}
		for (BTGame btGame : data) {
			btGame.updatePartData(context);
		}
		hotBTGames.addAll(data);
	}

	//添加最新手游
	public void addNewGames(List<BTGame> data) {
		// Null or empty input is ignored; valid games are updated and appended, and need setGames
		// to show.
		if (data == null || data.size() == 0) {
			return;
		}
		for (BTGame btGame : data) {
			btGame.updatePartData(context);
		}
		newBTGames.addAll(data);
	}

	/**
	 * 显示最新游戏列表
	 */
	public void showNewGameList() {
		// Selects the new list from code, without animation. The notifyDataSetChanged inside
		// setGames rebinds the tabs row, which draws the new state, and then the listener is told.
		if (currentType == 1) {
			return;
		}
		currentType = 1;
		setGames();
		if (iTabChange != null) {
			iTabChange.onTabChange(currentType);
		}
	}

	/**
	 * 游戏类型
	 */
	private class GameTypeViewHolder extends RecyclerView.ViewHolder {
		GridView gridView;

		public GameTypeViewHolder(@NonNull View itemView) {
			super(itemView);
			gridView = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_game_type_gridview);
			// All category grids share the single gameTypeAdapter owned by the outer adapter.
			gridView.setAdapter(gameTypeAdapter);
		}
	}

	/**
	 * 游戏
	 */
	private class ItemViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 根控件
		 */
		LinearLayout root;
		/**
		 * 游戏图标
		 */
		ImageView iconView;
		/**
		 * 游戏名称
		 */
		TextView nameTview;
		/**
		 * 游戏描述
		 */
		TextView descTview;
		/**
		 * 星星
		 */
		StarView starView;
		/**
		 * 下载量
		 */
		TextView downloadTview;
		/**
		 * 下载按钮
		 */
		OnlineDownloadButton btnPlay;
		/**
		 * 预约按钮
		 */
		TextView tviewOrder;

		public ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			root = itemView.findViewById(R.id.box7724_item_btgame_root);
			iconView = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_iview_icon);
			nameTview = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_tview_game_name);
			descTview = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_tview_game_desc);
			starView = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_starview);
			downloadTview = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_tview_download_count);
			btnPlay = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_btn_play);
			tviewOrder = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_tview_order);
			btnPlay.setClickListener1(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BTGame btGame = (BTGame) view.getTag();
				}
			});
			root.setClickable(true);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag is the game id set during binding. The cast to Activity requires the
					// adapter's context to be an Activity.
					int gameId = (int) view.getTag();
					ActivityUtil.toGameDetailActivity(((Activity) context), gameId);
				}
			});
			tviewOrder.setClickable(true);
			tviewOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag is set only for rows without a download URL, the only rows where
					// this view is visible. The returned message is shown whether the reservation
					// succeeded or not.
					BTGame btGame = (BTGame) view.getTag();
					showYuyuanDiaolog(btGame.getGame_id(), btGame.getGame_logo(), new OrderGameDialog.ICallback() {
						@Override
						public void onOrderGame(boolean success, String msg) {
							showMessage(msg);
						}
					});
				}
			});
		}
	}

	/**
	 * 热门手游+最新手游Tab
	 */
	private class TabsViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 选中时的文字颜色
		 */
		private final int choiceColor = Color.parseColor("#2bbbc1");
		/**
		 * Tab的父容器
		 */
		View viewTabs;
		/**
		 * 热门游戏Tab
		 */
		TextView tviewTab1;
		/**
		 * 最新手游Tab
		 */
		TextView tviewTab2;
		/**
		 * 下方指示线
		 */
		View viewLine;
		/**
		 * 常规颜色
		 */
		private final int normalColor = Color.BLACK;
		/**
		 * 动画时间
		 */
		private final int DURATION_TIME = 100;
		/**
		 * Tab文字最大字体
		 */
		private final int MAX_TEXT_SIZE = 20;
		/**
		 * Tab文字最小字体
		 */
		private final int MIN_TEXT_SIZE = 16;
		/**
		 * tab1常规时的宽
		 */
		private int tab1MinLength = 0;
		/**
		 * tab1大字体时的宽
		 */
		private int tab1MaxLength = 0;
		/**
		 * tab2常规时的宽
		 */
		private int tab2MinLength = 0;
		/**
		 * tab2大字体时的宽
		 */
		private int tab2MaxLength = 0;
		/**
		 * 左右两个tab之间的距离
		 */
		private int tabSpace = 0;
		/**
		 * 下方直线的宽
		 */
		private int lineWidth = 0;

		/**
		 * 下方直线所在Tab1的初始位置
		 */
		private int tab1Left = 0;
		/**
		 * 下方直线所在Tab2的初始位置
		 */
		private int tab2Left = 0;

		public TabsViewHolder(@NonNull View itemView) {
			super(itemView);
			viewTabs = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_view_tabs);
			tviewTab1 = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_tabs_hot_tview);
			tviewTab2 = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_tabs_new_tview);
			viewLine = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_item_tabs_line_iview);

			// Spacing and line width are given in dp and converted to pixels, which are the units
			// the measured text widths use.
			tabSpace = DensityUtil.dip2px(context, 10);
			lineWidth = DensityUtil.dip2px(context, 30);

			//计算常规字体和大字体时的文字长度
			TextView textTemp = new TextView(context);
			// A detached TextView measures each tab label at the selected and unselected sizes
			// without resizing the real tabs. setTextSize takes sp units here.
			textTemp.setTextSize(MAX_TEXT_SIZE);
			tab1MaxLength = (int) textTemp.getPaint().measureText(tviewTab1.getText().toString());
			tab2MaxLength = (int) textTemp.getPaint().measureText(tviewTab2.getText().toString());
			textTemp.setTextSize(MIN_TEXT_SIZE);
			tab1MinLength = (int) textTemp.getPaint().measureText(tviewTab1.getText().toString());
			tab2MinLength = (int) textTemp.getPaint().measureText(tviewTab2.getText().toString());

			// The line is centred under tab 1 at its selected width. Example: tab1MaxLength 160 px
			// and lineWidth 60 px give (160 - 60) / 2 = 50.
			tab1Left = (int) ((tab1MaxLength - lineWidth) / 2f);
			// When tab 2 is selected, tab 1 is at its small width, so tab 2 starts after
			// tab1MinLength plus tabSpace. Example: 128 + 20 + (160 - 60) / 2 = 198.
			tab2Left = tab1MinLength + tabSpace + (int) ((tab2MaxLength - lineWidth) / 2f);

			((FrameLayout.LayoutParams) viewLine.getLayoutParams()).leftMargin = tab1Left;
			viewLine.requestLayout();

			tviewTab1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A click on the tab already selected is ignored. currentType changes at once,
					// but the list only switches when the line animation ends.
					if (currentType == 0) {
						return;
					}
					currentType = 0;
					setChoiceTabAnimator(tviewTab1, tviewTab2);
					setLineAnimator(tab1Left);
				}
			});
			tviewTab2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (currentType == 1) {
						return;
					}
					currentType = 1;
					setChoiceTabAnimator(tviewTab2, tviewTab1);
					setLineAnimator(tab2Left);
				}
			});
		}

		/**
		 * Tab选中的动画
		 */
		private void setChoiceTabAnimator(final TextView toMaxTabTview, final TextView toMinTabTview) {
			// The chosen tab grows from 16 to 20 over 100 ms while the other shrinks by the same
			// steps.
			ValueAnimator valueAnimator = ValueAnimator.ofInt(MIN_TEXT_SIZE, MAX_TEXT_SIZE);
			valueAnimator.setDuration(DURATION_TIME);
			valueAnimator.setInterpolator(new LinearInterpolator());
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				int lastValue = MIN_TEXT_SIZE;
				int nValue = MAX_TEXT_SIZE;

				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int curValue = (int) valueAnimator.getAnimatedValue();
					// Each frame's change is applied in reverse to the shrinking tab. Example: if
					// the value goes from 16 to 18, the increment is 2 and nValue goes from 20 to
					// 18. It never drops below MIN_TEXT_SIZE.
					int increment = curValue - lastValue;
					lastValue = curValue;
					nValue -= increment;

					toMaxTabTview.setTextSize(curValue);
					toMinTabTview.setTextSize(nValue < MIN_TEXT_SIZE ? MIN_TEXT_SIZE : nValue);
				}
			});
			valueAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// Both end and cancel force the final sizes and colours, so the tabs finish in
					// the same state even when interrupted.
					toMaxTabTview.setTextSize(MAX_TEXT_SIZE);
					toMaxTabTview.setTextColor(choiceColor);
					toMinTabTview.setTextSize(MIN_TEXT_SIZE);
					toMinTabTview.setTextColor(normalColor);
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					toMaxTabTview.setTextSize(MAX_TEXT_SIZE);
					toMaxTabTview.setTextColor(choiceColor);
					toMinTabTview.setTextSize(MIN_TEXT_SIZE);
					toMinTabTview.setTextColor(normalColor);
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}
			});
			valueAnimator.start();
		}

		/**
		 * 下方直线的动画
		 */
		private void setLineAnimator(final int dstLeft) {
			// The animation starts from the line's current margin, so a switch made mid-move
			// continues from where the line is.
			ValueAnimator valueAnimator = ValueAnimator.ofInt(((FrameLayout.LayoutParams) viewLine.getLayoutParams()).leftMargin, dstLeft);
			valueAnimator.setDuration(DURATION_TIME);
			valueAnimator.setInterpolator(new LinearInterpolator());
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					((FrameLayout.LayoutParams) viewLine.getLayoutParams()).leftMargin = (int) valueAnimator.getAnimatedValue();
					viewLine.requestLayout();
				}
			});
			valueAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					((FrameLayout.LayoutParams) viewLine.getLayoutParams()).leftMargin = dstLeft;
					viewLine.requestLayout();
					// The list switch and the listener call happen here and in onAnimationCancel,
					// so btGames follows currentType even if the animation is cancelled.
					setGames();
					if (iTabChange != null) {
						iTabChange.onTabChange(currentType);
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					((FrameLayout.LayoutParams) viewLine.getLayoutParams()).leftMargin = dstLeft;
					viewLine.requestLayout();
					setGames();
					if (iTabChange != null) {
						iTabChange.onTabChange(currentType);
					}
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}
			});
			valueAnimator.start();
		}
	}

	/**
	 * 设置切换Tab时的接口回调
	 */
	public void setTabChangeCallback(ITabChange iTabChange) {
		// The listener is called after a tab switch, with 0 for hot and 1 for new; passing null
		// stops the calls.
		this.iTabChange = iTabChange;
	}

	public interface ITabChange {
		void onTabChange(int currentType);
	}
}

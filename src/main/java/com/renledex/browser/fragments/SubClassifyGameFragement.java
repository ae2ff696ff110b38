/*
 * Shows the games of one sub-classification in a pull-to-refresh list, fetching them from
 * RequestHelper.getGameByClassifySub ten at a time. The subType prefix decides which of two
 * adapters prepareView creates: web games with a play button, or packages with a size label and a
 * download button. Once the view is built, only one adapter field is set, and both the refresh and
 * load-more callbacks write into whichever one exists. currentPage is shared by refreshDatas,
 * which resets it to 1, and loadMoreDatas, which advances it. getInstance stores its parameters in
 * the arguments Bundle, and initView reads them before prepareView builds the list.
 */
package com.renledex.browser.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RSubClassifyGames;
import com.renledex.browser.widget.NameTagsView;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.RoundImageView1;

import java.util.ArrayList;
import java.util.List;

public class SubClassifyGameFragement extends BaseFragment {
	/**
	 * Used both as the page size of every request and as the load-more count given to the list.
	 */
	private final int PAGE_SIZE = 10;
	private PullToRefreshRecyclerView mRecyclerView;
	/**
	 * One-based page index of the last page requested.
	 */
	private int currentPage = 1;
	private OnlineGameAdapter onlineGameAdapter;
	private ApkGameAdapter apkGameAdapter;
	/**
	 * With no arguments the default "1-0" starts with "1-", so the web-game adapter is chosen.
	 */
	private String subType = "1-0";
    private int gameType = 1;
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.initView(inflater, container, savedInstanceState);
		// Arguments are null when the fragment is built directly rather than through getInstance,
		// and a missing key keeps the field's current value.
		if (getArguments() != null) {
			subType = getArguments().getString("subType", subType);
			gameType = getArguments().getInt("gameType", gameType);
		}
		View view = inflater.inflate(R.layout.box7724_fragment_common,
				container, false);
		prepareView(view);
		return view;
	}

	@Override
    protected void loadData() {
		// Fetches again only when the active adapter holds no rows. If the web adapter exists and
		// is not empty, the else branch finds apkGameAdapter null, so no request is made.
		if (onlineGameAdapter != null && onlineGameAdapter.getItemCount() == 0) {
            refreshDatas(true);
        } else if (apkGameAdapter != null && apkGameAdapter.getItemCount() == 0) {
            refreshDatas(true);
        }
	}

	@Override
	protected void printMessage(String msg) {
		// The tag joins the base tag, subType and gameType, so log lines from sibling tabs can be
		// told apart.
		LogHelper.e(mTag + "_" + subType + "_" + gameType, msg);
	}

	/**
	 * These values are kept in fields and also in the arguments Bundle, from which initView reads
	 * them back when the system recreates the fragment.
	 */
	private SubClassifyGameFragement setParams(String subType, int type) {
		this.subType = subType;
		this.gameType = type;
		Bundle args = new Bundle();
		args.putString("subType", subType);
		args.putInt("gameType", type);
		setArguments(args);
		return this;
	}

	public static SubClassifyGameFragement getInstance(String subType, int type) {
		return new SubClassifyGameFragement().setParams(subType, type);
	}

	private void prepareView(View view) {
		mRecyclerView = (PullToRefreshRecyclerView) view
				.findViewById(R.id.box7724_fragment_common_recyclerView);
		noResultsView = (ComNoRestultsView) view
				.findViewById(R.id.box7724_fragment_common_no_results_view);
		progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

		mRecyclerView.setSwipeEnable(true);
		// For example, "4-12" gets OnlineGameAdapter and "2-3" gets ApkGameAdapter.
		if (subType.startsWith("1-") || subType.startsWith("4-")) {
			onlineGameAdapter = new OnlineGameAdapter(getActivity());
			mRecyclerView.setAdapter(onlineGameAdapter);
		} else {
			apkGameAdapter = new ApkGameAdapter(getActivity());
			mRecyclerView.setAdapter(apkGameAdapter);
		}

		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		// The divider follows the layout manager's orientation, which is vertical by default, and
		// draws line_divider between rows.
		DividerItemDecoration itemDecoration = new DividerItemDecoration(
				getActivity(), llm.getOrientation());

		itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),
				R.drawable.line_divider));
		mRecyclerView.setLayoutManager(llm);
		mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
		// Tapping the empty view retries page 1 with the progress dialog shown.
		noResultsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshDatas(true);
			}
		});
		mRecyclerView
				.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
					@Override
					public void onLoadMoreItems() {
						loadMoreDatas();
					}
				});
		mRecyclerView
				.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
					@Override
					public void onRefresh() {
						// Passes false because the swipe indicator already shows that a request is
						// running.
						refreshDatas(false);
					}

					@Override
					public void onPullEnable(boolean enable) {

					}

					@Override
					public void onPullDistance(int distance) {

					}
				});
		mRecyclerView.setLoadMoreCount(PAGE_SIZE);
		mRecyclerView.addDefaultFootDownView();
		// Enables paging before any data arrives; the first page is then requested straight away.
		mRecyclerView.onFinishLoading(true, false);
		refreshDatas(true);
	}

    /**
     * apkGameAdapter is set only when subType starts with neither "1-" nor "4-". This redraws the
     * existing rows without a request.
     */
    public void refreshData() {
        apkGameAdapter.notifyDataSetChanged();
    }


	/**
	 * 刷新数据
	 */
	private void refreshDatas(boolean loading) {
		if (loading) {
            showMyProgressDialog();
        }
		// A refresh always restarts from page 1 and replaces rows instead of appending to them.
		currentPage = 1;
		RequestHelper.getInstance().getGameByClassifySub(subType, gameType,
				currentPage, PAGE_SIZE,

				new IHttpCallback<RSubClassifyGames>() {
					@Override
					public void onCallback(RSubClassifyGames result) {
						// Both progress indicators are stopped before the result is inspected, so
						// they close on failure too.
						mRecyclerView.setOnRefreshComplete();
						closeMyProgressDialog();
						// Page 1 decides the empty view: it is visible exactly when the reply
						// holds no rows.
						noResultsView.setVisibility(result.getData().size() == 0 ? View.VISIBLE
								: View.GONE);
						if (result.getData().size() > 0) {
							if (onlineGameAdapter != null) {
								onlineGameAdapter.setDatas(result.getData());
							} else if (apkGameAdapter != null) {
								apkGameAdapter.setDatas(result.getData());
							}
						} else {
							// Clearing the adapter keeps stale rows from an earlier refresh from
							// staying behind the empty view.
							if (onlineGameAdapter != null) {
								onlineGameAdapter.setDatas(null);
							} else if (apkGameAdapter != null) {
								apkGameAdapter.setDatas(null);
							}

							// A successful reply with no rows shows the fixed "sorry, no data"
							// text, and a failed one shows the server's message.
							if (result.isSuccess()) {
                                noResultsView.setTextValue("抱歉,没有数据");
                            } else {
                                noResultsView.setTextValue(result.getMsg());
                            }
						}
						// Paging is re-enabled after every refresh, whether or not rows came back.
						mRecyclerView.onFinishLoading(true, false);
					}
				});

	}

	private void loadMoreDatas() {
		// The page number advances before the request is sent. A failed reply steps it back, so
		// the next scroll asks for the same page again; refreshDatas resets it to 1.
		currentPage++;
		RequestHelper.getInstance().getGameByClassifySub(subType, gameType,
				currentPage, PAGE_SIZE,

				new IHttpCallback<RSubClassifyGames>() {
					@Override
					public void onCallback(RSubClassifyGames result) {
						// An empty page with code 1 means the end of the list. Any other code
						// counts as a failure: the page is stepped back, so if page 3 fails,
						// currentPage returns to 2 and the next scroll asks for 3 again.
						if (result.getData().size() == 0) {
							if (result.getCode() == 1) {
								showMessage("没有更多了");
							} else {
								currentPage--;
								showMessage(result.getMsg());
							}
						}
						// Non-empty pages are appended to whichever adapter is active, and paging
						// stays enabled.
						if (result.getData().size() > 0) {
							if (onlineGameAdapter != null)
								onlineGameAdapter.addDatas(result.getData());
							else if (apkGameAdapter != null) {
								apkGameAdapter.addDatas(result.getData());
							}
							mRecyclerView.onFinishLoading(true, false);
						} else {
							// The first argument is false only for the end-of-list case, code 1
							// with no rows; after a failure it stays true so scrolling can retry.
							mRecyclerView.onFinishLoading(
									result.getCode() == 1 ? false : true, false);
						}
					}
				});
	}

	/**
	 * Web-game rows are kept in this adapter's own list; getDatas returns null and is not used to
	 * bind rows.
	 */
	class OnlineGameAdapter extends MyBaseAdapter {
		private List<RSubClassifyGames.Data> datas = new ArrayList<RSubClassifyGames.Data>();

		@Override
		protected List<? extends BaseApk> getDatas() {
			return null;
		}

		public OnlineGameAdapter(Context context) {
			super(context);
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			return new ItemViewHolder(LayoutInflater.from(context).inflate(
					R.layout.box7724_game_classify_fragment_item_h5, viewGroup,
					false));
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
			ItemViewHolder view = ((ItemViewHolder) viewHolder);
			RSubClassifyGames.Data data = datas.get(i);
			if (data.getGame_logo().toLowerCase().startsWith("http://")
					|| data.getGame_logo().toLowerCase()
							.startsWith("https://")) {
				Glide.with(context).load(data.getGame_logo())
						.error(R.drawable.ic_launcher).into(view.iviewIcon);
			} else {
				view.iviewIcon.setImageResource(R.drawable.ic_launcher);
			}
			view.nameTagsView.setNameAndTags(data.getGame_name(),
					data.getExt_tag());
			// Blank or missing tags are dropped, so the line is either "tag | count 人在玩" or just
			// "count 人在玩", with the count formatted by NumUtil.getMun.
			if (data.getTag_str() != null && !data.getTag_str().trim().isEmpty()) {
				view.tviewTypeCount.setText(data.getTag_str() + " | "
						+ NumUtil.getMun(data.getTotal_visits()) + "人在玩");
			} else {
				view.tviewTypeCount.setText(NumUtil.getMun(data
						.getTotal_visits()) + "人在玩");
			}
			// Each holder's listeners are created once and read the row from these tags. Binding
			// must refresh the tags, or a recycled row would act on an older game.
			view.btnPlay.setTag(data);
			view.itemView.setTag(data);
		}

		@Override
		public int getItemCount() {
			return datas.size();
		}

		@Override
		public long getItemId(int position) {
			// Item ids are positions, so they change when rows shift.
			return position;
		}

		/**
		 * Replaces all rows. Null or empty input leaves the list empty and still notifies, so old
		 * rows vanish.
		 */
		public void setDatas(List<RSubClassifyGames.Data> datas) {
			this.datas.clear();
			if (datas == null || datas.size() == 0) {
				notifyDataSetChanged();
				return;
			}

			this.datas.addAll(datas);
			notifyDataSetChanged();
		}

		/**
		 * Appends. Null or empty input returns without notifying, because nothing changed.
		 */
		public void addDatas(List<RSubClassifyGames.Data> datas) {
			if (datas == null || datas.size() == 0) {
				return;
			}
			this.datas.addAll(datas);
			notifyDataSetChanged();
		}

		private class ItemViewHolder extends RecyclerView.ViewHolder {
			TextView tviewOrder;
			RoundImageView1 iviewIcon;
			NameTagsView nameTagsView;
			TextView tviewTypeCount;
			Button btnPlay;

			public ItemViewHolder(@NonNull View itemView) {
				super(itemView);
				tviewOrder = (TextView) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_h5_tview_position);
				iviewIcon = (RoundImageView1) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_h5_iview_icon);
				nameTagsView = (NameTagsView) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_h5_NameTagsView);
				nameTagsView.setNameSize(16);
				tviewTypeCount = (TextView) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_h5_tview_type_count);
				btnPlay = (Button) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_h5_btn_play);

				itemView.setClickable(true);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RSubClassifyGames.Data data = (RSubClassifyGames.Data) v
								.getTag();
						// A click on the row opens the detail screen using getGameId, while the
						// play button uses getGame_id; both come from the same tagged row.
						ActivityUtil.toGameDetailActivity((Activity) context,
								data.getGameId());
					}
				});

				btnPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RSubClassifyGames.Data data = (RSubClassifyGames.Data) v
								.getTag();
						// Starts the web game with its id, URL and style; is_jump equal to 1
						// becomes true.
						ActivityUtil.playWebGame((Activity) context,
                                data.getGame_id(), data.getGame_url(), 
								data.getStyle(), false, data.getIs_jump() == 1);
					}
				});
			}
		}
	}

	/**
	 * Package-game rows: the same tag-driven pattern as the web adapter, plus a size label and a
	 * download button bound per row.
	 */
	class ApkGameAdapter extends MyBaseAdapter {
		private List<RSubClassifyGames.Data> datas = new ArrayList<RSubClassifyGames.Data>();

		@Override
		protected List<? extends BaseApk> getDatas() {
			return new ArrayList<BaseApk>();
		}

		public ApkGameAdapter(Context context) {
			super(context);
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			return new ItemViewHolder(LayoutInflater.from(context).inflate(
					R.layout.box7724_game_classify_fragment_item_shouyou,
					viewGroup, false));
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
			ItemViewHolder view = ((ItemViewHolder) viewHolder);
			RSubClassifyGames.Data data = datas.get(i);
			if (data.getGame_logo().toLowerCase().startsWith("http://")
					|| data.getGame_logo().toLowerCase()
							.startsWith("https://")) {
				Glide.with(context).load(data.getGame_logo())
						.error(R.drawable.ic_launcher).into(view.iviewIcon);
			} else {
				view.iviewIcon.setImageResource(R.drawable.ic_launcher);
			}
			view.nameTagsView.setNameAndTags(data.getGame_name(),
					data.getExt_tag());
			String text = "";
			// Sizes are in megabytes. At 1024 or more they are divided and printed with two
			// decimals, so 1536 becomes "1.50G"; smaller values get "M" appended as they are.
			if (data.getGame_size() >= 1024.0f) {
				text = String
						.format("%.2f", (data.getGame_size() / 1024.0f)) + "G";
			} else {
				text = data.getGame_size() + "M";
			}
			if (data.getTag_str() != null && !data.getTag_str().trim().isEmpty()) {
				view.tviewTypeCount.setText(data.getTag_str() + " | "
						+ NumUtil.getMun(data.getTotal_visits()) + "人在玩 | "
						+ text);
			} else {
				view.tviewTypeCount.setText(NumUtil.getMun(data
						.getTotal_visits())
						+ "人在玩 | " + text);
			}
			view.itemView.setTag(data);
			view.btnPlay.setTag(data);

			// The download button is reconfigured on every bind because holders are recycled
			// across different games.
			view.btnPlay.setDownloadInfo(false, context, data.getGame_id(), data.getGame_name(),
					data.getGame_logo(), data.getGame_url_android(),
					data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
		}

		@Override
		public int getItemCount() {
			return datas.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDatas(List<RSubClassifyGames.Data> datas) {
			this.datas.clear();
			if (datas == null || datas.size() == 0) {
				notifyDataSetChanged();
				return;
			}
			// Every incoming row gets updatePartData with the context before it is stored;
			// addDatas repeats this step for appended pages.
			for (RSubClassifyGames.Data data : datas) {
				data.updatePartData(context);
			}
			this.datas.addAll(datas);
			notifyDataSetChanged();
		}

		public void addDatas(List<RSubClassifyGames.Data> datas) {
			if (datas == null || datas.size() == 0) {
				return;
			}
			for (RSubClassifyGames.Data data : datas) {
				data.updatePartData(context);
			}
			this.datas.addAll(datas);
			notifyDataSetChanged();
		}

		private class ItemViewHolder extends RecyclerView.ViewHolder {
			TextView tviewOrder;
			RoundImageView1 iviewIcon;
			NameTagsView nameTagsView;
			TextView tviewTypeCount;
			OnlineDownloadButton btnPlay;

			public ItemViewHolder(@NonNull View itemView) {
				super(itemView);
				tviewOrder = (TextView) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_shouyou_tview_position);
				iviewIcon = (RoundImageView1) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_shouyou_iview_icon);
				nameTagsView = (NameTagsView) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_shouyou_NameTagsView);
				tviewTypeCount = (TextView) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_shouyou_tview_type_count);
				btnPlay = (OnlineDownloadButton) itemView
						.findViewById(R.id.box7724_game_classify_fragment_item_shouyou_btn_play);

				itemView.setClickable(true);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RSubClassifyGames.Data data = (RSubClassifyGames.Data) v
								.getTag();
						ActivityUtil.toGameDetailActivity((Activity) context,
								data.getGameId());
					}
				});

				btnPlay.setClickListener1(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RSubClassifyGames.Data data = (RSubClassifyGames.Data) v
								.getTag();
					}
				});
			}
		}
	}

}

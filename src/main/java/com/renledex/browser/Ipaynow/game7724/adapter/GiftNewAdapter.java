/*
 * Lists GiftNewModel gifts as rows with a logo, a package name, a remaining-percentage bar, and a
 * status label, colour and icon that GiftParamsUtils derives from each gift's get_status. When the
 * status allows it, tapping a row's action area reports the status to the registered
 * IGiftRelateCallBack and asks GiftController to claim the gift by id. On the result, the row's
 * surplus is updated and the message or error is passed back to the callback. The data list is
 * shared with the caller: setData either keeps the given list or appends to the held one.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;

import java.util.List;

public class GiftNewAdapter extends BaseAdapter {
	private final String TAG = getClass().getSimpleName();
	private Activity mAct;
	private List<GiftNewModel> beans;

	public GiftNewAdapter(Activity act) {
		this.mAct = act;
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public GiftNewModel getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(
					R.layout.adapter_item_gift_progressbar, null);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.gamelist_title_imageview);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.gamelist_title_textview);
			holder.gift_btn = (TextView) convertView
					.findViewById(R.id.gift_btn);
			holder.category_layout = (ProgressBar) convertView
					.findViewById(R.id.category_layout);
			holder.zhuanban_textview = (TextView) convertView
					.findViewById(R.id.zhuanban_textview);
			holder.renqiTextView = (TextView) convertView
					.findViewById(R.id.renqi_textview);

			holder.adapter_item_my_button = (ImageView) convertView
					.findViewById(R.id.adapter_item_my_button);
			// 去使用等按钮点击事件
			holder.adapter_relate_go_layout = (LinearLayout) convertView
					.findViewById(R.id.adapter_relate_go_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DasBitmap.getInstance().display(holder.iconView, beans.get(position).getGame_logo());
		holder.nameTextView.setText(beans.get(position).getPackage_name());

		// surplus is a percentage held as a string: "35" shows as the remaining label with 35% and
		// sets the bar to 35. It must parse as an int, or Integer.valueOf throws
		// NumberFormatException.
		holder.zhuanban_textview.setText("剩余：" + beans.get(position).getSurplus() + "%");

		holder.category_layout.setProgress(Integer.valueOf(beans.get(position)
				.getSurplus()));

		// The same get_status value picks the label text, its colour resource and the icon, which
		// keeps the three consistent.
		holder.gift_btn.setText(GiftParamsUtils.getGiftStatus(beans.get(position).
				getGet_status()));
		holder.gift_btn.setTextColor(mAct.getResources().getColor(GiftParamsUtils.
				getGiftStatusTextColor(beans.get(position).getGet_status())));

		// 设置图标
		holder.adapter_item_my_button.setImageResource(GiftParamsUtils.
				getGiftStatusDrawable(beans.get(position).getGet_status()));

		// A new listener is set on every bind, so a recycled row acts on the position it currently
		// shows.
		holder.adapter_relate_go_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// For statuses where canClick is false, the tap does nothing: no callback and no
				// claim request.
				boolean canClick = GiftParamsUtils
                        .canClick(beans.get(position).getGet_status());
                if (canClick) {
                    if(callback != null)
                        callback.onCallBackBefore(beans.get(position).getGet_status());
                    // The status and the gift id, turned into a string, are passed on; the result
                    // arrives in onControllerBack.
                    GiftController.startToQiang(mAct, beans.get(position).getGet_status(),
                            getItem(position).getId()+"", new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean success, String msg, String surplus) {
                            if(success) {
                                if(callback != null)
                                {
                                    // This runs only when a callback is registered. An empty
                                    // surplus leaves the row as it is, while a new value is stored
                                    // in the model and notifyDataSetChanged redraws the bar and
                                    // the percentage.
                                    if(!TextUtils.isEmpty(surplus)) {
                                        getItem(position).setSurplus(surplus);
                                        notifyDataSetChanged();
                                    }
                                    callback.onCallBackAfter(msg);
                                }
                            } else {
                                if(callback != null)
                                    callback.onCallBackAfterError();
                            }
                        }
                    });
                }
			}
		});


		return convertView;
	}

	class ViewHolder {
		public ImageView iconView;
		public TextView zhuanban_textview;
		public ImageView adapter_item_my_button;
		public TextView nameTextView;
		public TextView renqiTextView;
		public LinearLayout adapter_relate_go_layout;
		public TextView gift_btn;
		public ProgressBar category_layout;
	}

	/**
	 * true keeps the caller's list object; false appends into the held list, so it needs an
	 * earlier call with true and a list that supports addAll.
	 */
	public void setData(List<GiftNewModel> beans, boolean isClear) {
		if (isClear) {
			// 清空
			this.beans = beans;
		} else {
			this.beans.addAll(beans);
		}

		notifyDataSetChanged();
	}

    //======================交互回调(Start)====================
    IGiftRelateCallBack callback;

    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * Callers get onCallBackBefore with the status just before a claim starts, then either
     * onCallBackAfter with the controller's message on success or onCallBackAfterError on failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String giftState);
        void onCallBackAfter(String message);
        void onCallBackAfterError();
    }
    //=======================交互回调(End)=====================
}

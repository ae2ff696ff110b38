/*
 * Shows a two-section download list in a RecyclerView: rows still downloading, then finished rows,
 * each section under its own header row. getItemCount, getItemViewType and getItem share one
 * position layout: the first header at 0, n downloading rows at 1..n, the second header at n+1,
 * then the finished rows. setData fills the two lists and removeItem prunes them. Each bound row
 * stores its XDownloadListData in view tags, so the listeners made once per ViewHolder act on the
 * row shown. Taps and confirmed deletes go out through ICallback, and the owner calls closeDb when
 * finished to close the DBManager.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.dialog.AskNetworkDialog;
import com.renledex.browser.download.ApkDownUtils;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.XDownloadListData;
import com.renledex.browser.widget.RoundImageView2;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XDownloadListAdapter extends MyBaseAdapter {

    /**
     * View type ids: items use 1000 and headers use 1001, one more than the item id, so
     * onCreateViewHolder can tell them apart.
     */
    private int TYPE_ITEM_NORMAL = 1000;

    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;

    /**
     * Rows still downloading, shown in the first section; setData rebuilds both lists and
     * removeItem prunes them.
     */
    private List<XDownloadListData> downloadIngList = new ArrayList<>();
    private List<XDownloadListData> downloadOkList = new ArrayList<>();

    /**
     * Used only in onBindViewHolder, where mgr.alterDate is called with the game name for the
     * check by ApkDownUtils.isAvilible. Closed by closeDb.
     */
    private DBManager mgr;

    /**
     * One dialog is shared by all rows; each status tap on a paused or failed row replaces its OK
     * listener before showing it.
     */
    private AskNetworkDialog askNetworkDialog;

    public XDownloadListAdapter(Context _context) {
        super(_context);
        mgr = new DBManager(context);
        askNetworkDialog = new AskNetworkDialog(context);
    }

    /**
     * Rows come from the two section lists instead, so this returns null.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return null;
    }

    /**
     * Example with 2 downloading and 3 finished rows: position 0 is a header, 1 and 2 are items, 3
     * is the second header, 4 to 6 are items.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = TYPE_ITEM_NORMAL;
        // getItemCount returns 0 when both lists are empty, so this branch only gives a fallback
        // value.
        if (downloadIngList.size() == 0 && downloadOkList.size() == 0) {
            itemViewType = TYPE_ITEM_NORMAL_HEADER;
        } else if (downloadIngList.size() > 0 && downloadOkList.size() == 0) {
            if (position == 0) {
                itemViewType = TYPE_ITEM_NORMAL_HEADER;
            }
        } else if (downloadIngList.size() == 0 && downloadOkList.size() > 0) {
            if (position == 0) {
                itemViewType = TYPE_ITEM_NORMAL_HEADER;
            }
        } else {
            // With both sections present, the second header sits right after the last downloading
            // row, at n + 1.
            if (position == 0 || position == downloadIngList.size() + 1) {
                itemViewType = TYPE_ITEM_NORMAL_HEADER;
            }
        }
        return itemViewType;
    }

    /**
     * Maps an adapter position to its row with the same layout as getItemViewType; header
     * positions and positions past the end return null.
     */
    private XDownloadListData getItem(int position) {
        if (downloadIngList.size() == 0 && downloadOkList.size() == 0) {

        } else if (downloadIngList.size() > 0 && downloadOkList.size() == 0) {
            if (position == 0) {

            } else if (position > downloadIngList.size()) {

            } else {
                return downloadIngList.get(position - 1);
            }
        } else if (downloadIngList.size() == 0 && downloadOkList.size() > 0) {
            if (position == 0) {

            } else if (position > downloadOkList.size()) {

            } else {
                return downloadOkList.get(position - 1);
            }
        } else {
            if (position == 0 || position == downloadIngList.size() + 1) {

            } else if (position > getItemCount() - 1) {

            } else {
                if (position <= downloadIngList.size()) {
                    return downloadIngList.get(position - 1);
                } else {
                    // Skips the first header, the downloading rows and the second header. With 2
                    // downloading rows, position 4 gives 4 - 1 - 1 - 2 = 0, the first finished
                    // row.
                    return downloadOkList.get(position - 1 - 1 - downloadIngList.size());
                }

            }
        }
        return null;
    }

    /**
     * Matches by reference, not equals, so only the exact object passed in is removed. Each loop
     * breaks right after its remove, so the iterator is never advanced on the changed list.
     */
    private void removeItem(XDownloadListData d) {
        if (d == null)
            return;
        for (XDownloadListData data : downloadIngList) {
            if (data == d) {
                downloadIngList.remove(data);
                notifyDataSetChanged();
                break;
            }
        }
        for (XDownloadListData data : downloadOkList) {
            if (data == d) {
                downloadOkList.remove(data);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows and item rows inflate different layouts; getItemViewType decides which.
        if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.x_download_list_header_itemview, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.x_download_list_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Position 0 is the downloading header only when that section has rows; it hides
            // topView because nothing sits above it. Any other header is the finished header,
            // whose topView shows only when a downloading section is above it. Each title carries
            // its section's row count.
            if (downloadIngList.size() > 0 && position == 0) {
                headerViewHolder.topView.setVisibility(View.GONE);
                headerViewHolder.titleText.setText("正在下载（" + downloadIngList.size() + "）");
            } else {
                headerViewHolder.topView.setVisibility(downloadIngList.size() <= 0 ? View.GONE : View.VISIBLE);
                headerViewHolder.titleText.setText("已下载（" + downloadOkList.size() + "）");
            }
        } else if (holder instanceof ItemViewHolder) {
            // Item positions never fall on a header, so getItem returns a row here.
            XDownloadListData data = getItem(position);

            printMessage("getDownloadPath " + data.getDownloadPath());

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.nameText.setText(data.getGameName());

            if (!TextUtils.isEmpty(data.getGameLogo())) {
                Glide
                        .with(context)
                        .load(data.getGameLogo()).placeholder(R.drawable.ic_default)
                        .into(itemViewHolder.img);
            }
            itemViewHolder.progressBar.setProgress(data.getDownloadProgress());

            printMessage(data.getGameName() + " " + data.getCurrentBytes() + " " + data.getTotalBytes());

            // Equal current and total byte counts mark the row as complete, and then the progress
            // bar is hidden.
            itemViewHolder.progressBar.setVisibility(data.getCurrentBytes() == data.getTotalBytes() ? View.GONE : View.VISIBLE);

            // Complete rows show the total size, plus the version name when present. Others show
            // "current/total" when the total formats to non-empty text, otherwise only the current
            // size after a space.
            if (data.getCurrentBytes() == data.getTotalBytes()) {
                if (TextUtils.isEmpty(data.getVersionName()))
                    itemViewHolder.descText.setText(com.renledex.providers.DownloadUtils.calculateSize(context, data.getTotalBytes()));
                else {
                    itemViewHolder.descText.setText(com.renledex.providers.DownloadUtils.calculateSize(context, data.getTotalBytes()) + "  版本：" + data.getVersionName());
                }
            } else {
                if (!TextUtils.isEmpty(com.renledex.providers.DownloadUtils.calculateSize(context, data.getTotalBytes()))) {
                    itemViewHolder.descText.setText(com.renledex.providers.DownloadUtils.calculateSize(context, data.getCurrentBytes()) + "/" + com.renledex.providers.DownloadUtils.calculateSize(context, data.getTotalBytes()));
                } else {
                    printMessage("XDownloadListAdapter " + data.getCurrentBytes());
                    itemViewHolder.descText.setText(" " + com.renledex.providers.DownloadUtils.calculateSize(context, data.getCurrentBytes()));
                }
            }

            // Maps the DownloadManager status to a label and an icon. Statuses not listed leave
            // whatever the recycled view last showed.
            switch (data.getDownloadStatus()) {
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_PENDING:
                    itemViewHolder.statusText.setText("下载中");
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_pause);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    String downloadPath = data.getDownloadPath();
                    // Finished file on disk: an installed app with a higher versionCode in the row
                    // shows update, an installed app without one shows open, and an app not
                    // installed shows install.
                    if (new File(downloadPath).exists()) {
                        if (data.isInstallApp()) {
                            if (data.getVersionCode() > data.getCurrentVersionCode()) {
                                itemViewHolder.statusText.setText("更新");
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_install);
                            } else {
                                itemViewHolder.statusText.setText("打开");
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                            }
                        } else {
                            itemViewHolder.statusText.setText("安装");
                            itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_install);
                        }
                    } else {
                        // The file is gone. An app that is installed with no newer version shows
                        // open. Otherwise the isAvilible check decides between open and deleted.
                        if (!data.isInstallApp() || data.getVersionCode() > data.getCurrentVersionCode()) {
                            if (ApkDownUtils.isAvilible(context, mgr.alterDate(data.getGameName()))) {
                                itemViewHolder.statusText.setText("打开");
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                            } else {
                                itemViewHolder.statusText.setText("已删除");
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_delete);
                            }
                        } else {
                            itemViewHolder.statusText.setText("打开");
                            itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                        }
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    itemViewHolder.statusText.setText("下载失败");
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_start);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    itemViewHolder.statusText.setText("暂停");
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_start);
                    break;
            }
            // Listeners are created once per ViewHolder, so the tags are reset on every bind for
            // them to read the row now shown.
            itemViewHolder.statusView.setTag(data);
            itemViewHolder.itemView.setTag(data);

            itemViewHolder.cancelBtn.setTag(data);
        }
    }

    /**
     * Each non-empty section adds its rows plus one header. Example: 2 downloading and 3 finished
     * rows give 3 + 4 = 7; two empty lists give 0.
     */
    @Override
    public int getItemCount() {
        int index = 0;
        if (downloadIngList.size() > 0) {
            index += downloadIngList.size() + 1;
        }
        if (downloadOkList.size() > 0) {
            index += downloadOkList.size() + 1;
        }
        return index;
    }

    /**
     * Both lists are cleared first, and a null argument leaves that section empty. Rows are copied
     * into the adapter's own lists, so the caller's list objects are not kept. Rows with package
     * "com.renledex.browser" or a game id of Integer.MAX_VALUE are never shown.
     */
    public void setData(List<XDownloadListData> downloadingList, List<XDownloadListData> downloadedList) {
        downloadIngList.clear();
        downloadOkList.clear();
        if (downloadingList != null) {
            List<XDownloadListData> xDownloadListDatas = new ArrayList<XDownloadListData>();
            for (XDownloadListData data : downloadingList) {
                if ("com.renledex.browser".equals(data.getPackageName()))
                    continue;
                if (data.getGame_id() == Integer.MAX_VALUE)
                    continue;
                xDownloadListDatas.add(data);
            }
            downloadIngList.addAll(xDownloadListDatas);
        }
        if (downloadedList != null) {
            List<XDownloadListData> xDownloadListDatas = new ArrayList<XDownloadListData>();
            for (XDownloadListData data : downloadedList) {
                if ("com.renledex.browser".equals(data.getPackageName()))
                    continue;
                if (data.getGame_id() == Integer.MAX_VALUE)
                    continue;
                xDownloadListDatas.add(data);
            }
            downloadOkList.addAll(xDownloadListDatas);
        }
        // A single refresh after both lists are rebuilt.
        notifyDataSetChanged();
    }

    /**
     * The holder for both section headers; onBindViewHolder decides its title and whether topView
     * shows.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View topView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_text);

            topView = itemView.findViewById(R.id.top_view);
        }
    }

    /**
     * Looks up the row's views once. Its listeners read the row from the clicked view's tag, set
     * during binding.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView2 img;
        private TextView nameText;
        private ProgressBar progressBar;
        private TextView descText;
        private ImageView cancelBtn;
        private View statusView;
        private ImageView statusImg;
        private TextView statusText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            img = (RoundImageView2) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            descText = (TextView) itemView.findViewById(R.id.desc_text);

            cancelBtn = (ImageView) itemView.findViewById(R.id.cancel_btn);

            statusView = itemView.findViewById(R.id.status_view);
            statusImg = (ImageView) itemView.findViewById(R.id.status_img);
            statusText = (TextView) itemView.findViewById(R.id.status_text);

            // Tapping the cancel button and long-pressing the row both lead to the same delete
            // confirmation.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XDownloadListData data = (XDownloadListData) v.getTag();
                    showDeleteDialog(data);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    XDownloadListData data = (XDownloadListData) view.getTag();
                    showDeleteDialog(data);
                    // Returning true consumes the long press.
                    return true;
                }
            });

            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final XDownloadListData data = (XDownloadListData) v.getTag();
                    // Finished and running or pending rows go straight to the callback. Paused or
                    // failed rows need a network connection and then confirmation in
                    // askNetworkDialog. With no connection, a message is shown and nothing else
                    // happens.
                    if (data.getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                        if (mCallback != null)
                            mCallback.downloadingAction(data);
                    } else {
                        if (data.getDownloadStatus() == DownloadManager.STATUS_PAUSED || data.getDownloadStatus() == DownloadManager.STATUS_FAILED) {
                            if (!OptManager.getInstance().isNetworkConnected()) {
                                showMessage("网络未连接");
                                return;
                            } else {
                                // The OK listener is replaced on each tap, so the dialog acts on
                                // the row tapped most recently.
                                askNetworkDialog.setOkClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mCallback != null)
                                            mCallback.downloadingAction(data);
                                    }
                                }).show();
                            }
                        } else {
                            if (mCallback != null)
                                mCallback.downloadingAction(data);
                        }
                    }
                }
            });
        }

        /**
         * On confirm, the row is removed from the adapter first and only then passed to
         * deleteItem. Cancel does nothing.
         */
        private void showDeleteDialog(final XDownloadListData data) {
            //弹出对话框
            ConfirmationDialog confirmationDialog = new ConfirmationDialog(context, new ConfirmationDialogCallback() {
                @Override
                public void onSureClick() {
                    removeItem(data);
                    if (mCallback != null)
                        mCallback.deleteItem(data);
                }

                @Override
                public void cancelClick() {

                }
            }, "是否删除" + data.getGameName() + "?");
            confirmationDialog.showDialog();
        }
    }

    /**
     * Failures while closing are logged and not rethrown, so callers on teardown go on.
     */
    public void closeDb() {
        try {
            if (mgr != null)
                mgr.closeDB();
        } catch (Exception e) {
            LogHelper.e("Exception", e.getMessage());
        }
    }

    /**
     * deleteItem receives a row already removed from this adapter. downloadingAction receives a
     * row whose status control was tapped, after any network confirmation.
     */
    public interface ICallback {
        void deleteItem(XDownloadListData data);

        void downloadingAction(XDownloadListData data);
    }

    /**
     * May be null; every call site checks before use.
     */
    private ICallback mCallback;

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }
}

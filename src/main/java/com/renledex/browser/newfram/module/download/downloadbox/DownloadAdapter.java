/*
 * Binds rows of a downloads cursor to list items that show an icon, name, size, progress bar and
 * status label, and turns taps into download actions. setCursor stores the cursor from the list
 * screen, resolves column indices through initColumnId and refreshes the list. onBindViewHolder
 * then moves the shared cursor to each row and reads values by those cached indices. The click
 * handlers in DownloadViewHolder move that same cursor before reading it, so each read is preceded
 * by a moveToPosition. At most one row is expanded at a time, tracked by expandPosition, and the
 * DownloadManager built in the constructor carries out pause, resume and restart requests.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.R;
import com.renledex.browser.download.FileUtils;
import com.renledex.browser.newfram.utils.DasBitmap;
import com.renledex.browser.newfram.utils.IntentUtils;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    Context mContext;
    Cursor mCursor;
    LayoutInflater layoutInflater;

    /**
     * Column indices start at -1, meaning unresolved. initColumnId fills only those still at -1,
     * so the indices from the first non-empty cursor are kept for every later cursor, which must
     * share the same column layout.
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    private int mVersionIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    private int mDataColumnId = -1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;
    private int mGameIdColumnId = -1;
    /**
     * Adapter position of the single expanded row; -1 means no row is expanded. Starting at 0
     * makes the first row open on first display.
     */
    int expandPosition = 0;


    /**
     * Replaces the cursor and rebinds every row. Indices are resolved only when the cursor has at
     * least one row, since an empty cursor has nothing to bind. A null cursor makes getItemCount
     * return 0.
     */
    public void setCursor(Cursor mCursor) {
        this.mCursor = mCursor;
        if (mCursor!= null&& mCursor.getCount()>0) {
            initColumnId(mCursor);
        }

        notifyDataSetChanged();
    }

    private DownloadManager mDownloadManager;

    public DownloadAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        // Used by the status-button handler to pause, resume and restart downloads by their _id.
        mDownloadManager = new DownloadManager(mContext.getContentResolver(), mContext.getPackageName());
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(layoutInflater.inflate(R.layout.download_list_item_view, null));
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        // The expanded row shows its panel and the expand icon, and every other row is collapsed.
        // Both branches are needed because a recycled holder keeps the visibility of the row it
        // last showed.
        if (expandPosition >= 0 && position == expandPosition) {
            holder.expandImg.setImageResource(R.drawable.ic_download_expand);
            holder.expandView.setVisibility(View.VISIBLE);
        } else {
            holder.expandImg.setImageResource(R.drawable.ic_download_collapse);
            holder.expandView.setVisibility(View.GONE);
        }


        // The cursor is shared with the click handlers, so each bind positions it before reading
        // this row's columns.
        mCursor.moveToPosition(position);
        holder.nameText.setText(mCursor.getString(mAppNameId));
        DasBitmap.getInstance().display(holder.img, mCursor.getString(mImgUrlId));
        int status = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));

        long mCurrentBytes = mCursor.getLong(mCurrentBytesColumnId);
        long mTotalBytes = mCursor.getLong(mTotalBytesColumnId);

        holder.progressBar.setProgress((int) DownloadUtils.calculateProgress(mTotalBytes, mCurrentBytes));

        // Equal byte counts show a single size. Otherwise, for example current 524288 and total
        // 2097152, both values are formatted by calculateSize and joined by "/".
        if (mCurrentBytes == mTotalBytes) {
            holder.desText.setText(DownloadUtils.calculateSize(mContext, mTotalBytes));
        } else {
            holder.desText.setText(DownloadUtils.calculateSize(mContext, mCurrentBytes) + "/" + DownloadUtils.calculateSize(mContext, mTotalBytes));
        }

        // The raw status is passed through translateStatus and then matched against
        // DownloadManager constants. A status that matches no case leaves statusText and statusImg
        // as the holder's previous binding set them.
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL: //下载完成
                String path = mCursor.getString(mDataColumnId);
                File file = new File(path);
                // For a finished download the label depends on the file at the _data path: a
                // missing file gives the deleted label, otherwise isApkInstall chooses between the
                // installed and install labels.
                if (file.exists()) {
                    if (IntentUtils.isApkInstall(mContext, path)) {
                        holder.statusText.setText("已安装");
                    } else {
                        holder.statusText.setText("安装");
                    }
                } else {
                    holder.statusText.setText("已删除");
                }
                holder.statusImg.setImageResource(R.drawable.ic_download_install);
                break;
            case DownloadManager.STATUS_PAUSED: //暂停
                holder.statusText.setText("暂停");
                holder.statusImg.setImageResource(R.drawable.ic_download_start);
                break;
            case DownloadManager.STATUS_FAILED://下载失败
                holder.statusText.setText("下载失败");
                holder.statusImg.setImageResource(R.drawable.ic_download_start);
                break;
            case DownloadManager.STATUS_PENDING: //下载中...
            case DownloadManager.STATUS_RUNNING:
                holder.statusText.setText("下载中");
                holder.statusImg.setImageResource(R.drawable.ic_download_pause);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img;
        TextView nameText, desText, statusText;
        ImageView statusImg, expandImg;
        ProgressBar progressBar;

        View deleteView, statusView, presentView, expandView, contentView;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            img = (RoundedImageView) itemView.findViewById(R.id.download_app_icon_imageview);
            nameText = (TextView) itemView.findViewById(R.id.download_name_text);

            desText = (TextView) itemView.findViewById(R.id.download_des_text);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            deleteView = itemView.findViewById(R.id.download_delete_view);

            presentView = itemView.findViewById(R.id.download_present_view);

            statusText = (TextView) itemView.findViewById(R.id.download_status_text);

            statusImg = (ImageView) itemView.findViewById(R.id.download_status_img);

            expandImg = (ImageView) itemView.findViewById(R.id.download_expand_img);

            expandView = itemView.findViewById(R.id.download_expand_view);

            contentView = itemView.findViewById(R.id.download_content_view);

            statusView = itemView.findViewById(R.id.download_status_view);

            // The holder starts collapsed; onBindViewHolder sets the real state on each bind.
            expandImg.setImageResource(R.drawable.ic_download_collapse);
            expandView.setVisibility(View.GONE);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the expanded row collapses it, and tapping any other row moves the
                    // expansion there. A full refresh is needed so that the previously expanded
                    // row is also rebound as collapsed.
                    if (expandPosition == getPosition()) {
                        expandPosition = -1;
                    } else {
                        expandPosition = getPosition();
                    }

                    notifyDataSetChanged();
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positioned here so the dialog message reads the tapped row's app name.
                    mCursor.moveToPosition(getPosition());

                    new ConfirmationDialog(mContext,
                            new ConfirmationDialogCallback() {
                                @Override
                                public void onSureClick() {
                                    // Uses the adapter position at confirm time, and deleteItem
                                    // repositions the cursor itself because binds may have moved
                                    // it while the dialog was open. When the held cursor reports
                                    // no rows, it is dropped so that getItemCount returns 0.
                                    deleteItem(getAdapterPosition());
                                    if (mCursor.getCount() == 0) {
                                        mCursor = null;
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void cancelClick() {

                                }
                            }, "是否删除" + mCursor.getString(mAppNameId)).showDialog();
                }
            });

            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cursor is left on whatever row was last bound, so it must be moved to
                    // this row before its status and _id are read.
                    mCursor.moveToPosition(getPosition());

                    int mStatus = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));
                    long id = mCursor.getLong(mIdColumnId);

                    // A finished row opens its file, or shows a toast and removes the download
                    // record when the data file is gone. A paused row resumes, a failed row
                    // restarts and a pending or running row pauses, all keyed by the row's _id.
                    // This handler does not refresh the list; changes appear when a new cursor is
                    // passed to setCursor.
                    switch (mStatus) {
                        case 8: //下载完成
                            // mLocalUriColumnId and mDataColumnId both resolve the _data column,
                            // so path and dataPath hold the same string.
                            String path = mCursor.getString(mLocalUriColumnId);
                            String dataPath = mCursor.getString(mDataColumnId);
                            File file = new File(dataPath);
                            if (file.exists()) {
                                FileUtils.openFile(mContext, path);
                            } else {
                                CommonUtils.showToast(mContext, "文件已被删除~");
                                DownloadUtils.deleteDownload(mContext, mCursor);
                            }
                            break;
                        case 4: //暂停
                            mDownloadManager.resumeDownload(id);
                            break;

                        case 16://下载失败
                            mDownloadManager.restartDownload(id);
                            break;
                        case 1: //下载中...
                        case 2:
                            mDownloadManager.pauseDownload(id);
                            break;
                    }
                }
            });


        }
    }

    /**
     * Moves the cursor to the given row and deletes that download through DownloadUtils. Any
     * exception is only printed, so the caller gets no sign of failure.
     */
    public void deleteItem(int position) {
        try {
            mCursor.moveToPosition(position);
            DownloadUtils.deleteDownload(mContext, mCursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks, so that index stays unresolved and
     * is tried again on the next non-empty cursor passed to setCursor.
     */
    private void initColumnId(Cursor cursor) {

        if (mIdColumnId == -1) {
            mIdColumnId = cursor
                    .getColumnIndex("_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor
                    .getColumnIndex("title");
        }
        if (mVersionIdColumnId == -1) {
            mVersionIdColumnId = cursor
                    .getColumnIndex("version_id");
        }

        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor
                    .getColumnIndex("status");
        }
        if (mLastModification == -1) {
            mLastModification = cursor
                    .getColumnIndex("lastmod");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor
                    .getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor
                    .getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = cursor
                    .getColumnIndex("_data");
        }
        if (mMimeTypeColumnId == -1) {
            mMimeTypeColumnId = cursor
                    .getColumnIndex("mimetype");
        }

        if (mDataColumnId == -1) {
            mDataColumnId = cursor
                    .getColumnIndex("_data");
        }
        if (mImgUrlId == -1) {
            mImgUrlId = cursor
                    .getColumnIndex("imgUrl");
        }
        if (mAppNameId == -1) {
            mAppNameId = cursor
                    .getColumnIndex("appName");
        }
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor
                    .getColumnIndex("game_id");
        }
    }
}

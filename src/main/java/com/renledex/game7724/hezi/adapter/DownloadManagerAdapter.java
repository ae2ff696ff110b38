/*
 * Backs a two-group expandable list of APK downloads: group 0 holds downloads in progress and
 * group 1 holds finished ones, both stored in the apks map keyed by group id, which is also the
 * group position. Rows are bound from ApkInfo entries, with layouts, views and strings resolved by
 * name through ResNames. Entries reach the lists through addApkInfo and through the
 * DownloadCallback returned by getDownloadCallback, whose progress handler moves an entry from
 * group 0 to group 1 once its downloaded size reaches its total size. The pause/start and install
 * controls read their row's position from a "group_child" tag set during binding and then call
 * DownloadSdk or OptManager. Every state change ends in notifyDataSetChanged, so all rows are
 * rebound from the shared lists.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.game7724.hezi.DownloadSdk;
import com.renledex.game7724.hezi.common.DownloadCallback;
import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.Apk;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.ui.widget.HProgressBar;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManagerAdapter extends BaseExpandableListAdapter {

    private final String TAG = getClass().getSimpleName();

    private LayoutInflater inflater;
    private ResNames mResNames;
    private Context context;
    /**
     * Group id to group; ids 0 and 1 double as group positions, because getGroup looks groups up
     * by position in this map.
     */
    private Map<Integer, GroupItem> apks = new HashMap<>();
    private DBApi mDBApi;
    /**
     * Fallback app names keyed by download URL; binding and every add path read it when an entry
     * has no usable name.
     */
    private Map<String, String> appNameMap;
    /**
     * Formats megabyte values with exactly one decimal place, e.g. 2.5 shows as "2.5" and 10 as
     * "10.0".
     */
    private DecimalFormat mDecimalFormat;

    /**
     * Not callable from outside, so every instance goes through the Context constructor and has
     * its inflater, database and resource lookups set.
     */
    private DownloadManagerAdapter() {
        super();
    }

    public DownloadManagerAdapter(Context context) {
        // Fails fast, because the inflater, DBApi and ResNames all need a context and a null one
        // would only fail later inside them.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
        mDBApi = DBApi.getInstance(context);
        mResNames = new ResNames(context);

        // Group 0 is the in-progress list; the progress callback, resetStartBtn and resetPauseBtn
        // only search this id.
        GroupItem groupItem1 = new GroupItem(0);
        groupItem1.setTitle("正在下载");
        apks.put(groupItem1.getId(), groupItem1);

        // Group 1 is the finished list that addToGroup1 fills; the install button is shown for its
        // rows.
        GroupItem groupItem2 = new GroupItem(1);
        groupItem2.setTitle("下载完毕");
        apks.put(groupItem2.getId(), groupItem2);

        appNameMap = new HashMap<>();

        mDecimalFormat = new DecimalFormat("0.0");
    }

    @Override
    public int getGroupCount() {
        return apks.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return apks.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getGroup(groupPosition).getId();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getApkInfoList().size();
    }

    @Override
    public ApkInfo getChild(int groupPosition, int childPosition) {
        List<ApkInfo> list = getGroup(groupPosition).getApkInfoList();
        // An index past the end returns null instead of throwing, which lets the click handlers
        // ignore a tag that points at a row removed since binding.
        if (childPosition > list.size() - 1) {
            return null;
        }
        return list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids; since hasStableIds is false, the list does not rely on an id
        // staying with the same entry after a change.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflation and view lookups happen only for a new row; recycled rows reuse the
        // GroupHolder kept in the view tag.
        if (null == convertView) {
            convertView = inflater.inflate(getResId("item_list_download_manager_group"), null);
            GroupHolder holder = new GroupHolder();
            holder.titleTView = (TextView) convertView.findViewById(getResId("item_list_download_manager_group_tview_title"));
            holder.numTView = (TextView) convertView.findViewById(getResId("item_list_download_manager_group_tview_num"));
            convertView.setTag(holder);
        }

        GroupHolder holder = (GroupHolder) convertView.getTag();
        holder.titleTView.setText(getGroup(groupPosition).getTitle());
        // Shows the group's entry count in parentheses, e.g. "(3)" for three downloads.
        holder.numTView.setText("(" + getGroup(groupPosition).getApkInfoList().size() + ")");

        return convertView;
    }

    /**
     * All layouts, views, strings and drawables are resolved by resource name through ResNames
     * rather than by generated constants.
     */
    private int getResId(String name) {
        return mResNames.getResId(name);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Listeners are attached only when the row is first inflated; they never capture a
        // position and instead read the tag refreshed on each bind, so they stay correct after the
        // row is recycled.
        if (null == convertView) {
            convertView = inflater.inflate(getResId("item_list_download_manager_child"), null);
            ChildHolder holder = new ChildHolder();

            holder.iviewIcon = (ImageView) convertView.findViewById(getResId("item_list_download_manager_child_iview_icon"));
            holder.viewLine = convertView.findViewById(getResId("item_list_download_manager_child_view_line"));
            holder.viewSpace = convertView.findViewById(getResId("item_list_download_manager_child_view_space"));
            holder.downloadingView = convertView.findViewById(getResId("item_list_download_manager_child_view_status_downloading"));
            holder.downloadokView = convertView.findViewById(getResId("item_list_download_manager_child_view_status_download_ok"));

            holder.tViewAppName = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_app_name"));
            holder.progressBar = (HProgressBar) convertView.findViewById(getResId("item_list_download_manager_child_progress"));
            holder.tviewProgress = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_progress"));
            holder.tviewDownloadSize = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_download_size"));
            holder.tviewSize = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_size"));
            holder.viewPauseOrStart = convertView.findViewById(getResId("item_list_download_manager_child_view_pause_or_start"));
            holder.iviewPauseOrStart = (ImageView) convertView.findViewById(getResId("item_list_download_manager_child_btn_pause_or_start"));
            holder.iviewPauseing = (ImageView) convertView.findViewById(getResId("item_list_download_manager_child_iview_pauseing"));
            holder.tviewPauseOrStart = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_pause_or_start"));

            holder.tViewAppName2 = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_app_name2"));
            holder.tviewSize2 = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_size2"));
            holder.tviewVersion = (TextView) convertView.findViewById(getResId("item_list_download_manager_child_tview_version"));
            holder.btnInstall = (Button) convertView.findViewById(getResId("item_list_download_manager_child_btn_install"));

            // Makes the container take taps itself; the icon and label inside it are located from
            // the tapped view in the handler.
            holder.viewPauseOrStart.setClickable(true);
            holder.viewPauseOrStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag has the form "group_child", e.g. "0_2" for the third row of the
                    // in-progress group, split on the underscore.
                    String tag = view.getTag().toString();
                    int groupPosition = Integer.parseInt(tag.split("_")[0]);
                    int childPosition = Integer.parseInt(tag.split("_")[1]);
                    ApkInfo apkInfo = getChild(groupPosition, childPosition);
                    if (null == apkInfo) {
                        return;
                    }

                    // While a pause request is pending, further taps are ignored, so no second
                    // pause or start call is sent before the status settles.
                    if (apkInfo.getDownloadFile().getStatus() == DownloadStatus.DOWNLOAD_ING_TO_PAUSE) {
                        LogHelper.e(TAG, "暂停下载中...");
                        return;
                    }

                    //用于开始/暂停下载
                    TextView tviewPauseOrStart = (TextView) view.findViewById(getResId("item_list_download_manager_child_tview_pause_or_start"));
                    // These lookups search inside the tapped container, so they find the controls
                    // of the row that was tapped rather than of another recycled row.
                    ImageView iviewPauseOrStart = (ImageView) view.findViewById(getResId("item_list_download_manager_child_btn_pause_or_start"));
                    ImageView iviewPauseing = (ImageView) view.findViewById(getResId("item_list_download_manager_child_iview_pauseing"));

                    DownloadStatus status = apkInfo.getDownloadFile().getStatus();
                    // Only a running download is paused; every other status (none, paused, failed,
                    // finished) takes the start/continue path.
                    if (DownloadStatus.DOWNLOAD_ING.equals(status)) {
                        boolean isOk = DownloadSdk.getInstance().pauseDownload(context, apkInfo.getDownloadUrl());
                        if (isOk) {
                            apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_ING_TO_PAUSE);
                            tviewPauseOrStart.setText(getResId("hezhi_btn_download_ing_to_pause"));
                            iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_start_bg"));
                            iviewPauseOrStart.setVisibility(View.GONE);
                            iviewPauseing.setVisibility(View.VISIBLE);
                            // The pausing image's drawable must be an AnimationDrawable; the frame
                            // animation runs until the status changes and a rebind hides the
                            // image.
                            AnimationDrawable animationDrawable = (AnimationDrawable) iviewPauseing.getDrawable();
                            animationDrawable.start();
                        }
                    } else {
                        //开始下载/继续下载
                        iviewPauseing.setVisibility(View.GONE);
                        iviewPauseOrStart.setVisibility(View.VISIBLE);

                        // The start request carries only the URL; the SDK receives no size or
                        // status from this row.
                        DownloadFile downloadFile = new DownloadFile().setDownloadUrl(apkInfo.getDownloadUrl());
                        boolean isOk = DownloadSdk.getInstance().startDownload(context, downloadFile);
                        if (isOk) {
                            apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_ING);
                            tviewPauseOrStart.setText(getResId("hezhi_btn_download_pause"));
                            iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_pause_bg"));
                        }
                    }
                    // Rebinding every row lets getChildView redraw this row from the status just
                    // set, matching the manual view changes above.
                    notifyDataSetChanged();
                }
            });

            holder.btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //安装游戏apk
                    String tag = v.getTag().toString();
                    int groupPosition = Integer.parseInt(tag.split("_")[0]);
                    int childPosition = Integer.parseInt(tag.split("_")[1]);
                    ApkInfo apkInfo = getChild(groupPosition, childPosition);
                    if (null == apkInfo) {
                        return;
                    }
                    // The file path is derived from the download URL alone. The app's installer
                    // opens that file, from Android 7 through the app's FileProvider.
                    File file = FileUtil.getDownloadFile(apkInfo.getDownloadUrl());
                    // The file path depends only on the URL, so a file deleted after download is
                    // reported with a toast instead of starting the installer.
                    if (!file.exists()) {
                        showMsg("文件不存在");
                        return;
                    }
                    OptManager.getInstance().installApk(file);
                }
            });

            convertView.setTag(holder);
        }

        ChildHolder holder = (ChildHolder) convertView.getTag();

        // Rows of group 0 show the progress panel and rows of group 1 the install panel; both
        // panels live in the same recycled layout.
        if (getGroup(groupPosition).getId() == 0) {
            holder.downloadingView.setVisibility(View.VISIBLE);
            holder.downloadokView.setVisibility(View.GONE);
        } else if (getGroup(groupPosition).getId() == 1) {
            holder.downloadingView.setVisibility(View.GONE);
            holder.downloadokView.setVisibility(View.VISIBLE);
        }

        // Unlike getChild, this reads the list directly, so the check below only catches a null
        // stored in the list.
        ApkInfo apkInfo = getGroup(groupPosition).getApkInfoList().get(childPosition);
        if (null == apkInfo) {
            LogHelper.e(TAG, "apkInfo is null " + groupPosition + " " + childPosition);
            return convertView;
        }

        // Glide loads the icon asynchronously into the recycled image view, replacing whatever the
        // previous row showed.
        Glide.with(context).load(apkInfo.getIconUrl()).into(holder.iviewIcon);

        // The name comes from the entry itself, then from the saved database record for the URL,
        // then from appNameMap; a blank result leaves the label empty.
        String appName = apkInfo.getAppName().trim().isEmpty() ? "" : apkInfo.getAppName();
        if (appName.isEmpty()) {
            ApkInfo savedApkInfo = mDBApi.searchApkInfo(apkInfo.getDownloadUrl());
            if (null != savedApkInfo && !savedApkInfo.getAppName().trim().isEmpty()) {
                appName = savedApkInfo.getAppName();
            } else {
                String s = appNameMap.get(apkInfo.getDownloadUrl());
                if (null != s && !s.trim().isEmpty()) {
                    appName = s;
                }
            }
        }

        holder.tViewAppName.setText(appName);

        // Downloaded bytes are capped at the total size, so the bar never passes 100%.
        long downloadedBytes = apkInfo.getDownloadFile().getDownLoadSize() > apkInfo.getDownloadFile().getSize() ? apkInfo.getDownloadFile().getSize() : apkInfo.getDownloadFile().getDownLoadSize();
        // Example: 3145728 downloaded of 10485760 bytes gives 3.0 MB of 10.0 MB, a ratio of 0.3,
        // the label "30%" and the size texts "3.0M" and "10.0M".
        float downloadedMb = (downloadedBytes * 1.0f / (1024 * 1024));
        float totalMb = (apkInfo.getDownloadFile().getSize() * 1.0f / (1024 * 1024));

        float downloadedRatio = 0;
        // A total of zero (size not yet known) leaves the ratio at 0 rather than dividing by zero,
        // so the row shows "0%".
        if (0 != totalMb) {
            downloadedRatio = (downloadedMb * 1.0f / totalMb);
        }
        holder.progressBar.setProgress(downloadedRatio);
        // The cast truncates, so 0.999 shows "99%" and "100%" appears only when the downloaded
        // size equals the total.
        holder.tviewProgress.setText((int) (downloadedRatio * 100) + "%");
        holder.tviewDownloadSize.setText(mDecimalFormat.format(downloadedMb) + "M");
        holder.tviewSize.setText(mDecimalFormat.format(totalMb) + "M");


        holder.tViewAppName2.setText(appName);
        holder.tviewSize2.setText(mDecimalFormat.format(totalMb) + "M");
        holder.tviewVersion.setText("版本:" + apkInfo.getVersion());

        // Both tags are rewritten on every bind because recycled rows keep listeners whose only
        // link to the data is this tag.
        holder.btnInstall.setTag(groupPosition + "_" + childPosition);
        holder.viewPauseOrStart.setTag(groupPosition + "_" + childPosition);

        // The status picks the control: running shows pause, paused shows continue, a pending
        // pause shows the animation, and every other status shows start.
        if (DownloadStatus.DOWNLOAD_ING.equals(apkInfo.getDownloadFile().getStatus())) {
            holder.iviewPauseing.setVisibility(View.GONE);
            holder.iviewPauseOrStart.setVisibility(View.VISIBLE);
            holder.tviewPauseOrStart.setText(getResId("hezhi_btn_download_pause"));
            holder.iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_pause_bg"));
        } else if (DownloadStatus.DOWNLOAD_PAUSE.equals(apkInfo.getDownloadFile().getStatus())) {
            holder.iviewPauseing.setVisibility(View.GONE);
            holder.iviewPauseOrStart.setVisibility(View.VISIBLE);
            holder.tviewPauseOrStart.setText(getResId("hezhi_btn_download_continue"));
            holder.iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_start_bg"));
        } else if (DownloadStatus.DOWNLOAD_ING_TO_PAUSE.equals(apkInfo.getDownloadFile().getStatus())) {
            holder.iviewPauseing.setVisibility(View.VISIBLE);
            holder.iviewPauseOrStart.setVisibility(View.GONE);
            holder.tviewPauseOrStart.setText(getResId("hezhi_btn_download_ing_to_pause"));
            holder.iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_start_bg"));
        } else {
            holder.iviewPauseing.setVisibility(View.GONE);
            holder.iviewPauseOrStart.setVisibility(View.VISIBLE);
            holder.tviewPauseOrStart.setText(getResId("hezhi_btn_download_start"));
            holder.iviewPauseOrStart.setImageResource(getResId("hezhi_btn_download_start_bg"));
        }

        // The last row of a group swaps its divider line for a spacer.
        if (childPosition == getGroup(groupPosition).getApkInfoList().size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
            holder.viewSpace.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.viewSpace.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; interaction goes through the pause/start container and the
        // install button only.
        return false;
    }

    /**
     * Short toast on the adapter's context; used for the missing-file case of the install button.
     */
    private void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds to the in-progress group only; URLs rejected by checkApkUrl and null entries are
     * dropped without any change.
     */
    public void addApkInfo(ApkInfo apkInfo) {
        if (null == apkInfo || !FileUtil.checkApkUrl(apkInfo.getDownloadUrl())) {
            return;
        }

        boolean isDownloadIng = false;
        List<ApkInfo> apkInfoList = apks.get(0).getApkInfoList();
        for (ApkInfo listedApkInfo : apkInfoList) {
            // An entry with the same URL is replaced by the new object and moved to the end of the
            // list, so each URL appears at most once through this path.
            if (listedApkInfo.getDownloadUrl().equals(apkInfo.getDownloadUrl())) {
                isDownloadIng = true;
                apkInfoList.remove(listedApkInfo);

                String appName = appNameMap.get(apkInfo.getDownloadUrl());
                if (null != appName && !appName.trim().isEmpty()) {
                    apkInfo.setAppName(appName).setIconUrl(apkInfo.getIconUrl());
                }

                apkInfoList.add(apkInfo);
                // Leaving the loop right after removing and adding keeps the for-each iterator
                // from running over the changed list.
                break;
            }
        }

        if (!isDownloadIng) {
            String appName = appNameMap.get(apkInfo.getDownloadUrl());
            if (null != appName && !appName.trim().isEmpty()) {
                apkInfo.setAppName(appName);
            }
            apkInfoList.add(apkInfo);
        }

        notifyDataSetChanged();
    }

    public void addApkInfo(int groupId, ApkInfo apkInfo) {
        // Group ids outside the map are rejected by the upper bound; ids 0 and 1 are the ones
        // accepted.
        if (null == apkInfo || !FileUtil.checkApkUrl(apkInfo.getDownloadUrl()) || groupId >= apks.size()) {
            return;
        }
        // A finished entry is added only if its downloaded file is still on disk, so the install
        // button never shows for a missing file.
        if (groupId == 1) {
            File file = FileUtil.getDownloadFile(apkInfo.getDownloadUrl());
            if (!file.exists()) {
                return;
            }
        }

        boolean isDownloadIng = false;
        List<ApkInfo> apkInfoList = apks.get(groupId).getApkInfoList();
        for (ApkInfo listedApkInfo : apkInfoList) {
            // Same replace-and-move-to-end rule as the single-argument overload, applied to the
            // chosen group.
            if (listedApkInfo.getDownloadUrl().equals(apkInfo.getDownloadUrl())) {
                isDownloadIng = true;
                apkInfoList.remove(listedApkInfo);
                String appName = appNameMap.get(apkInfo.getDownloadUrl());
                if (null != appName && !appName.trim().isEmpty()) {
                    apkInfo.setAppName(appName);
                }
                apkInfoList.add(apkInfo);
                break;
            }
        }

        if (!isDownloadIng) {
            String appName = appNameMap.get(apkInfo.getDownloadUrl());
            if (null != appName && !appName.trim().isEmpty()) {
                apkInfo.setAppName(appName);
            }
            apkInfoList.add(apkInfo);
        }

        notifyDataSetChanged();
    }

    /**
     * Adds a finished entry unless its URL is already listed; an existing entry is kept and only
     * its name is refreshed from appNameMap.
     */
    private void addToGroup1(ApkInfo apkInfo) {
        if (null == apkInfo) {
            return;
        }

        boolean contains = false;
        List<ApkInfo> apkInfoList = apks.get(1).getApkInfoList();
        for (ApkInfo listedApkInfo : apkInfoList) {
            if (apkInfo.getDownloadUrl().equals(listedApkInfo.getDownloadUrl())) {
                contains = true;
                String appName = appNameMap.get(apkInfo.getDownloadUrl());
                if (null != appName && !appName.trim().isEmpty()) {
                    listedApkInfo.setAppName(appName);
                }

                notifyDataSetChanged();
                break;
            }
        }

        if (!contains) {
            String appName = appNameMap.get(apkInfo.getDownloadUrl());
            if (null != appName && !appName.trim().isEmpty()) {
                apkInfo.setAppName(appName);
            }
            apkInfoList.add(apkInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the download events handed out by getDownloadCallback; each handler finds entries
     * by URL and ends with a rebind when something changed.
     */
    private DownloadCallback mDownloadCallback = new DownloadCallback() {
        @Override
        public void adapterNotifyDataSetChanged(ApkInfo apkInfo) {
            // Only logs; the entry passed in is not used.
            LogHelper.e(TAG, "adapterNotifyDataSetChanged");
        }

        @Override
        public void startDownload(String downloadUrl) {
            if (!FileUtil.checkApkUrl(downloadUrl)) {
                return;
            }
            LogHelper.e(TAG, "startDownload");
            // Only logs when the URL is listed; no status or row changes here, the status is set
            // by the button handler or updateStatus.
            List<ApkInfo> apkInfoList = apks.get(0).getApkInfoList();
            for (ApkInfo apkInfo : apkInfoList) {
                if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                    LogHelper.e(TAG, "startDownload2");
                    break;
                }
            }
        }

        @Override
        public void endDownload(String downloadUrl, final Apk apk) {
            // Image URLs pass this guard, but only APK URLs change any entry below.
            if (!FileUtil.checkApkUrl(downloadUrl) && !FileUtil.isSupportDownloadImageByUrl(downloadUrl)) {
                return;
            }

            LogHelper.e(TAG, "endDownload");

            if (FileUtil.checkApkUrl(downloadUrl)) {
                boolean isFind = false;
                // Searches both groups, since a completed entry may already have been moved to
                // group 1 by the progress handler.
                for (Map.Entry<Integer, GroupItem> entry : apks.entrySet()) {
                    List<ApkInfo> apkInfoList = entry.getValue().getApkInfoList();
                    for (ApkInfo apkInfo : apkInfoList) {
                        if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                            isFind = true;
                            apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_SUCCESS);
                            if (null != apk) {
                                // Name, package and version come from the parsed APK; the entry
                                // stays in whichever group it was found.
                                apkInfo.setAppName(apk.getAppName()).setPackageName(apk.getPackageName()).setVersion(apk.getVersion());
                            }
                            notifyDataSetChanged();
                            LogHelper.e(TAG, "endDownload2");
                            break;
                        }
                    }
                    // The flag carries the inner break out to the outer loop, so only the first
                    // matching entry is updated.
                    if (isFind) {
                        break;
                    }
                }
            }

        }

        // Marks the first entry with this URL in either group as failed, which binds it with the
        // start label again.
        @Override
        public void failDownload(String downloadUrl, String errorMsg) {
            if (!FileUtil.checkApkUrl(downloadUrl)) {
                return;
            }
            LogHelper.e(TAG, "failDownload");
            boolean isFind = false;
            for (Map.Entry<Integer, GroupItem> entry : apks.entrySet()) {
                List<ApkInfo> apkInfoList = entry.getValue().getApkInfoList();
                for (ApkInfo apkInfo : apkInfoList) {
                    if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                        isFind = true;
                        apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_FAIL);
                        notifyDataSetChanged();
                        LogHelper.e(TAG, "failDownload2");
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }

        @Override
        public void updateStatus(String downloadUrl, DownloadStatus downloadStatus) {
            if (!FileUtil.checkApkUrl(downloadUrl)) {
                return;
            }
            LogHelper.e(TAG, "updateStatus");
            boolean isFind = false;
            for (Map.Entry<Integer, GroupItem> entry : apks.entrySet()) {
                List<ApkInfo> apkInfoList = entry.getValue().getApkInfoList();
                for (ApkInfo apkInfo : apkInfoList) {
                    if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                        isFind = true;
                        apkInfo.getDownloadFile().setStatus(downloadStatus);
                        notifyDataSetChanged();
                        LogHelper.e(TAG, "updateStatus2");
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }

        @Override
        public void progress(String downloadUrl, long fileLength, long fileSize) {
            if (!FileUtil.checkApkUrl(downloadUrl)) {
                return;
            }

            ApkInfo apkInfoToGroup1 = null;
            boolean isOk = false;
            List<ApkInfo> apkInfoList = apks.get(0).getApkInfoList();
            for (ApkInfo apkInfo : apkInfoList) {
                if (apkInfo.getDownloadUrl().equals(downloadUrl)) {
                    isOk = true;
                    // Stored progress is capped at the total, e.g. 6 bytes reported of 5 stores 5.
                    apkInfo.getDownloadFile().setDownLoadSize(fileLength > fileSize ? fileSize : fileLength).setSize(fileSize);
                    // With the cap, this holds exactly when fileLength >= fileSize, so the move
                    // below always has an entry to move; a size of 0 with 0 downloaded counts as
                    // complete.
                    if (apkInfo.getDownloadFile().getDownLoadSize() >= apkInfo.getDownloadFile().getSize()) {
                        apkInfoToGroup1 = apkInfo;
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
            if (!isOk) {
                // For an unknown URL the entry is rebuilt from the saved database record, then
                // given the reported sizes and any name from appNameMap.
                ApkInfo newApkInfo = new ApkInfo();
                ApkInfo savedApkInfo = mDBApi.searchApkInfo(downloadUrl);
                newApkInfo.copyFrom(savedApkInfo);
                newApkInfo.setDownloadUrl(downloadUrl).getDownloadFile().setSize(fileSize).setDownLoadSize(fileLength > fileSize ? fileSize : fileLength);

                String s = appNameMap.get(newApkInfo.getDownloadUrl());
                if (null != s && !s.trim().isEmpty()) {
                    newApkInfo.setAppName(s);
                }

                // A finished unknown download goes straight to group 1; otherwise it starts a new
                // in-progress row.
                if (fileLength >= fileSize) {
                    addToGroup1(newApkInfo);
                } else {
                    apks.get(0).getApkInfoList().add(newApkInfo);
                }
                notifyDataSetChanged();
            } else {
                if (fileLength >= fileSize) {
                    // Removal happens after the loop has ended, so the list is not changed while
                    // it is iterated; addToGroup1 then appends the same object to group 1.
                    apks.get(0).getApkInfoList().remove(apkInfoToGroup1);
                    addToGroup1(apkInfoToGroup1);
                }
            }
        }
    };

    /**
     * Hands out the single callback instance, so every event updates this adapter's lists.
     */
    public DownloadCallback getDownloadCallback() {
        return mDownloadCallback;
    }

    public void clear() {
        // Empties both groups but keeps the groups themselves, so the list still shows two headers
        // with "(0)".
        for (Map.Entry<Integer, GroupItem> entry : apks.entrySet()) {
            entry.getValue().getApkInfoList().clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the first in-progress entry with this URL back to no status, which binds it with the
     * start label.
     */
    public void resetStartBtn(String downloadUrl) {
        if (!FileUtil.checkApkUrl(downloadUrl)) {
            return;
        }
        List<ApkInfo> apkInfoList = apks.get(0).getApkInfoList();
        for (ApkInfo apkInfo : apkInfoList) {
            if (downloadUrl.equals(apkInfo.getDownloadUrl())) {
                apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_NONE);
                LogHelper.e(TAG, "resetStartBtn");
                break;
            }
        }
        // Rebinds even when no entry matched.
        notifyDataSetChanged();
    }

    /**
     * Sets the matching in-progress entry to running, which binds it with the pause label and ends
     * a pending-pause animation.
     */
    public void resetPauseBtn(String downloadUrl) {
        if (!FileUtil.checkApkUrl(downloadUrl)) {
            return;
        }
        List<ApkInfo> apkInfoList = apks.get(0).getApkInfoList();
        for (ApkInfo apkInfo : apkInfoList) {
            if (downloadUrl.equals(apkInfo.getDownloadUrl())) {
                apkInfo.getDownloadFile().setStatus(DownloadStatus.DOWNLOAD_ING);
                LogHelper.e(TAG, "resetPauseBtn");
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * View references for a group header, cached in the header view's tag.
     */
    private static class GroupHolder {
        private TextView titleTView;
        private TextView numTView;
    }

    /**
     * View references for one row, cached in the row view's tag; both the progress and install
     * panels are held because either may be shown after recycling.
     */
    private static class ChildHolder {
        private View downloadingView;
        private View downloadokView;

        private ImageView iviewIcon;
        private View viewLine;
        private View viewSpace;

        private TextView tViewAppName;
        private HProgressBar progressBar;
        private TextView tviewProgress;
        private TextView tviewDownloadSize;
        private TextView tviewSize;
        private View viewPauseOrStart;
        private ImageView iviewPauseOrStart;
        private ImageView iviewPauseing;
        private TextView tviewPauseOrStart;

        private TextView tViewAppName2;
        private TextView tviewSize2;
        private TextView tviewVersion;
        private Button btnInstall;
    }

    /**
     * One group: its id, which is also its position and map key, its header title, and its mutable
     * entry list that the adapter changes in place.
     */
    private static class GroupItem {

        private int id = 0;
        private String title;
        private List<ApkInfo> apkInfoList = new ArrayList<>();

        private GroupItem() {
            super();
        }

        /**
         * Each group starts with its own empty list.
         */
        public GroupItem(int id) {
            this.id = id;
            apkInfoList = new ArrayList<>();
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public GroupItem setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Returns the live list, so callers' additions and removals change the group directly.
         */
        public List<ApkInfo> getApkInfoList() {
            return apkInfoList;
        }

    }

}

/*
 * Describes an app download as a t_apkinfo row, keyed by download_url, which also references
 * t_download_file. BaseTable reads the @ColumnInject fields reflectively to build the table, the
 * ContentValues and the cursor mapping. The downloadFile field is not a column; it is kept in step
 * with the URL by setDownloadUrl. Setters normalise their input and return this, so copyFrom can
 * chain them. The object also travels between components as a Parcelable whose write and read
 * order must match field for field.
 */
package com.renledex.game7724.hezi.database.table;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.renledex.game7724.hezi.annotation.ColumnInject;
import com.renledex.game7724.hezi.annotation.TableInject;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.ImageUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.util.Arrays;

/**
 * apk信息
 */
@TableInject(name = ApkInfo.TABLE_NAME)
public final class ApkInfo extends BaseTable implements Parcelable {
    public static final String TABLE_NAME = "t_apkinfo";
    /*对应的下载文件*/
    private DownloadFile downloadFile;
    /*下载地址*/
    @ColumnInject(name = Columns.DOWNLOAD_URL)
    private String downloadUrl;
    /*游戏名*/
    @ColumnInject(name = Columns.NAME)
    private String appName;
    /*游戏包名*/
    @ColumnInject(name = Columns.PACKAGE_NAME)
    private String packageName;
    /*游戏版本名称*/
    @ColumnInject(name = Columns.VERSION)
    private String version;
    /*游戏图标*/
    @ColumnInject(name = Columns.ICON, restrict = "BLOB")
    private byte[] appIcon;
    /*游戏图标地址*/
    @ColumnInject(name = Columns.ICON_URL)
    private String iconUrl;

    /**
     * Creates the DownloadFile up front so setDownloadUrl can forward the URL to it without a null
     * check.
     */
    public ApkInfo() {
        this.downloadFile = new DownloadFile();
    }

    /**
     * Never returns null: a missing URL comes back as "" through BaseTable.trim.
     */
    public String getDownloadUrl() {
        return this.trim(this.downloadUrl);
    }

    /**
     * Stores the trimmed URL and pushes the same value into downloadFile, so the row key and the
     * download file agree.
     */
    public ApkInfo setDownloadUrl(String downloadUrl) {
        this.downloadUrl = this.trim(downloadUrl);
        this.downloadFile.setDownloadUrl(this.downloadUrl);
        return this;
    }

    /**
     * A null or blank name reads as "". Otherwise the stored value is returned as is; the setter
     * already trimmed it.
     */
    public String getAppName() {
        if (this.appName == null || this.appName.trim().isEmpty()) {
            return "";
        }
        return appName;
    }

    public ApkInfo setAppName(String appName) {
        this.appName = this.trim(appName);
        return this;
    }

    public byte[] getAppIcon() {
        return appIcon;
    }

    /**
     * A null bitmap leaves the current icon in place. Otherwise ImageUtil converts the bitmap to
     * bytes for the BLOB column.
     */
    public ApkInfo setAppIcon(Bitmap appIcon) {
        if (appIcon == null) {
            return this;
        }
        this.appIcon = ImageUtil.bitmap2Bytes(appIcon);
        return this;
    }

    /**
     * Byte-array overload used by copyFrom. A null or empty array keeps the current icon instead
     * of clearing it.
     */
    private ApkInfo setAppIcon(byte[] appIcon) {
        if (appIcon == null || appIcon.length == 0) {
            return this;
        }
        this.appIcon = appIcon;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Stored exactly as given, without the trimming the other string setters apply.
     */
    public ApkInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public ApkInfo setVersion(String version) {
        this.version = this.trim(version);
        return this;
    }

    public String getIconUrl() {
        return this.trim(this.iconUrl);
    }

    /**
     * The URL is logged and the previous iconUrl kept only when FileUtil.checkDownloadUrlValid
     * accepts it but isSupportDownloadImageByUrl rejects it. A URL that the first check rejects is
     * stored unchanged.
     */
    public ApkInfo setIconUrl(String iconUrl) {
        if (FileUtil.checkDownloadUrlValid(iconUrl)) {
            if (!FileUtil.isSupportDownloadImageByUrl(iconUrl)) {
                LogHelper.e(this.getClass().getSimpleName(), "\u56fe\u6807\u5730\u5740\u975e\u6cd5 " + iconUrl);
                return this;
            }
        }
        this.iconUrl = iconUrl;
        return this;
    }

    /**
     * Rebuilds a DownloadFile bound to the current URL if the field is null, so callers always
     * receive an object.
     */
    public DownloadFile getDownloadFile() {
        if (this.downloadFile == null) {
            this.downloadFile = new DownloadFile().setDownloadUrl(this.getDownloadUrl());
        }
        return downloadFile;
    }

    /**
     * Null is ignored, so the field keeps its existing DownloadFile.
     */
    public void setDownloadFile(DownloadFile downloadFile) {
        if (downloadFile == null) {
            return;
        }
        this.downloadFile = downloadFile;
    }

    /**
     * Copies through the setters, so their rules apply again: the URL is trimmed, a blank name
     * becomes "", an empty icon is skipped and the icon URL is rechecked. setDownloadFile runs
     * last and assigns the source's DownloadFile reference, replacing the one setDownloadUrl just
     * updated; both objects then share that instance.
     */
    public ApkInfo copyFrom(ApkInfo apkInfo) {
        if (apkInfo == null) {
            return this;
        }
        this.setDownloadUrl(apkInfo.getDownloadUrl())
                .setAppName(apkInfo.getAppName())
                .setAppIcon(apkInfo.getAppIcon())
                .setIconUrl(apkInfo.getIconUrl())
                .setPackageName(apkInfo.getPackageName())
                .setVersion(apkInfo.getVersion())
                .setDownloadFile(apkInfo.getDownloadFile());
        return this;
    }

    /**
     * Maps a stored integer code to DownloadStatus, for example 5 to DOWNLOAD_PAUSE. Any value
     * outside 0 to 5 falls back to DOWNLOAD_NONE.
     */
    private DownloadStatus getStatus(int status) {
        switch (status) {
            case 0:
                return DownloadStatus.DOWNLOAD_NONE;
            case 1:
                return DownloadStatus.DOWNLOAD_SUCCESS;
            case 2:
                return DownloadStatus.DOWNLOAD_FAIL;
            case 3:
                return DownloadStatus.DOWNLOAD_CANCEL;
            case 4:
                return DownloadStatus.DOWNLOAD_ING;
            case 5:
                return DownloadStatus.DOWNLOAD_PAUSE;
            default:
                return DownloadStatus.DOWNLOAD_NONE;
        }
    }

    /**
     * Prints the raw fields, not the normalised getter values. The icon is printed as its full
     * byte list.
     */
    @Override
    public String toString() {
        return "ApkInfo{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon=" + Arrays.toString(appIcon) +
                ", iconUrl='" + iconUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", version='" + version + '\'' +
                ", downloadFile=" + downloadFile +
                '}';
    }

    /*外键*/
    @Override
    protected String foreignKey() {
        // Appended by BaseTable.getCreateSql, so each apk row must point at a t_download_file row
        // with the same URL.
        return "foreign key (" + Columns.DOWNLOAD_URL + ") references t_download_file (download_url) ";
    }

    /*主键*/
    @Override
    protected String primaryKey() {
        // Makes download_url unique in t_apkinfo, giving one row per download. The leading space
        // separates it from the preceding comma in the generated SQL.
        return " primary key (" + Columns.DOWNLOAD_URL + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly. The icon length is written before
     * the array so the reader can allocate it first. A null icon is written as length 0 followed
     * by an empty array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeString(this.version);

        int length = (this.appIcon == null) ? 0 : this.appIcon.length;
        dest.writeInt(length);

        byte[] icons = (this.appIcon == null) ? new byte[0] : this.appIcon;
        dest.writeByteArray(icons);

        dest.writeString(this.iconUrl);

        dest.writeParcelable(this.downloadFile, flags);
    }

    /**
     * Reads in the same order as writeToParcel. A zero length gives an empty icon array rather
     * than null.
     */
    private ApkInfo(Parcel in) {
        this.downloadUrl = in.readString();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.version = in.readString();

        int length = in.readInt();
        this.appIcon = new byte[length];
        in.readByteArray(this.appIcon);

        this.iconUrl = in.readString();

        // written with writeParcelable, so read back with the matching call
        this.downloadFile = in.readParcelable(DownloadFile.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract to rebuild instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ApkInfo> CREATOR = new Parcelable.Creator<ApkInfo>() {
        @Override
        public ApkInfo createFromParcel(Parcel source) {
            return new ApkInfo(source);
        }

        @Override
        public ApkInfo[] newArray(int i) {
            return new ApkInfo[i];
        }
    };

    /*各字段*/
    public static final class Columns {
        public static final String DOWNLOAD_URL = "download_url";
        public static final String NAME = "name";
        public static final String ICON = "icon";
        public static final String ICON_URL = "icon_url";
        public static final String PACKAGE_NAME = "package_name";
        public static final String VERSION = "version";
    }
}

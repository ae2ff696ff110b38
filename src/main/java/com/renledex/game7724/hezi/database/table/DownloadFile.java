/*
 * Holds one download's persisted record in table t_download_file, keyed by its URL, with total and
 * downloaded byte counts, a status id, and content type and encoding strings. Fields reach the
 * database through their column annotations and cross Android process or component boundaries
 * through Parcelable, so the Parcel constructor and writeToParcel must agree on field order. The
 * setters normalise input (negative sizes become 0, null enums and blank types become defaults)
 * and all but setTransferEncoding return this for chaining. The MD5 name is derived from the URL
 * when the URL is set, or lazily on first read if it is still empty.
 */
package com.renledex.game7724.hezi.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.renledex.game7724.hezi.annotation.ColumnInject;
import com.renledex.game7724.hezi.annotation.TableInject;
import com.renledex.game7724.hezi.database.ContentEncoding;
import com.renledex.game7724.hezi.database.TransferEncoding;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;

/**
 * 下载文件
 * 
 */
@TableInject(name = DownloadFile.TABLE_NAME)
public final class DownloadFile extends BaseTable implements Parcelable {

	public static final String TABLE_NAME = "t_download_file";

	@ColumnInject(name = Columns.DOWNLOAD_URL)
	private String downloadUrl;

	/**
	 * Starts empty so that getMd5name can fill it lazily from the URL.
	 */
	@ColumnInject(name = Columns.MD5NAME)
	private String md5name = "";

	/**
	 * Kept as an int id for storage; getStatus() turns it back into a DownloadStatus through the
	 * switch in getStatus(int).
	 */
	@ColumnInject(name = Columns.STATUS, restrict = "int DEFAULT 0")
	private int status = DownloadStatus.DOWNLOAD_NONE.getId();

	/** 媒体类型 */
	@ColumnInject(name = Columns.CONTENT_TYPE)
	private String contentType = DEFAULT_CONTENT_TYPE;
	/** 内容编码 */
	@ColumnInject(name = Columns.CONTENT_ENCODING)
	private String contentEncoding = ContentEncoding.GZIP.getEncoding();
	/** 传输编码 */
	@ColumnInject(name = Columns.TRANSFER_ENCODING)
	private String transferEncoding = TransferEncoding.CHUNKED.getEncoding();

	/**
	 * Total byte count; setSize clamps negatives to 0, as setDownLoadSize does for the downloaded
	 * count below.
	 */
	@ColumnInject(name = Columns.SIZE, restrict = "INTEGER")
	private long size;

	@ColumnInject(name = Columns.DOWNLOAD_SIZE, restrict = "INTEGER")
	private long downLoadSize;

	public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream;charset=utf-8";

	public DownloadFile() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering one without the
	 * other mixes up values.
	 */
	private DownloadFile(Parcel in) {
		downloadUrl = in.readString();
		md5name = in.readString();
		size = in.readLong();
		downLoadSize = in.readLong();
		status = in.readInt();
		contentType = in.readString();
		contentEncoding = in.readString();
		transferEncoding = in.readString();
	}

	public static final Parcelable.Creator<DownloadFile> CREATOR = new Parcelable.Creator<DownloadFile>() {
		@Override
		public DownloadFile createFromParcel(Parcel in) {
			return new DownloadFile(in);
		}

		@Override
		public DownloadFile[] newArray(int size) {
			return new DownloadFile[size];
		}
	};

	public String getDownloadUrl() {
		return trim(downloadUrl);
	}

	/**
	 * Stores the trimmed URL and recomputes md5name from that trimmed value, so a later setMd5name
	 * call is needed to override the derived name.
	 */
	public DownloadFile setDownloadUrl(String downloadUrl) {
		this.downloadUrl = trim(downloadUrl);
		this.md5name = FileUtil.getMd5FileName(this.downloadUrl);
		return this;
	}

	public String getMd5name() {
		// Fills md5name only when it is blank after trimming and FileUtil.checkDownloadUrlValid
		// accepts the URL; otherwise the stored value is returned, which may still be empty.
		if (trim(md5name).isEmpty() && FileUtil.checkDownloadUrlValid(downloadUrl)) {
			this.md5name = FileUtil.getMd5FileName(downloadUrl);
		}
		return md5name;
	}

	/**
	 * Stored as given, with no trimming or derivation.
	 */
	public DownloadFile setMd5name(String md5name) {
		this.md5name = md5name;
		return this;
	}

	public long getSize() {
		return size;
	}

	public DownloadFile setSize(long size) {
		this.size = size < 0 ? 0L : size;
		return this;
	}

	public long getDownLoadSize() {
		return downLoadSize;
	}

	public DownloadFile setDownLoadSize(long downLoadSize) {
		this.downLoadSize = downLoadSize < 0 ? 0L : downLoadSize;
		return this;
	}

	public DownloadStatus getStatus() {
		return getStatus(status);
	}

	/**
	 * A null status is stored as DOWNLOAD_NONE's id.
	 */
	public DownloadFile setStatus(DownloadStatus status) {
		if (status == null) {
			status = DownloadStatus.DOWNLOAD_NONE;
		}
		this.status = status.getId();
		return this;
	}

	public String getContentType() {
		// Repairs a null or blank stored value, for example one loaded from the database, by
		// writing the default back into the field.
		if (contentType == null || contentType.trim().isEmpty()) {
			contentType = DEFAULT_CONTENT_TYPE;
		}
		return contentType;
	}

	public DownloadFile setContentType(String contentType) {
		// A non-blank value is trimmed, so " text/html " becomes "text/html"; null or blank falls
		// back to DEFAULT_CONTENT_TYPE.
		if ((contentType) != null && !contentType.trim().isEmpty()) {
			contentType = contentType.trim();
		} else {
			contentType = DEFAULT_CONTENT_TYPE;
		}
		this.contentType = contentType;
		return this;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	/**
	 * A null encoding is stored as GZIP's encoding string.
	 */
	public DownloadFile setContentEncoding(ContentEncoding contentEncoding) {
		if (contentEncoding == null) {
			contentEncoding = ContentEncoding.GZIP;
		}
		this.contentEncoding = contentEncoding.getEncoding();
		return this;
	}

	public String getTransferEncoding() {
		return transferEncoding;
	}

	/**
	 * Returns void, so unlike the other setters it cannot be chained; a null argument stores
	 * CHUNKED.
	 */
	public void setTransferEncoding(TransferEncoding transferEncoding) {
		if (transferEncoding == null) {
			transferEncoding = TransferEncoding.CHUNKED;
		}
		this.transferEncoding = transferEncoding.getEncoding();
	}

	/**
	 * Column names shared by the field annotations, the key clause and FileBlock's foreign key.
	 */
	public static final class Columns {

		/**
		 * 下载URL
		 */
		public static final String DOWNLOAD_URL = "download_url";
		public static final String MD5NAME = "md5_name";
		/**
		 * 文件大小
		 */
		public static final String SIZE = "size";
		/**
		 * 下载大小
		 */
		public static final String DOWNLOAD_SIZE = "download_size";
		/**
		 * 下载状态 {@link DownloadFile#getStatus(int)}
		 */
		public static final String STATUS = "status";
		/**
		 * 媒体类型
		 */
		public static final String CONTENT_TYPE = "content_type";
		/**
		 * 内容编码格式
		 */
		public static final String CONTENT_ENCODING = "content_encoding";
		/**
		 * 传输编码
		 */
		public static final String TRANSFER_ENCODING = "transfer_encoding";

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor's read order.
		dest.writeString(downloadUrl);
		dest.writeString(md5name);
		dest.writeLong(size);
		dest.writeLong(downLoadSize);
		dest.writeInt(status);
		dest.writeString(contentType);
		dest.writeString(contentEncoding);
		dest.writeString(transferEncoding);
	}

	/**
	 * Maps ids 0 to 6 onto statuses; any other id, such as 9 or -1, becomes DOWNLOAD_NONE.
	 */
	private DownloadStatus getStatus(int statusId) {
		switch (statusId) {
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
		case 6:
			return DownloadStatus.DOWNLOAD_ING_TO_PAUSE;
		default:
			return DownloadStatus.DOWNLOAD_NONE;
		}
	}

	@Override
	public String toString() {
		return "DownloadFile{" +
				"downloadUrl='" + downloadUrl + '\'' +
				", md5name='" + md5name + '\'' +
				", size=" + size +
				", downLoadSize=" + downLoadSize +
				", status=" + status +
				", contentType='" + contentType + '\'' +
				", contentEncoding='" + contentEncoding + '\'' +
				'}';
	}

	@Override
	protected String primaryKey() {
		// The URL alone is the key, so each URL has at most one row; FileBlock rows point at it.
		return " primary key (" + DownloadFile.Columns.DOWNLOAD_URL + ")";
	}

}

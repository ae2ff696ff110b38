/*
 * Holds one persisted byte range of a download in table t_file_block: an inclusive start and end
 * offset plus how many bytes of that range have been fetched. The setters keep startIndex at least
 * 0, endIndex at least startIndex, and the fetched count inside the range, and canSave rechecks
 * these along with the URL before a row is written. Rows are keyed by URL and start offset and
 * reference the DownloadFile row with the same URL.
 */
package com.renledex.game7724.hezi.database.table;

import com.renledex.game7724.hezi.annotation.ColumnInject;
import com.renledex.game7724.hezi.annotation.TableInject;
import com.renledex.game7724.hezi.utils.FileUtil;

/**
 * 文件块
 * 
 */
@TableInject(name = FileBlock.TABLE_NAME)
public class FileBlock extends BaseTable {

	public static final String TABLE_NAME = "t_file_block";

	@ColumnInject(name = Columns.DOWNLOAD_URL)
	private String downloadUrl;

	@ColumnInject(name = Columns.START_INDEX, restrict = "INTEGER")
	private long startIndex;

	@ColumnInject(name = Columns.END_INDEX, restrict = "INTEGER")
	private long endIndex;

	@ColumnInject(name = Columns.CURRENT_DOWNLOAD_SIZE, restrict = "INTEGER")
	private int currentDownloadSize;

	public FileBlock() {

	}

	/**
	 * Clamps as the setters do: (url, -10, -5) gives startIndex 0 and endIndex 0.
	 */
	public FileBlock(String downloadUrl, long startIndex, long endIndex) {
		this.downloadUrl = downloadUrl;
		this.startIndex = startIndex < 0 ? 0 : startIndex;
		this.endIndex = endIndex < this.startIndex ? this.startIndex : endIndex;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public FileBlock setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
		return this;
	}

	public long getStartIndex() {
		return startIndex;
	}

	/**
	 * Raising the start drags endIndex up to it, so when moving a block forward set the start
	 * first and then the end.
	 */
	public FileBlock setStartIndex(long startIndex) {
		this.startIndex = startIndex < 0 ? 0 : startIndex;
		this.endIndex = this.endIndex < this.startIndex ? this.startIndex : this.endIndex;
		return this;
	}

	public long getEndIndex() {
		return endIndex;
	}

	public FileBlock setEndIndex(long endIndex) {
		this.endIndex = endIndex < this.startIndex ? this.startIndex : endIndex;
		return this;
	}

	public int getCurrentDownloadSize() {
		return currentDownloadSize;
	}

	/**
	 * Caps the count at the block length: with start 100 and end 199, a size of 150 gives
	 * 100+150-1 = 249 > 199, so it becomes 100.
	 */
	public FileBlock setCurrentDownloadSize(int currentDownloadSize) {
		this.currentDownloadSize = currentDownloadSize < 0 ? 0 : currentDownloadSize;
		if (this.currentDownloadSize > 0
				&& this.startIndex + this.currentDownloadSize - 1 > this.endIndex) {
			this.currentDownloadSize = (int) (this.endIndex - this.startIndex + 1);
		}
		return this;
	}

	/**
	 * True only for a valid URL and a range whose last fetched byte, startIndex + size - 1 (or
	 * startIndex when size is 0), lies within endIndex.
	 */
	public boolean canSave() {
		return FileUtil.checkDownloadUrlValid(downloadUrl)
				&& startIndex <= endIndex
				&& startIndex + (currentDownloadSize > 0 ? currentDownloadSize - 1 : 0) <= endIndex;
	}

	public static final class Columns {

		/**
		 * download_url
		 */
		public static final String DOWNLOAD_URL = "download_url";
		/**
		 * start_index
		 */
		public static final String START_INDEX = "start_index";
		/**
		 * end_index
		 */
		public static final String END_INDEX = "end_index";
		/**
		 * current_download_size
		 */
		public static final String CURRENT_DOWNLOAD_SIZE = "current_download_size";

	}

	@Override
	protected String foreignKey() {
		// Each block must belong to an existing t_download_file row with the same URL.
		return " foreign key (" + Columns.DOWNLOAD_URL + ") references " + DownloadFile.TABLE_NAME + " ("
				+ Columns.DOWNLOAD_URL + ") ";
	}

	@Override
	protected String primaryKey() {
		// A URL can have several blocks, but only one per start offset.
		return " primary key (" + Columns.DOWNLOAD_URL + "," + Columns.START_INDEX + ")";
	}

}

/*
 * A plain bean that DBUtils stores in a table named VideoDB, with one text column per field. Two
 * instances are equal by folder and name alone, so list comparisons match rows even when a row's
 * paths have changed.
 */
package com.syvimex.valrotra.entity;

import java.util.Objects;

/**
 * A listed video or video folder, stored per scanned folder (fileRootPath).
 */
public class VideoDB {
	private String fileRootPath;
	/**
	 * A String rather than a boolean, because DBUtils.find sets every column back as a String.
	 */
	private String isFloder;
	private String thumbnailVideoPath;
	private String fileOrFloderName;
	private String filePath;

	/**
	 * DBUtils.find needs this no-argument constructor to build each row's object.
	 */
	public VideoDB() {
	}

	public VideoDB(String fileRootPath, String isFloder, String thumbnailVideoPath, String fileOrFloderName,
			String filePath) {
		this.fileRootPath = fileRootPath;
		this.isFloder = isFloder;
		this.thumbnailVideoPath = thumbnailVideoPath;
		this.fileOrFloderName = fileOrFloderName;
		this.filePath = filePath;
	}

	public String getFileRootPath() {
		return fileRootPath;
	}

	public void setFileRootPath(String fileRootPath) {
		this.fileRootPath = fileRootPath;
	}

	public String getIsFloder() {
		return isFloder;
	}

	public void setIsFloder(String isFloder) {
		this.isFloder = isFloder;
	}

	public String getThumbnailVideoPath() {
		return thumbnailVideoPath;
	}

	public void setThumbnailVideoPath(String thumbnailVideoPath) {
		this.thumbnailVideoPath = thumbnailVideoPath;
	}

	public String getFileOrFloderName() {
		return fileOrFloderName;
	}

	public void setFileOrFloderName(String fileOrFloderName) {
		this.fileOrFloderName = fileOrFloderName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Equal when the scanned folder and the name are equal: the same row, as contrastValue
	 * deletes it, even when its thumbnail or path has changed.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof VideoDB)) {
			return false;
		}
		VideoDB other = (VideoDB) o;
		return Objects.equals(fileRootPath, other.fileRootPath)
				&& Objects.equals(fileOrFloderName, other.fileOrFloderName);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal rows fall into the same
		// HashSet or HashMap bucket.
		return Objects.hash(fileRootPath, fileOrFloderName);
	}

	@Override
	public String toString() {
		// A folder named "Films" at "/sdcard/Films" prints as "Films=/sdcard/Films".
		return fileOrFloderName + "=" + filePath;
	}
}

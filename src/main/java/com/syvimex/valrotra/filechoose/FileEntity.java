package com.syvimex.valrotra.filechoose;

/**
 * One row of FileMovieUnity's list: a video, or a folder that holds videos.
 */
public class FileEntity {
	private String fileName;
	private String filePath;
	private boolean folder;

	public FileEntity(String fileName, String filePath, boolean folder) {
		this.fileName = fileName;
		this.filePath = filePath;
		this.folder = folder;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public boolean isFolder() {
		return folder;
	}
}

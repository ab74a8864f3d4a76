/*
 * A DBUtils bean with three String columns: a video's path, its split mode and its player mode.
 * DBUtils.find fills these fields back from the stored text.
 */
package com.syvimex.valrotra.entity;

/**
 * A video's split mode and player mode, stored by SavePlayerModeUtil.
 */
public class VideoPlayerDBMode {
	private String videoPath;
	private String splitMode;
	private String playerMode;

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getSplitMode() {
		return splitMode;
	}

	public void setSplitMode(String splitMode) {
		this.splitMode = splitMode;
	}

	public String getPlayerMode() {
		return playerMode;
	}

	public void setPlayerMode(String playerMode) {
		this.playerMode = playerMode;
	}
}

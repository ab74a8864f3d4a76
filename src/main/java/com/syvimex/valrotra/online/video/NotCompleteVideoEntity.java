/*
 * A bean that fastjson fills from the JSON text that Unity hands over. Its keys videoName,
 * videoUrl and videoPath reach the fields through these setters.
 */
package com.syvimex.valrotra.online.video;

/**
 * A video download task that Unity hands over as JSON (DownloadVideoTool.addTask).
 */
public class NotCompleteVideoEntity {
	private String videoName;
	private String videoUrl;
	private String videoPath;

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
}

/*
 * A DBUtils bean that holds one video's four playback options next to its path, each as a String.
 * DBUtils.find sets every column back as a String, so it can fill all five fields.
 */
package com.syvimex.valrotra.entity;

/**
 * A video's playback options, stored by SaveFunModeUnity.
 */
public class VideoFunDBMode {
	private String videoPath;
	private String normalScreen;
	private String scene;
	private String subtitle;
	private String decode;

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getNormalScreen() {
		return normalScreen;
	}

	public void setNormalScreen(String normalScreen) {
		this.normalScreen = normalScreen;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDecode() {
		return decode;
	}

	public void setDecode(String decode) {
		this.decode = decode;
	}
}

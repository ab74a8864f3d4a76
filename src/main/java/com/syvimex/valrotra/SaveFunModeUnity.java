/*
 * Stores and reads per-video playback feature settings (rating buttons, scene, subtitle, decode)
 * in a DBUtils table keyed by video path. setPlayerMode inserts a new VideoFunDBMode when no row
 * has that path and otherwise updates every matching row. getPlayerFunMode turns the first
 * matching row into JSON or returns the text "null".
 */
package com.syvimex.valrotra;

import com.syvimex.valrotra.db.DBUtils;
import com.syvimex.valrotra.entity.VideoFunDBMode;
import com.syvimex.valrotra.lib.utils.JsonUtil;

import java.util.List;

public class SaveFunModeUnity {
	private DBUtils dbUtils = new DBUtils();

	/**
	 * 视频播放功能方式 多点评分、关闭字幕、小剧场、接收已经格式化好的json
	 * 
	 * @param videoPath
	 *            视频路径
	 * @param normalScreen
	 *            评分按钮是否出现
	 * @param scene
	 *            是否是小剧场0,1,2
	 * @param subtitle
	 *            打开何种字幕格式
	 * @param decode
	 *            用软解还是硬解
	 */
	public void setPlayerMode(String videoPath, String normalScreen, String scene, String subtitle, String decode) {
		// This lookup decides between insert and update, so a path keeps a single row as long as
		// writes go through this method.
		List<VideoFunDBMode> playerModes = dbUtils.find(VideoFunDBMode.class, null, "videoPath=?", new String[] { videoPath }, null, null, null);
		if (playerModes.size() == 0) {
			// 需要先存数据库
			saveDBPlayerMode(videoPath, normalScreen, scene, subtitle, decode);
		} else {
			updatePlayerMode(videoPath, normalScreen, scene, subtitle, decode);
		}
		dbUtils.release();
	}

	private void saveDBPlayerMode(String videoPath, String normalScreen, String scene, String subtitle, String decode) {
		VideoFunDBMode playerMode = new VideoFunDBMode();
		playerMode.setScene(scene);
		playerMode.setVideoPath(videoPath);
		playerMode.setSubtitle(subtitle);
		playerMode.setNormalScreen(normalScreen);
		playerMode.setDecode(decode);
		dbUtils.save(playerMode);
	}

	private void updatePlayerMode(String videoPath, String normalScreen, String scene, String subtitle, String decode) {
		VideoFunDBMode playerMode = new VideoFunDBMode();
		playerMode.setScene(scene);
		playerMode.setVideoPath(videoPath);
		playerMode.setSubtitle(subtitle);
		playerMode.setNormalScreen(normalScreen);
		playerMode.setDecode(decode);
		// Every field, including videoPath itself, is overwritten in each row whose path matches.
		dbUtils.update(playerMode, "videoPath=?", new String[] { videoPath });
	}

	/**
	 * 得到视频的播放功能方式
	 * 
	 * @param videoPath
	 * @return "null" 或者是直接组成的Json
	 */
	public String getPlayerFunMode(String videoPath) {
		List<VideoFunDBMode> playerModes = dbUtils.find(VideoFunDBMode.class, null, "videoPath=?", new String[] { videoPath }, null, null, null);
		if (playerModes.size() != 0) {
			return JsonUtil.classToJson(playerModes.get(0));
		}
		// Returns the four-letter string "null", not a Java null, so the caller always gets text.
		return "null";
	}

}

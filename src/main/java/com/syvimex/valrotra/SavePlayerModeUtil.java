/*
 * Keeps each video's split mode and its 2D/3D/panorama playback mode in a DBUtils table keyed by
 * video path. setPlayerMode inserts a VideoPlayerDBMode when no row matches the path, otherwise
 * updates the matching rows, and then releases dbUtils. getPlayerMode reads the first match back
 * as a single string.
 */
package com.syvimex.valrotra;

import com.syvimex.valrotra.db.DBUtils;
import com.syvimex.valrotra.entity.VideoPlayerDBMode;

import java.util.List;

public class SavePlayerModeUtil {
	private DBUtils dbUtils = new DBUtils();

	/**
	 * 视频播放方式 2d、3d、全景 左右眼 三项内容
	 * 
	 * @param videoPath
	 *            视频路径
	 * @param splitMode
	 *            左右眼的格式，LEFT 还是RIGHT
	 * @param playerMode
	 *            播放方式 1，2，3 即 2D,3D,全景
	 */
	public void setPlayerMode(String videoPath, String splitMode, String playerMode) {
		List<VideoPlayerDBMode> playerModes = dbUtils.find(VideoPlayerDBMode.class, null, "videoPath=?", new String[] { videoPath }, null, null, null);
		// An empty result means the path was never stored, so a new row is inserted instead of
		// updated.
		if (playerModes.size() == 0) {
			// 需要先存数据库
			saveDBPlayerMode(videoPath, splitMode, playerMode);
		} else {
			updatePlayerMode(videoPath, splitMode, playerMode);
		}
		dbUtils.release();
	}

	private void saveDBPlayerMode(String videoPath, String splitMode, String playerMode) {
		VideoPlayerDBMode dbMode = new VideoPlayerDBMode();
		dbMode.setPlayerMode(playerMode);
		dbMode.setSplitMode(splitMode);
		dbMode.setVideoPath(videoPath);
		dbUtils.save(dbMode);
	}

	private void updatePlayerMode(String videoPath, String splitMode, String playerMode) {
		VideoPlayerDBMode dbMode = new VideoPlayerDBMode();
		dbMode.setPlayerMode(playerMode);
		dbMode.setSplitMode(splitMode);
		dbMode.setVideoPath(videoPath);
		dbUtils.update(dbMode, "videoPath=?", new String[] { videoPath });
	}

	/**
	 * 得到视频格式
	 * 
	 * @param videoPath
	 * @return "null" 或者是 分屏方式=播放方式 形式的字符串
	 */
	public String getPlayerMode(String videoPath) {
		List<VideoPlayerDBMode> playerModes = dbUtils.find(VideoPlayerDBMode.class, null, "videoPath=?", new String[] { videoPath }, null, null, null);
		if (playerModes.size() != 0) {
			// Joins split mode and play mode with "=", so a row with splitMode LEFT and playerMode
			// 2 yields "LEFT=2".
			return playerModes.get(0).getSplitMode() + "=" + playerModes.get(0).getPlayerMode();
		}
		// When no row matches, the caller gets the text "null" rather than a Java null.
		return "null";
	}

}

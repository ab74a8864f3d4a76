/*
 * Checks the app's local storage. Per-video player and fun modes and download tasks are kept in
 * the database through DBUtils, which is also tested from several threads at once. SDUtility
 * writes coded object files and manages files, and UserSqlite keeps logins alongside SPUtil flags.
 * Several reads go through a fresh instance, so the values must come from storage and not from the
 * object that wrote them.
 */
package com.syvimex.valrotra;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvimex.valrotra.db.DBUtils;
import com.syvimex.valrotra.entity.VideoDB;
import com.syvimex.valrotra.entity.VideoPlayerDBMode;
import com.syvimex.valrotra.lib.utils.SDUtility;
import com.syvimex.valrotra.lib.utils.SPUtil;
import com.syvimex.valrotra.lib.utils.UserSqlite;
import com.syvimex.valrotra.online.video.DownloadVideoTool;
import com.syvimex.valrotra.online.video.NotCompleteVideoEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

	@Test
	public void playerModeIsStoredPerVideo() {
		launch();
		SavePlayerModeUtil util = new SavePlayerModeUtil();
		util.setPlayerMode("/sdcard/a.mp4", "LEFT", "2");
		// The mode comes back as name=value.
		assertEquals("LEFT=2", util.getPlayerMode("/sdcard/a.mp4"));
		util.setPlayerMode("/sdcard/a.mp4", "RIGHT", "3");
		// A second set for the same path replaces the first: a new instance reads RIGHT=3 and the
		// table still has one row.
		assertEquals("RIGHT=3", new SavePlayerModeUtil().getPlayerMode("/sdcard/a.mp4"));
		assertEquals(1, new DBUtils().findAll(VideoPlayerDBMode.class).size());
		// An unknown video gives the text "null", not a Java null.
		assertEquals("null", util.getPlayerMode("/sdcard/unknown.mp4"));
	}

	@Test
	public void funModeIsStoredPerVideo() {
		launch();
		SaveFunModeUnity unity = new SaveFunModeUnity();
		unity.setPlayerMode("/sdcard/a.mp4", "1", "0", "srt", "hard");
		// The later call wins for all four fields.
		unity.setPlayerMode("/sdcard/a.mp4", "0", "2", "ass", "soft");
		JSONObject mode = JSON.parseObject(unity.getPlayerFunMode("/sdcard/a.mp4"));
		assertEquals("0", mode.getString("normalScreen"));
		assertEquals("2", mode.getString("scene"));
		assertEquals("ass", mode.getString("subtitle"));
		assertEquals("soft", mode.getString("decode"));
		assertEquals("/sdcard/a.mp4", mode.getString("videoPath"));
		assertEquals("null", unity.getPlayerFunMode("/sdcard/unknown.mp4"));
	}

	@Test
	public void downloadTasksAreStored() {
		launch();
		new DownloadVideoTool().addTask("{\"videoName\":\"Sea\",\"videoUrl\":\"http://example.test/sea.mp4\"}");
		new DownloadVideoTool().addTask("{\"videoName\":\"Sky\",\"videoUrl\":\"http://example.test/sky.mp4\"}");
		List<NotCompleteVideoEntity> tasks = new DBUtils().findAll(NotCompleteVideoEntity.class);
		assertEquals(2, tasks.size());
		// Tasks come back in the order they were added, so Sky is second.
		assertEquals("Sky", tasks.get(1).getVideoName());
		assertEquals("http://example.test/sky.mp4", tasks.get(1).getVideoUrl());
	}

	@Test
	public void databaseServesThreadsAtOnce() throws Exception {
		launch();
		final List<Throwable> failures = new ArrayList<Throwable>();
		List<Thread> threads = new ArrayList<Thread>();
		// Four threads each save 25 rows under their own root and query them back, each using and
		// releasing its own DBUtils. That makes 4 × 25 = 100 rows, and no thread may throw.
		for (int t = 0; t < 4; t++) {
			final String root = "/root" + t;
			threads.add(new Thread(() -> {
				try {
					for (int i = 0; i < 25; i++) {
						DBUtils db = new DBUtils();
						db.save(new VideoDB(root, "false", "v" + i, "v" + i, "v" + i));
						db.find(VideoDB.class, null, "fileRootPath=?", new String[] { root }, null, null, null);
						db.release();
					}
				} catch (Throwable e) {
					failures.add(e);
				}
			}));
		}
		for (Thread thread : threads) {
			thread.start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// Comparing with an empty list puts any caught throwables into the failure message.
		assertEquals(new ArrayList<Throwable>(), failures);
		assertEquals(100, new DBUtils().findAll(VideoDB.class).size());
	}

	@Test
	public void sdUtilitySavesCodedObjectsAndManagesFiles() throws Exception {
		launch();
		String dir = Environment.getExternalStorageDirectory() + "/saves/";
		ArrayList<String> saved = new ArrayList<String>(Arrays.asList("level", "3"));
		// true asks for the coded form.
		assertTrue(SDUtility.saveObject(dir + "game.sav", saved, true));
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(plain)) {
			out.writeObject(saved);
		}
		byte[] onDisk = Files.readAllBytes(new File(dir + "game.sav").toPath());
		// Running codeXOR over the bytes on disk must give exactly the plain serialized form of
		// the list.
		SDUtility.codeXOR(onDisk);
		assertArrayEquals(plain.toByteArray(), onDisk);
		assertEquals(saved, SDUtility.loadObject(dir + "game.sav", true));

		assertTrue(SDUtility.createFile(dir + "sub/notes.txt").isFile());
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<File> files = new ArrayList<File>();
		// getFiles fills both lists with two entries, game.sav and the sub folder. The names are
		// given without extension.
		assertTrue(SDUtility.getFiles(dir, names, files));
		assertEquals(2, files.size());
		assertTrue(names.contains("game") && names.contains("sub"));
		// Only files directly inside the folder are returned, not sub or what it holds.
		assertEquals(List.of(new File(dir + "game.sav")), SDUtility.getFilesInsideFolder(dir));
		// removeFiles matches the name without its extension, so "game" removes game.sav.
		SDUtility.removeFiles(dir, "game");
		assertFalse(new File(dir + "game.sav").exists());
		// Removing sub also removes the file inside it.
		SDUtility.removeFile(dir + "sub", 0);
		assertFalse(new File(dir + "sub/notes.txt").exists());
	}

	@Test
	public void loginsAndFlagsAreRemembered() {
		launch();
		Context context = RuntimeEnvironment.getApplication();
		UserSqlite users = new UserSqlite(context);
		// The registered flag starts false and is set by the first save.
		assertFalse(SPUtil.getRegistState(context));
		users.save("ann", "pw1");
		assertTrue(SPUtil.getRegistState(context));
		// The clock moves 2 seconds between saves. Saving ann again updates her row rather than
		// adding one, so there are 2 users, with ann, saved last, listed first and holding pw3.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		users.save("bob", "pw2");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		users.save("ann", "pw3");
		List<UserSqlite.User> listed = users.select();
		assertEquals(2, listed.size());
		assertEquals("ann", listed.get(0).getName());
		assertEquals("pw3", users.selectUser("ann").getPwd());
		// delete returns the number of rows removed, here 1.
		assertEquals(1, users.delete("bob"));
		assertNull(users.selectUser("bob"));

		assertTrue(SPUtil.saveBindPhoneState(context, true));
		assertTrue(SPUtil.getBindPhoneState(context));
	}
}

/*
 * Exercises the two APK download services, DownloadService and DownloadAppService, against the
 * test server. Each test calls launch() first. It then builds a service with Robolectric from an
 * Intent that carries the download URL and a file name. It waits until the service stops itself or
 * until an activity is started. Results are checked by comparing files on disk with the bytes read
 * from the local copy of the file the server hands out at /files/valrotra-2.apk.
 */
package com.syvimex.valrotra;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.syvimex.valrotra.lib.utils.SDUtility;
import com.syvimex.valrotra.service.DownloadService;
import com.syvimex.valrotra.update.DownloadAppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * These are the expected bytes. The path is relative, so the tests must run with the project
	 * folder as the working directory.
	 */
	private static byte[] servedApk() throws Exception {
		return Files.readAllBytes(Paths.get("stubs/backend/data/files/valrotra-2.apk"));
	}

	private Service startDownloadService(String apkName) {
		Intent intent = new Intent(app, DownloadService.class).putExtra("path", server.url("/files/valrotra-2.apk"))
				.putExtra("apkName", apkName);
		// Creates the service, delivers one start command (flags 0, start id 1) and returns the
		// service object, so callers can ask its shadow whether it called stopSelf.
		return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
	}

	@Test
	public void downloadServiceSavesIntoExternalFiles() throws Exception {
		launch();
		final Service service = startDownloadService("update.apk");
		final File saved = new File(app.getExternalFilesDir(null), "update.apk");
		// The download is not finished when startCommand returns, so the file is read only after
		// the service has stopped itself.
		await("the download", () -> shadowOf(service).isStoppedBySelf());
		assertArrayEquals(servedApk(), Files.readAllBytes(saved.toPath()));
		// The partial file sits next to the target with "temp" appended and must be gone once the
		// download completes.
		assertFalse(new File(saved.getPath() + "temp").exists());
	}

	@Test
	public void namesLeavingTheFolderAreRefused() {
		launch();
		Service service = startDownloadService("../x.apk");
		// A name that climbs out of the folder makes the service stop before startCommand returns,
		// with no wait. No partial file appears in the parent folder.
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse(new File(app.getExternalFilesDir(null).getParentFile(), "x.apktemp").exists());

		Intent update = new Intent(app, DownloadAppService.class).putExtra("apkName", "../x.apk")
				.putExtra("download_url", server.url("/files/valrotra-2.apk"));
		Service updater = Robolectric.buildService(DownloadAppService.class, update).create().startCommand(0, 1).get();
		assertTrue(shadowOf(updater).isStoppedBySelf());
		// For a refused name the game download folder is not even created.
		assertFalse(new File(SDUtility.getGameDownloadFolder()).exists());
	}

	@Test
	public void partialDownloadsResumeAndCompleteOnesInstall() throws Exception {
		launch();
		byte[] apk = servedApk();
		byte[] partial = new byte[1000];
		// 1000 bytes of 'x' are placed as resumed.apktemp. The resumed result must have the served
		// length, keep those 1000 x bytes at the start, and match the served file from offset 1000
		// on, so only the remainder was fetched.
		Arrays.fill(partial, (byte) 'x');
		File temp = new File(app.getExternalFilesDir(null), "resumed.apktemp");
		Files.write(temp.toPath(), partial);
		final Service service = startDownloadService("resumed.apk");
		await("the resumed download", () -> shadowOf(service).isStoppedBySelf());
		byte[] resumed = Files.readAllBytes(new File(app.getExternalFilesDir(null), "resumed.apk").toPath());
		assertEquals(apk.length, resumed.length);
		assertArrayEquals(partial, Arrays.copyOf(resumed, 1000));
		assertArrayEquals(Arrays.copyOfRange(apk, 1000, apk.length), Arrays.copyOfRange(resumed, 1000, apk.length));

		// A file with the full served content already saved as valrotra-2.apk.tmp counts as
		// complete. The service starts the installer for the final name, without the .tmp suffix.
		File tmp = new File(SDUtility.getGameDownloadFolder(), "valrotra-2.apk.tmp");
		tmp.getParentFile().mkdirs();
		Files.write(tmp.toPath(), apk);
		// The activity queue must be empty here, so the activity awaited below is the one this
		// service starts.
		assertNull(shadowOf(app).getNextStartedActivity());
		Intent update = new Intent(app, DownloadAppService.class).putExtra("apkName", "valrotra-2.apk")
				.putExtra("download_url", server.url("/files/valrotra-2.apk"));
		Robolectric.buildService(DownloadAppService.class, update).create().startCommand(0, 1);
		await("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(new File(SDUtility.getGameDownloadFolder(), "valrotra-2.apk").getPath(),
				shadowOf(app).getNextStartedActivity().getData().getPath());
	}
}

/*
 * Follows the update path. The launch's version check finds a newer version and starts
 * DownloadAppService. That service downloads valrotra-2.apk, starts the package installer with a
 * file URI, and shows notification 1 until it is destroyed. A later check with the server's newest
 * version set to 1 starts no service.
 */
package com.syvimex.valrotra;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvimex.valrotra.lib.net.request.VersionCheckRequest;
import com.syvimex.valrotra.lib.utils.SDUtility;
import com.syvimex.valrotra.update.DownloadAppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		launch();
		// The service start follows the launch's version check and is not there at once, so the
		// test waits for it.
		await("the download service", () -> shadowOf(app).peekNextStartedService() != null);
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadAppService.class.getName(), download.getComponent().getClassName());
		assertEquals("valrotra-2.apk", download.getStringExtra("apkName"));

		ServiceController<DownloadAppService> updater = Robolectric.buildService(DownloadAppService.class, download)
				.create().startCommand(0, 1);
		await("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
		File apk = new File(SDUtility.getGameDownloadFolder(), "valrotra-2.apk");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/files/valrotra-2.apk")),
				Files.readAllBytes(apk.toPath()));
		// No .tmp file may be left next to the finished APK.
		assertFalse(new File(apk.getPath() + ".tmp").exists());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// When done, the notification shows its progress text at 100%.
		assertEquals("下载进度：100%",
				shadowOf(shadowOf(notifications).getNotification(1)).getContentText().toString());
		updater.destroy();
		// Destroying the service removes notification 1.
		assertNull(shadowOf(notifications).getNotification(1));

		// With newest version code 1, equal to the versionCode=1 the app sends in the check, no
		// download must start.
		server.newestVersionCode = 1;
		int checks = server.received.size();
		// Constructing the request sends it. The test waits for one more received request, then
		// waits once more so its answer is handled before checking.
		new VersionCheckRequest();
		await("the second version check", () -> server.received.size() > checks);
		await("its answer", () -> true);
		assertNull(shadowOf(app).getNextStartedService());
	}
}

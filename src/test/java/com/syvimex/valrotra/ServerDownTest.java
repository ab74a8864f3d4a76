/*
 * Runs a launch and the Unity calls with the app's host set to a loopback port where nothing
 * listens. Failures must end quietly, with no crash, no saved user and no started service.
 */
package com.syvimex.valrotra;

import android.os.Environment;

import com.syvimex.valrotra.activities.StartActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ServerDownTest extends AppTest {

	@Before
	public void pointAtAClosedPort() throws Exception {
		// Port 0 makes the system pick a free loopback port. The socket closes at the end of the
		// try, so connections there are refused. This runs in @Before, so the property is set
		// before each test calls launch().
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("valrotra.host", "127.0.0.1:" + closed.getLocalPort());
		}
	}

	@Test
	public void launchWithoutServerWorksAndSavesNothing() throws Exception {
		StartActivity start = launch();
		// The sleep lets the failing requests finish before checking that no guest user file and
		// no update service followed.
		Thread.sleep(500);
		await("the failed requests", () -> true);
		assertFalse(start.isFinishing());
		assertFalse(new File(Environment.getExternalStorageDirectory(), ".valrotra/.xiaohuakankan/user").exists());
		assertNull(org.robolectric.Shadows.shadowOf(start).getNextStartedService());
	}

	@Test
	public void unityCallsWithoutServerFail() {
		launch();
		UnityCallAndroid.postAdvice("hello");
		assertEquals("", awaitUnity("ReturnStart", "SendFailed"));
		new OnlineHandlerUnity().getOnlineVideo();
		// Without a server the video list answer is the string ERROR instead of a JSON array.
		assertEquals("ERROR", awaitUnity("ControlOnlineButton", "AndroidReturnData"));
	}
}

package com.syvimex.valrotra;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.syvimex.valrotra.activities.StartActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android starts it: the backend stand-in on loopback, mounted storage, and
 * StartActivity built from the launcher intent. Each test class runs in a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer server;
	/** What threads threw uncaught: on Android each of these would end the app. */
	private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());

	@Before
	public void startBackend() throws IOException {
		server = BackendServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UnityPlayer.messages.clear();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
	}

	@After
	public void noThreadCrashed() {
		assertEquals(new ArrayList<Throwable>(), new ArrayList<Throwable>(crashes));
	}

	protected static ActivityController<StartActivity> launch(Intent intent) {
		return Robolectric.buildActivity(StartActivity.class, intent).setup();
	}

	protected static StartActivity launch() {
		return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
	}

	/** Runs the main thread's queue until the condition holds; fails after ten seconds. */
	protected static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The latest message Unity got for object.method, once one came. */
	protected static String awaitUnity(final String object, final String method) {
		await(object + "." + method, () -> unityMessage(object, method) != null);
		return unityMessage(object, method);
	}

	/** An empty file named like a video (or anything) under the storage root, with its folders. */
	protected static File make(String path) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	/** Unity's storage search: the rows' names of the list that CardboardMain gets. */
	protected static List<String> search(String path) {
		UnityPlayer.messages.clear();
		new FileHandlerUnity().unitySearch(path);
		JSONArray rows = JSON.parseArray(awaitUnity("CardboardMain", "AndroidReturnData"));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.size(); i++) {
			names.add(rows.getJSONObject(i).getString("fileOrFloderName"));
		}
		return names;
	}

	protected static String unityMessage(String object, String method) {
		synchronized (UnityPlayer.messages) {
			for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
				String[] message = UnityPlayer.messages.get(i);
				if (message[0].equals(object) && message[1].equals(method)) {
					return message[2];
				}
			}
		}
		return null;
	}
}

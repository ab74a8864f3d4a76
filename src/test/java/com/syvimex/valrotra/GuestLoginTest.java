/*
 * Checks that the guest login made at launch is saved in coded form to the user file on external
 * storage, and that the launch requests reach the server only once per process.
 */
package com.syvimex.valrotra;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvimex.valrotra.lib.utils.SDUtility;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class GuestLoginTest extends AppTest {

	@Test
	public void guestLoginIsSavedCodedAndSentOncePerProcess() throws InterruptedException {
		launch();
		final File user = new File(Environment.getExternalStorageDirectory(), ".valrotra/.xiaohuakankan/user");
		await("the saved user", () -> user.length() > 0);
		byte[] saved = SDUtility.load(user, true);
		JSONObject guest = JSON.parseObject(new String(saved, StandardCharsets.UTF_8));
		assertEquals("guest-1", guest.getString("guestId"));
		// Read without decoding (false), the bytes must not contain the guest id, so what is on
		// disk is coded.
		assertFalse(new String(SDUtility.load(user, false), StandardCharsets.UTF_8).contains("guest-1"));

		await("the launch requests", () -> server.received.size() == 3);
		launch();
		// A second launch in the same process must add no requests. The sleep gives any stray
		// request time to arrive before the count is checked.
		Thread.sleep(300);
		await("a second launch", () -> true);
		assertEquals(3, server.received.size());
	}
}

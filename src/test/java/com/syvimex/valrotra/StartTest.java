/*
 * Waits for the three requests a launch makes. It checks that the guest login and the version
 * check with versionCode 1 are among them, along with the model, SDK level and channel the server
 * recorded from the device upload.
 */
package com.syvimex.valrotra;

import android.os.Build;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: StartActivity's launch reaches the server, which keeps this device's details. */
public class StartTest extends AppTest {

	@Test
	public void launchUploadsDeviceDetails() {
		launch();
		await("the launch requests", () -> server.received.size() == 3);
		// Prints every request so a failing run shows what arrived.
		System.out.println("server received:\n" + String.join("\n", server.received));
		String received = String.join("\n", server.received);
		assertTrue(received.contains("/guest/login"));
		assertTrue(received.contains("/version/check {versionCode=1}"));
		Map<String, String> device = server.devices.get(0);
		assertEquals(Build.MODEL, device.get("model"));
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), device.get("sdk"));
		assertEquals("official", device.get("channel"));
	}
}

package com.syvimex.valrotra;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

	@Test
	public void launchReachesTheServer() {
		launch();
		await("the launch requests", () -> server.received.size() >= 3);
		String received = String.join("\n", server.received);
		System.out.println("server received:\n" + received);
		assertTrue(received.contains("/guest/login"));
		assertTrue(received.contains("/device/info"));
		assertTrue(received.contains("/version/check"));
	}
}

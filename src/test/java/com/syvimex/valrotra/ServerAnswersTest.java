/*
 * Checks two server round trips started from the Unity side: posting advice text and fetching the
 * list of online videos. Each is answered to Unity with a message.
 */
package com.syvimex.valrotra;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ServerAnswersTest extends AppTest {

	@Test
	public void adviceReachesTheServer() {
		launch();
		UnityCallAndroid.postAdvice("More 3D videos, please");
		// Success is sent as SendSuccess to ReturnStart with an empty payload, and the server
		// keeps the text.
		assertEquals("", awaitUnity("ReturnStart", "SendSuccess"));
		assertEquals("More 3D videos, please", server.advice.get(0));
	}

	@Test
	public void emptyAdviceIsRefused() {
		launch();
		UnityCallAndroid.postAdvice("");
		// An empty text never reaches the server and is reported as SendFailed.
		assertEquals("", awaitUnity("ReturnStart", "SendFailed"));
		assertTrue(server.advice.isEmpty());
	}

	@Test
	public void onlineVideosReachUnity() {
		launch();
		new OnlineHandlerUnity().getOnlineVideo();
		JSONArray videos = JSON.parseArray(awaitUnity("ControlOnlineButton", "AndroidReturnData"));
		assertEquals(2, videos.size());
		assertEquals("Mountain flight 360", videos.getJSONObject(0).getString("title"));
		// The thumbnail URL in the answer points back at the test server's files path.
		assertEquals(server.url("/files/mountain.png"), videos.getJSONObject(0).getString("thumbnailUrl"));
	}
}

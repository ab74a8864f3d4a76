/*
 * Checks, through the calls Unity makes, what the app reports about the device: its language,
 * network, free storage, channel, server, rotation setting, analytics events, volume and
 * brightness. Results come back either as return values or as UnityPlayer messages read with
 * unityMessage. Each check sets the Robolectric shadow state first and then makes the call.
 */
package com.syvimex.valrotra;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.syvimex.valrotra.activities.StartActivity;
import com.syvimex.valrotra.activities.TurnActivity;
import com.syvimex.valrotra.controller.Constants;
import com.syvimex.valrotra.filechoose.PlayerUtils;
import com.syvimex.valrotra.net.NetworkUtil;
import com.tendcloud.tenddata.TCAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppTest {

	@Test
	public void systemCallsAnswerUnity() {
		StartActivity start = launch();
		UnityCallAndroid unity = new UnityCallAndroid();
		assertEquals("en", unity.getLanguage());
		// The app is launched again under the new locale qualifiers before the language is asked
		// for again.
		RuntimeEnvironment.setQualifiers("zh-rCN");
		launch();
		assertEquals("zh", unity.getLanguage());
		// Any language other than Chinese is reported as "en".
		RuntimeEnvironment.setQualifiers("fr");
		launch();
		assertEquals("en", unity.getLanguage());

		ConnectivityManager connectivity = start.getSystemService(ConnectivityManager.class);
		// A connected Wi-Fi network; isNetworkConnected answers with "true" to
		// ReturnStart.NetState.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		UnityCallAndroid.isNetworkConnected(start);
		assertEquals("true", unityMessage("ReturnStart", "NetState"));
		assertEquals("wifi", unity.getNetWorkType());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("mobile", unity.getNetWorkType());
		// With no active network, the app reports "false" and the type "none".
		shadowOf(connectivity).setActiveNetworkInfo(null);
		UnityCallAndroid.isNetworkConnected(start);
		assertEquals("false", unityMessage("ReturnStart", "NetState"));
		assertEquals("none", unity.getNetWorkType());

		// Registers 10000 blocks, 5120 of them free and available, with the shadow's 4096-byte
		// blocks; 5120 × 4096 = 20971520 bytes, divided by 1024 twice, gives 20 MB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5120, 5120);
		assertEquals(5120L * 4096 / 1024 / 1024, unity.getSDCardSize());
		// With storage unmounted, the reported size is 0.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(0, unity.getSDCardSize());

		// The channel reported to Unity is "official".
		assertEquals("official", unity.getChannelId());
		unity.ToastShow();
		// The toast is shown only after the main thread's queue has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("点击两次退出", ShadowToast.getTextOfLatestToast());
		// Requests go to the backend that AppTest started on loopback.
		assertEquals(server.url(""), NetworkUtil.getHostAddress(null));
	}

	@Test
	public void turnPromptClosesOnLandscapeAndRotationIsTold() {
		StartActivity start = launch();
		UnityCallAndroid.openTurnActivity(start);
		Intent prompt = shadowOf(start).getNextStartedActivity();
		assertEquals(TurnActivity.class.getName(), prompt.getComponent().getClassName());
		ActivityController<TurnActivity> turn = Robolectric.buildActivity(TurnActivity.class, prompt).setup();
		// Portrait leaves the prompt open; the later switch to landscape makes it finish.
		Configuration portrait = new Configuration(turn.get().getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		turn.configurationChange(portrait);
		assertFalse(turn.get().isFinishing());
		Configuration landscape = new Configuration(portrait);
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		turn.configurationChange(landscape);
		assertTrue(turn.get().isFinishing());

		// With auto-rotation off, neither rotation check sends anything, so the message list
		// cleared before the test stays empty.
		Settings.System.putInt(start.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		TurnActivity.ChooseJudgeRotation();
		TurnActivity.PlayJudgeRotation();
		assertTrue(UnityPlayer.messages.isEmpty());
		// With auto-rotation on, each check sends "on" to its own Unity object: ScreenL and
		// fileListCanvas.
		Settings.System.putInt(start.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		TurnActivity.ChooseJudgeRotation();
		TurnActivity.PlayJudgeRotation();
		assertEquals("on", unityMessage("ScreenL", "IRotation"));
		assertEquals("on", unityMessage("fileListCanvas", "IRotation"));
	}

	@Test
	public void analyticsEventsReachTheAgentThatStartInitialised() {
		launch();
		assertEquals(Constants.talkingdataAppKey, TCAgent.appKey);
		assertEquals("official", TCAgent.channelId);
		// Clears the events recorded during launch, so only the two calls below are compared.
		TCAgent.events.clear();
		new DataHandlerUnity().OnEvent("OpenLocalVideos");
		new DataHandlerUnity().OnEventByVideoName("Sea dive 3D");
		// A plain event is recorded by its name; an event for a video is recorded with its name as
		// the label, as in "Video/VideoNames/{videoName=Sea dive 3D}".
		assertEquals(List.of("OpenLocalVideos", "Video/VideoNames/{videoName=Sea dive 3D}"), TCAgent.events);
	}

	@Test
	public void volumeAndBrightnessFollowUnity() {
		StartActivity start = launch();
		int max = PlayerUtils.getMaxSoundValue(start);
		// One step below the maximum volume must read back unchanged.
		PlayerUtils.setSoundValue(start, max - 1);
		assertEquals(max - 1, PlayerUtils.getCurrentSoundValue(start));

		// Brightness starts in automatic mode, so the check below shows that setScreenBrightness
		// switches it to manual.
		Settings.System.putInt(start.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		PlayerUtils.setScreenBrightness(start, 128);
		shadowOf(Looper.getMainLooper()).idle();
		// 128 out of 255 sets the window brightness to about 0.502, once the main thread has run
		// the change.
		assertEquals(128 / 255f, start.getWindow().getAttributes().screenBrightness, 0.0001f);
		assertEquals(128, PlayerUtils.getScreenBrightness(start));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(start.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
	}
}

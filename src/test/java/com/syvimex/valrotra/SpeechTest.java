/*
 * Checks XunfeiActivity's wiring to the speech recognizer. After init and startRecognizer, the
 * test takes the listener registered on the recognizer and calls its callbacks by hand. It then
 * reads what was sent to the ClickBeginSpeechButton object in Unity. It also checks the recognizer
 * parameters chosen for each language and that the activity's content view is a FrameLayout.
 */
package com.syvimex.valrotra;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.syvimex.valrotra.activities.StartActivity;
import com.syvimex.xf.XunfeiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SpeechTest extends AppTest {

	@Test
	public void recognizedWordsReachUnity() {
		StartActivity start = launch();
		XunfeiActivity.init(start);
		XunfeiActivity.startRecognizer(start);
		RecognizerListener service = SpeechRecognizer.getRecognizer().getListener();
		// The result holds two word slots, "play" and " video". Their w values are joined in
		// order, giving "play video".
		service.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"play\"}]},"
				+ "{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\" video\"}]}]}"), true);
		assertEquals("play video", unityMessage("ClickBeginSpeechButton", "GetResult"));
	}

	@Test
	public void recognizerLanguageAndCallbacks() {
		StartActivity start = launch();
		XunfeiActivity.init(start);
		XunfeiActivity.startRecognizer(start);
		SpeechRecognizer recognizer = SpeechRecognizer.getRecognizer();
		assertEquals("iat", recognizer.getParameter("domain"));
		// By default the language is EN_US and no accent is set.
		assertEquals("EN_US", recognizer.getParameter("language"));
		assertNull(recognizer.getParameter("accent"));

		// After judgeLanguage, the next startRecognizer uses ZH_CN with the mandarin accent.
		XunfeiActivity.judgeLanguage();
		XunfeiActivity.startRecognizer(start);
		recognizer = SpeechRecognizer.getRecognizer();
		assertEquals("ZH_CN", recognizer.getParameter("language"));
		assertEquals("mandarin", recognizer.getParameter("accent"));

		RecognizerListener service = recognizer.getListener();
		service.onVolumeChanged(7, new byte[0]);
		// The volume is forwarded as its decimal text.
		assertEquals("7", unityMessage("ClickBeginSpeechButton", "GetVolume"));
		service.onEndOfSpeech();
		assertEquals("End", unityMessage("ClickBeginSpeechButton", "ReturnEnd"));
		service.onError(new SpeechError(10118, "no speech"));
		// An error is reported to Unity as Retry.
		assertEquals("Retry", unityMessage("ClickBeginSpeechButton", "GetError"));
		XunfeiActivity.endSpeech();
		// endSpeech stops the recognizer from listening.
		assertFalse(recognizer.isListening());

		XunfeiActivity activity = Robolectric.buildActivity(XunfeiActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
	}
}

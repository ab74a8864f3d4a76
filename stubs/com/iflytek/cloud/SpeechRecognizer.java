package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's speech recognizer (a cloud service and a microphone, neither of which
 * runs here). It keeps its parameters and the listener that startListening got; whoever plays
 * the service's part takes the listener from getRecognizer() and calls it.
 */
public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private final Map<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        recognizer = new SpeechRecognizer();
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return 0;
    }

    public RecognizerListener getListener() {
        return listener;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void cancel() {
        listener = null;
    }
}

package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's recognizer result: the recognizer's JSON text.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

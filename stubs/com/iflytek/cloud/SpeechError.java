/*
 * The code is appended in parentheses only when withCode is true.
 */
package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's recognizer error.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }
}

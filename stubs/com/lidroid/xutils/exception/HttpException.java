package com.lidroid.xutils.exception;

/**
 * Replacement for xUtils 2's HttpException: a failed request, with the HTTP status when there
 * was one.
 */
public class HttpException extends Exception {
    public HttpException(int exceptionCode, String message) {
        super(exceptionCode + " " + message);
    }
}

/*
 * Millisecond lengths of common time spans; DAY equals 86,400,000.
 */
package com.syvimex.valrotra.lib.utils;

public interface TimeUnit {
    long SECOND = 1000;
    long MINUTE = SECOND * 60;
    long HOUR = MINUTE * 60;
    long DAY = HOUR * 24;
}

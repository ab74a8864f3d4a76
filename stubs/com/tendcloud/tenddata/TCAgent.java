package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TalkingData's analytics agent (an outside service): it keeps what it was given.
 */
public class TCAgent {
    public static String appKey;
    public static String channelId;
    /** Each event as "id", or "id/label/parameters". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String appKey, String channelId) {
        TCAgent.appKey = appKey;
        TCAgent.channelId = channelId;
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> parameters) {
        events.add(eventId + "/" + label + "/" + parameters);
    }
}

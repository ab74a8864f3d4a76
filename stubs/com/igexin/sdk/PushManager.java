package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for Getui's push service (an outside service): initialising it does nothing.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }
}

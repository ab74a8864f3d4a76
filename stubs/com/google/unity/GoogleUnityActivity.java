package com.google.unity;

import android.app.Activity;

/**
 * Stand-in for Google's Unity activity, which hosts the Unity player: a plain Activity.
 */
public class GoogleUnityActivity extends Activity {
}

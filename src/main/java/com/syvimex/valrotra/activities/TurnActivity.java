/*
 * Shows a rotate prompt and closes itself once the device turns to landscape. Its static methods
 * read the system auto-rotate setting through Kernel's context. When that setting is on, they send
 * "on" to Unity's IRotation method on the ScreenL or fileListCanvas object.
 */
package com.syvimex.valrotra.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.syvimex.valrotra.lib.Kernel;
import com.unity3d.player.UnityPlayer;

public class TurnActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("turn_prompt", "layout", getPackageName()));
    }

    //系统开启自动旋转时通知Unity
    public static void ChooseJudgeRotation() {
        // A missing setting reads as the default 0, so it counts as off and nothing is sent. Only
        // a value of exactly 1 triggers the message.
        if (Settings.System.getInt(Kernel.getContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            UnityPlayer.UnitySendMessage("ScreenL","IRotation","on");

        }
    }

    public static void PlayJudgeRotation() {
        if (Settings.System.getInt(Kernel.getContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            UnityPlayer.UnitySendMessage("fileListCanvas","IRotation","on");

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("Unity", "Now Android is landscape");
            finish();
        }
        // Portrait only logs the change, and the prompt stays open until the device is turned to
        // landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("Unity", "Now Android is portrait");

        }
    }
}

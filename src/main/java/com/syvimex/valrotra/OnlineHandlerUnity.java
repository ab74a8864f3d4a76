/*
 * Fetches the online video list through an OnlineVideoRequest and passes the outcome to the Unity
 * object "ControlOnlineButton". It sends the JSON text on success or the literal "ERROR" on
 * failure.
 */
package com.syvimex.valrotra;

import android.util.Log;

import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.lib.net.HttpResult;
import com.syvimex.valrotra.lib.net.request.OnlineVideoRequest;
import com.unity3d.player.UnityPlayer;

public class OnlineHandlerUnity {
    private String TAG = OnlineHandlerUnity.class.getSimpleName();

    //得到Online视频
    public void getOnlineVideo() {
        // Results arrive only through the two overrides below; a failure is mapped to null so
        // noticeUnity sends the error marker.
        new OnlineVideoRequest(){

            @Override
            public void onSuccess(String result) {
                noticeUnity(result);
            }

            @Override
            public void onFailure(HttpResult result) {
                noticeUnity(null);
            }

        };
    }

    private void noticeUnity(final String resultJson) {
        // The error path sends at once on the calling thread, while a JSON result is first posted
        // through Kernel.post2Main.
        if (null == resultJson) {
            UnityPlayer.UnitySendMessage("ControlOnlineButton",
                    "AndroidReturnData", "ERROR");
        } else {
            Kernel.post2Main(new Kernel.Post2MainThread() {
                @Override
                public void mainThread() {
                    Log.e(TAG,resultJson);
                    UnityPlayer.UnitySendMessage("ControlOnlineButton",
                            "AndroidReturnData", resultJson);
                }
            });
        }
    }
}

/*
 * Scans a directory for videos on a background thread. The result string goes to the Unity object
 * "CardboardMain" through its AndroidReturnData method, with the send routed through
 * Kernel.post2Main.
 */
package com.syvimex.valrotra;

import android.util.Log;

import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.xfilechoose.FileMovieUtil;
import com.unity3d.player.UnityPlayer;

/**
 * Unity调用Android来实现文件查找
 */
public class FileHandlerUnity {
    private static final String TAG = FileHandlerUnity.class.getSimpleName();

    /**
     * 通过目录来查找点播视频文件
     * @param path Unity传送过来的目录路径
     */
    public void unitySearch(final String path) {
        // The scan runs on a new thread so the Unity call returns at once, and each call starts
        // its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileMovieUtil util = new FileMovieUtil();
                String result = util.getVideos(path);//执行查找
                Log.e(TAG,result);
                noticeUnity(result);//发送给Unity
            }
        }).start();
    }

    //发送给Unity
    private void noticeUnity(final String result) {
        Kernel.post2Main(new Kernel.Post2MainThread() {
            @Override
            public void mainThread() {
                UnityPlayer.UnitySendMessage("CardboardMain", "AndroidReturnData", result);
            }
        });
    }
}

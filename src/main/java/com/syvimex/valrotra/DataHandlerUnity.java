/*
 * Forwards analytics events from Unity to TalkingData through TCAgent with the shared
 * Kernel.context. One method logs a bare event ID, and the other logs a fixed "Video" event
 * labelled with the video name.
 */
package com.syvimex.valrotra;

import com.syvimex.valrotra.lib.Kernel;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class DataHandlerUnity {
    private final String TAG = DataHandlerUnity.class.getSimpleName();

    //TalkingData统计事件
    public void OnEvent(String eventID) {
        TCAgent.onEvent(Kernel.context, eventID);
    }

    //TalkingData统计视频名字
    public void OnEventByVideoName(String videoName) {
        Map<String, Object> videoMap = new HashMap<>();
        videoMap.put("videoName", videoName);
        TCAgent.onEvent(Kernel.context, "Video", "VideoNames", videoMap);
    }
}

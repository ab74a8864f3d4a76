package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Unity's player (the host program that draws the app's screens): it keeps and
 * prints each message that the Android side sends to Unity.
 */
public class UnityPlayer {
    /** What Unity was sent, in order: {gameObject, method, message}. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[] { gameObject, method, message });
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
    }
}

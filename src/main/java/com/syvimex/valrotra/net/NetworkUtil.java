package com.syvimex.valrotra.net;

import com.syvimex.valrotra.controller.Constants;

/**
 * Helper class dealing with networks.
 */
public class NetworkUtil {
    // ======================================
    // PUBLIC METHODS
    // ======================================
    /**
     * Get the base address of the server, depending on the debug setting.
     * @param behaviourName - not used
     * @return - the server address with the http scheme
     */
    public static String getHostAddress(String behaviourName) {
        return Constants.DEBUG
                       ? "http://" + Constants.DEBUG_HOST_ADDRESS
                       : "http://" + Constants.HOST_ADDRESS;
    }
}

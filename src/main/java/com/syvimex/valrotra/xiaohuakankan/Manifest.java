/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package com.syvimex.valrotra.xiaohuakankan;

public final class Manifest { 
    public final static class permission {
        public final static String JPUSH_MESSAGE = "com.syvimex.valrotra.xiaohuakankan.permission.JPUSH_MESSAGE";
    }
}

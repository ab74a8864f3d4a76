package com.syvimex.valrotra.controller;

import com.syvimex.valrotra.xiaohuakankan.BuildConfig;

public class Constants {
	public static final boolean DEBUG = BuildConfig.DEBUG;

	/**
	 * The analytics app key that StartActivity hands to TCAgent.init.
	 */
	public static final String talkingdataAppKey = "YOUR_TALKINGDATA_APP_KEY";

	/**
	 * The server's host:port comes from a setting, the system property valrotra.host, and
	 * defaults to this machine.
	 */
	public static final String HOST_ADDRESS = System.getProperty("valrotra.host", "localhost:8080");

	/**
	 * The server used while DEBUG is set: valrotra.debug.host, else the same as HOST_ADDRESS.
	 */
	public static final String DEBUG_HOST_ADDRESS = System.getProperty("valrotra.debug.host", HOST_ADDRESS);
}

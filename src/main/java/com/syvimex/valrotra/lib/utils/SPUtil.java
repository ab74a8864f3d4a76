/*
 * Persists two boolean flags in app-private SharedPreferences, each held in its own preferences
 * file under its own key. Each save builds an editor and calls commit, which writes synchronously
 * and returns whether the write succeeded; each read returns false when the flag was never stored.
 */
package com.syvimex.valrotra.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 注册状态SP的存取
 * 
 * 
 */
@SuppressLint("CommitPrefEdits")
public class SPUtil {
	/**
	 * Renaming any file name or key below orphans values already stored, and the matching getter
	 * would then report false.
	 */
	private static final String registStateSP = "isupgrade";
	private static final String registStateSP_KEY = "ifupgrade";
	private static final String bindphoneStateSP = "isbindphone";
	private static final String bindphoneStateSP_key = "ifbindphone";
	
	/**
	 * 存储注册或游客在线升级至注册状态
	 * 
	 * @param context
	 * @param b
	 */
	public static boolean saveRegistState(Context context, boolean b){
		SharedPreferences sp = context.getSharedPreferences(registStateSP, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean(registStateSP_KEY, b);
		// Uses commit rather than apply, so the caller receives the write's success as the return
		// value.
		return e.commit();
	}
	
	/**
	 * 检测是否是注册或者游客在线升级到注册状态
	 * @param context
	 * @return
	 */
	public static boolean getRegistState(Context context){
		SharedPreferences sp = context.getSharedPreferences(registStateSP, Context.MODE_PRIVATE);
		return sp.getBoolean(registStateSP_KEY, false);
	}
	
	/**
	 * 存储游戏内绑定手机成功
	 * 
	 * @param context
	 * @param b
	 */
	public static boolean saveBindPhoneState(Context context, boolean b){
		SharedPreferences sp = context.getSharedPreferences(bindphoneStateSP, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean(bindphoneStateSP_key, b);
		return e.commit();
	}
	
	/**
	 * 检测是否游戏内绑定手机成功
	 * @param context
	 * @return
	 */
	public static boolean getBindPhoneState(Context context){
		SharedPreferences sp = context.getSharedPreferences(bindphoneStateSP, Context.MODE_PRIVATE);
		return sp.getBoolean(bindphoneStateSP_key, false);
	}
}

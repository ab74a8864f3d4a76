/*
 * Static helpers for the music stream's volume through AudioManager and for screen brightness
 * through Settings.System. setScreenBrightness runs on the main looper, switches automatic
 * brightness to manual, writes the system brightness and sets the same value on the Activity's
 * window; reads fall back to defaults when a setting cannot be read.
 */
package com.syvimex.valrotra.filechoose;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class PlayerUtils {
	/**
	 * Values run from 0 to getMaxSoundValue; flags 0 requests no volume panel.
	 */
	public static void setSoundValue(Context context, int soundValue) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundValue, 0);
		
		Log.e("----", "" + soundValue);
	}
	public void setLightValue(float value) {
		Log.e("----", "" + value);
	}
	
	public static int getCurrentSoundValue(Context context) {//获取当前音量值 
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	public static int getMaxSoundValue(Context context) {//获取音量最大值
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * Reports manual mode when the setting cannot be read.
	 */
	private static int getScreenMode(Context context){// 获得屏幕亮度模式：手动调节模式，自动调节模式
		int screenMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
		try{
			screenMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception e) {
		}
		return screenMode;
	}
	
	/**
	 * 获取屏幕的亮度
	 * @param context
	 * @return
	 */
	public static int getScreenBrightness(Context context) {
		// Stays at 255, full brightness on the 0–255 scale, when the setting cannot be read.
		int nowBrightnessValue = 255;
		try {
			nowBrightnessValue = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
		}
		return nowBrightnessValue;
	}
	
	/**
	 * Write failures, such as lacking permission to change system settings, are printed and
	 * ignored; saveScreenBrightness does the same.
	 */
	private static void setScreenMode(int mode ,Context context){// 设置屏幕模式
		try {
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
   }
	
	
	private static void saveScreenBrightness(Context context, int brightness) {//保存屏幕亮度
		try {
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * context must be an Activity, since its window is taken through a cast below.
	 */
	public static void setScreenBrightness(final Context context, final int value) {// 设置屏幕的亮度
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
	        @Override
	        public void run() {
	    		// Automatic mode is turned off first so the written value is not replaced by
	    		// automatic adjustment.
	    		if (getScreenMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
	    			setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,context);
	    		}
	    		saveScreenBrightness(context, value);
	    		Window window = ((Activity) context).getWindow();
	    		WindowManager.LayoutParams layoutParams = window.getAttributes();
	    		// Maps 0–255 to the window's 0–1 scale, e.g. 128 gives about 0.502.
	    		layoutParams.screenBrightness = value / 255.0F;
	    		window.setAttributes(layoutParams);
	        }});
	}
}

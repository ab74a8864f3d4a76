package com.syvimex.valrotra.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's shared state: the current context, and the way from any thread to the main thread.
 */
public class Kernel {
	/**
	 * Set by each activity as it is created (StartActivity first).
	 */
	public static Context context;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return context;
	}

	/**
	 * Runs the task on the main thread, after what is already queued there.
	 */
	public static void post2Main(final Post2MainThread task) {
		post2MainDelayMillis(task, 0);
	}

	public static void post2MainDelayMillis(final Post2MainThread task, long delayMillis) {
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				task.mainThread();
			}
		}, delayMillis);
	}

	public interface Post2MainThread {
		void mainThread();
	}
}

/*
 * Base for the app's plain activities. It keeps the shared Kernel.context pointing at the newest
 * live activity, and falls back to the application context when that activity is destroyed. It
 * also adds a lookup of views by resource name and a getter for external storage. Subclasses call
 * super.onCreate first so that Kernel.context is set before their own code runs.
 */
package com.syvimex.valrotra.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.syvimex.valrotra.lib.Kernel;

import java.io.File;

public class BaseActivity extends Activity {
	protected String TAG = getClass().getSimpleName() + "===>>>>";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each activity that is created sets itself as the shared Kernel.context, so it points to
		// the most recently created one until that one is destroyed.
		Kernel.context = this;
	}
	@Override
	protected void onDestroy() {
		// The reset happens only if this activity is still the current one, so a newer activity
		// that has since set itself stays in place. The application context outlives every
		// activity.
		if (Kernel.context == this) {
			Kernel.context = getApplicationContext();
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 按资源名称查找控件
	 */
	public View findViewById(String objectName) {
		// The name is resolved at run time to an id of type "id" in this app's package, so callers
		// can pass strings such as "bt_enter_vr" instead of R constants.
		return super.findViewById(getResources().getIdentifier(objectName, "id", getPackageName()));
	}


	public File getExternalStorageDirectory() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory();
		} else {
			// The toast is posted to the main thread, so this method can be called from any
			// thread.
			Kernel.post2Main(new Kernel.Post2MainThread() {
				@Override
				public void mainThread() {
					Toast.makeText(Kernel.context, "没有SD卡", Toast.LENGTH_SHORT).show();
				}
			});
		}
		// When storage is not mounted, the result is a File built from an empty path, not null.
		return new File("");
	}

}

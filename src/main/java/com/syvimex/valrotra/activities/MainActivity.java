/*
 * On creation it registers with the push SDK, asks FileMovieUtil for a video listing and shows
 * that listing in a TextView. It logs timestamps before and after the call to time the scan. Its
 * helpers walk storage with mNamePattern. searchPanoramaVideo lists every matching file. isVRVideo
 * reports whether a directory tree holds a match. copyParamToCardboard copies a bundled asset to
 * the storage root. The static isRunning flag is cleared when the activity is destroyed.
 */
package com.syvimex.valrotra.activities;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.syvimex.valrotra.filechoose.FileEntity;
import com.syvimex.valrotra.filechoose.Type;
import com.syvimex.valrotra.xfilechoose.FileMovieUtil;
import com.syvimex.valrotra.xiaohuakankan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends BaseActivity {

	private ArrayList<FileEntity> list;
	private ArrayList<FileEntity> fileEntitys;
	private List<FileEntity> entitys;
	public static boolean isRunning = true;
	/**
	 * The regex accepts a name that contains the text of Type.moviceName anywhere and ends in "."
	 * followed by Type.moviceType, with each value placed in its own group.
	 */
	private String moviceNameEx = "^.*(" + Type.moviceName.toString() + ").*\\." + "(" + Type.moviceType.toString() + ")$";
	private Pattern mNamePattern = Pattern.compile(moviceNameEx);
	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xxoo);

		PushManager.getInstance().initialize(this);
		Log.e(TAG, "=11111==" + System.currentTimeMillis());
		String result = new FileMovieUtil().getVideos(null);
		Log.e(TAG, "=22222==" + System.currentTimeMillis());
		TextView tv = findViewById(R.id.tv);
		tv.setText(result);

	}

	private void searchPanoramaVideo(File file) {
		File f;
		// A null argument starts the walk at the external storage root. Each recursive call then
		// passes one subdirectory, so the whole tree is visited depth first.
		if (file == null) f = Environment.getExternalStorageDirectory();
		else f = file;
		File[] files = f.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				searchPanoramaVideo(files[i]);
			} else {
				Matcher matcher = mNamePattern.matcher(files[i].getName());
				if (matcher.find()) {
					Log.e(TAG, files[i].getName() + "========" + files[i].getPath());
					tv.setText(tv.getText() + files[i].getName() + "========" + files[i].getPath());
				}
			}
		}
	}

	private boolean isVRVideo(File file) {
		if (file != null) {
			File[] files = file.listFiles();
			// The first loop tests every entry at this level, directories included, so a shallow
			// match returns before any recursion. Only after that does the second loop descend
			// into subdirectories.
			for (int i = 0; i < files.length; i++) {
				Matcher matcher = mNamePattern.matcher(files[i].getName());
				if (matcher.find()) {
					tv.setText(tv.getText() + files[i].getName());
					return true;
				}
			}

			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					if (isVRVideo(files[i])) {
						return true;
					}
				}
			}

		}
		return false;
	}

	private void copyParamToCardboard() {
		AssetManager am = getResources().getAssets();
		InputStream is = null;

		try {
			is = am.open("current_device_params");
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			FileOutputStream fs = new FileOutputStream(Environment.getExternalStorageDirectory() + "/current_device_params");
			int byteread = 0;
			int bytesum = 0;
			byte[] buffer = new byte[1024];
			// The asset is copied in 1024-byte chunks until read returns -1 at its end. bytesum is
			// the running total, printed after each chunk.
			while ((byteread = is.read(buffer)) != -1) {
				bytesum += byteread;
				System.out.println(bytesum);
				fs.write(buffer, 0, byteread);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}
}

/*
 * Launch activity that hosts Unity. On creation it hides the navigation bar, sets Kernel.context,
 * prepares the SD folder, reads the channel id and initializes push and TalkingData with that
 * channel. It then schedules the first-launch intro and takes a file path from the launch intent.
 * onNewIntent repeats that path step for later intents. The result goes into the static filePath,
 * which is read through getFilePath and cleared through setFilePath. The static isRunning gate
 * lets the one-time startup work run only for the first instance created in the process.
 */
package com.syvimex.valrotra.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.google.unity.GoogleUnityActivity;
import com.igexin.sdk.PushManager;
import com.syvimex.valrotra.controller.Constants;
import com.syvimex.valrotra.controller.MyController;
import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.lib.net.HttpResult;
import com.syvimex.valrotra.lib.net.request.DeviceInfoUploadRequest;
import com.syvimex.valrotra.lib.net.request.GuestLoginRequest;
import com.syvimex.valrotra.lib.net.request.VersionCheckRequest;
import com.syvimex.valrotra.lib.utils.IOUtility;
import com.syvimex.valrotra.lib.utils.SDUtility;
import com.syvimex.valrotra.lib.utils.ValueUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StartActivity extends GoogleUnityActivity {
	private String TAG = MainActivity.class.getSimpleName();

	/**
	 * Because the flag is static, it survives when the activity is recreated in the same process.
	 * Once it is cleared, the startup block is skipped.
	 */
	public static boolean isRunning = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏导航栏
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		// This class does not extend BaseActivity, so it sets the shared context itself.
		Kernel.context=this;
		SDUtility.initSDFolder("xiaohuakankan");
		MyController.channelId = MyController.readChannelId(this);
		PushManager.getInstance().initialize(this);
		// MyController.channelId is read first because it is passed to TCAgent.init as the
		// channel.
		TCAgent.init(this, Constants.talkingdataAppKey,MyController.channelId);
		TCAgent.setReportUncaughtExceptions(true);

		Log.i("Unity", "----onCreate-----");

		Kernel.post2MainDelayMillis(new Kernel.Post2MainThread() {
            @Override
            public void mainThread() {
                // The "first_login" key is null only until it is first stored, and it is stored
                // before FirstActivity starts, so the intro shows once. Kernel runs this callback
                // later on the main thread.
                if(ValueUtil.getValue("first_login")==null){
                    ValueUtil.putValue("first_login","true");
                    Intent intent=new Intent(StartActivity.this,FirstActivity.class);
                    startActivity(intent);
                }
            }
        },1996);

         //接收外部传入的文件路径
		// Handles a file passed in at launch. onNewIntent does the same for intents that arrive
		// later.
		getRealFilePath(getIntent());


		if (isRunning) {
			synchronized (this) {
				Log.e(TAG, "====>>>>" + isRunning);
				// The flag is cleared inside the block before any work starts, so a later onCreate
				// skips the copy and all three requests.
				isRunning = false;
				copyParamToCardboard();

				// No method is called on any of these request objects after they are built. The
				// guest-login request overrides onSuccess to save the returned data under "user"
				// through IOUtility.
				new GuestLoginRequest() {
					@Override
					public void onSuccess(HttpResult result) {
						Log.e(TAG, result.toString());
						IOUtility.saveToSDOrContext(StartActivity.this, result.getData().toString(), "user", true);

					}
				};
				new DeviceInfoUploadRequest();

				new VersionCheckRequest();
			}
		}

	}

	@Override
	protected void onNewIntent( Intent iIntent ) {
		super.onNewIntent( iIntent );
		Log.i("Unity", "----onNewIntent-----");
		getRealFilePath( iIntent );
	}

	@Override
	protected void onDestroy(){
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

	private static String filePath;

	public static String getFilePath(){
		return filePath;
	}

	/**
	 * It takes no value and only resets filePath to null. After that, getFilePath returns null
	 * until another intent supplies a path.
	 */
	public static void setFilePath(){ filePath = null; }

	private void copyParamToCardboard() {
		// The Cardboard directory is created first so that the FileOutputStream below can create
		// the file inside it.
		File file = new File(Environment.getExternalStorageDirectory() + "/Cardboard");
		if (!file.exists()) {
			file.mkdirs();
		}
		File pararmFile = new File(Environment.getExternalStorageDirectory() + "/Cardboard/current_device_params");
		// The asset is copied only when the file is missing, so an existing file is never
		// overwritten.
		if (!pararmFile.exists()) {

			AssetManager am = getResources().getAssets();
			InputStream is = null;

			try {
				is = am.open("current_device_params");
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				FileOutputStream fs = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Cardboard/current_device_params");
				int byteread = 0;
				int bytesum = 0;
				byte[] buffer = new byte[1024];
				while ((byteread = is.read(buffer)) != -1) {
					bytesum += byteread;
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				fs.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e("Unity", "onConfigurationChanged111111111111111111111");
		super.onConfigurationChanged(newConfig);
		Log.e("Unity", "onConfigurationChanged22222222222222222222");
	}


    /**
     * The URI comes from the data of an ACTION_VIEW intent or from the EXTRA_STREAM of an
     * ACTION_SEND intent. Any other action leaves filePath unchanged.
     */
    private void getRealFilePath( Intent watchIntent ) {
        String action=watchIntent.getAction();
        Log.i("Unity", "getRealFilePath action--->"+action);

        if (Intent.ACTION_VIEW.equals(action)||Intent.ACTION_SEND.equals(action)
                ) {
            Uri uri;
            if (Intent.ACTION_SEND.equals(action)) {
                uri = watchIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            } else {
                uri = watchIntent.getData();
            }

            Log.i("Unity", "ACTION_VIEW--uri->" + uri);
            // Without a URI (a SEND of text only) there is no file, and filePath stays as it was.
            if (uri == null) {
                return;
            }

            if (uri.toString().startsWith("file://")) {
                filePath = uri.toString();
            } else {
                String[] proj = { "_data" };
                Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null,
                        null);
                // A null cursor leaves filePath as it was.
                if (actualimagecursor == null) {
                    return;
                }
                int actual_image_column_index = actualimagecursor
                        .getColumnIndex("_data");
                // Only the first row of the query is read. Without that row, or without a _data
                // column (as a shared file's provider may give), filePath stays as it was.
                if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
                    actualimagecursor.close();
                    return;
                }
                String img_path = actualimagecursor.getString(actual_image_column_index);
                actualimagecursor.close();
                // The real path is escaped, so the decoding below gives it back unchanged.
                filePath = "file://" + Uri.encode(img_path, "/");
            }

            try {
                // Turns the URI's percent escapes into characters, so "%20" becomes a space.
                filePath = URLDecoder.decode(filePath, "UTF-8");
                Log.i("Unity", "filePath--->"+filePath);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}

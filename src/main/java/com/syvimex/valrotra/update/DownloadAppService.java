/*
 * Started service that downloads an apk from the "download_url" extra into the game download
 * folder and hands it to InstallUtil. The data goes to a ".tmp" file that is renamed to the final
 * name only once complete, so an existing final file counts as finished and is installed at once.
 * If that install returns false, the file is deleted, "installCount" is reset to "0" and the
 * download starts again. Notification id 1 shows progress from onStart through onLoading and is
 * cancelled in onDestroy.
 */
package com.syvimex.valrotra.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syvimex.valrotra.lib.utils.InstallUtil;
import com.syvimex.valrotra.lib.utils.SDUtility;
import com.syvimex.valrotra.lib.utils.ValueUtil;
import com.syvimex.valrotra.xiaohuakankan.R;

import java.io.File;

/**
 * App文件下载服务
 */
public class DownloadAppService extends Service{

	/**
	 * 下载的apk文件
	 */
	private File targetFile;
	
	/**
	 * Partial download; renaming it to targetFile marks the apk as complete.
	 */
	private File tmpTargetFile;
	/**
	 * 下载的Apk名称
	 */
	private String fileName;

	/**
	 * 是否正在下载
	 */
	private boolean running = false;
	private HttpUtils http = new HttpUtils();
	private NotificationCompat.Builder builder;
	private String downloadURL;
	private Context context;
	private NotificationManager manager=null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		// The progress notification was posted, not made a foreground one, so it is taken down here.
		if (manager != null) {
			manager.cancel(1);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			context = this.getApplicationContext();
			
			downloadURL = intent.getStringExtra("download_url");
			fileName = intent.getStringExtra("apkName");
			// Rejects names that contain a directory part, "." or ".."; for example, "../x.apk"
			// has getName "x.apk", which differs from the name, so the service stops. A null name
			// passes and becomes "null" in both paths.
			if (fileName != null && !isPlainFileName(fileName)) {
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
			String dirName= SDUtility.getGameDownloadFolder();

			tmpTargetFile = new File(dirName + fileName + ".tmp");
			targetFile = new File(dirName + fileName);
			
			if(!targetFile.exists()){
				downTargetFile();
			}else{
				boolean ret = InstallUtil.install(context, targetFile.getAbsolutePath());
				if(ret == false){
					targetFile.delete();
					ValueUtil.putValue("installCount", "0");
					downTargetFile();
				}
			}

		}catch (Exception e){
			stopSelf();
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private static boolean isPlainFileName(String name) {
		return name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name);
	}

	/**
	 * The finished .tmp file becomes the apk, which goes to the installer.
	 */
	private void installDownloaded() {
		// The installer is called only if the rename succeeds.
		if (tmpTargetFile.renameTo(targetFile)) {
			InstallUtil.install(context, targetFile.getAbsolutePath());
		}
	}

	public void downTargetFile() {
		// running is set in onStart and cleared on failure or cancel; it makes further calls
		// no-ops while a request is active.
		if (!running) {
			http.download(downloadURL,tmpTargetFile.getAbsolutePath(), true, true, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					installDownloaded();
					DownloadAppService.this.stopSelf();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// This message marks a resumed ".tmp" file that was already whole, so it is
					// installed just as on success.
					boolean FILE_DONE = msg != null && "maybe the file has downloaded completely".equals(msg.trim());
					if (FILE_DONE) {
						installDownloaded();
					}
					running = false;
					DownloadAppService.this.stopSelf();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					// For example, current 512 of total 2048 gives 25.0, shown as "25%".
					double progress = current / (double) total  * 100;
					builder.setContentText("下载进度："+((int)progress)+"%");
					builder.setProgress(100,((int)progress), false);
					Notification notification = builder.build();
					// FLAG_NO_CLEAR keeps the user from clearing the notification while the
					// download runs.
					notification.flags = Notification.FLAG_NO_CLEAR;
					manager.notify(1,notification);
				}

				@Override
				public void onStart() {
					// manager and builder are created here, before any onLoading call uses them,
					// and onDestroy uses manager to cancel id 1.
					manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					builder = new NotificationCompat.Builder(context);
					builder.setContentTitle(context.getString(R.string.valrotra_layout_brand));
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
																			new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
					builder.setContentIntent(pendingIntent);
					builder.setProgress(100,0, false);
					manager.notify(1,builder.build());
					running = true;
				}

				@Override
				public void onCancelled() {
					running = false;
					DownloadAppService.this.stopSelf();
				}
			});
		}
	}
}

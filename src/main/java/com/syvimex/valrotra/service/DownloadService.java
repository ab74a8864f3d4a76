/*
 * Started service that downloads the file named by the "path" extra into the app's external files
 * directory as apkName plus "temp", then strips that suffix once the file is complete. Each start
 * replaces the static httpHandler with the new request's handler. The service stops itself when
 * the directory is unavailable, when the target resolves outside it, on success, on failure, when
 * the total size is unknown, or when it is started again with a null intent. Binding is not
 * supported.
 */
package com.syvimex.valrotra.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;

public class DownloadService extends Service {
    private static final String TAG      = DownloadService.class.getSimpleName();
    
    /**
     * Static, so code outside the service can reach the request started most recently; each start
     * overwrites it.
     */
    public static HttpHandler<File>             httpHandler = null;
    
    private String                              saveApkPath;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        Log.e(TAG, TAG + "onStartCommand");
        
        // Android passes a null intent when it restarts a sticky service, and the default
        // onStartCommand result is sticky; that case stops the service.
        if (intent != null) {
            String path = intent.getStringExtra("path");
            String apkName = intent.getStringExtra("apkName");
       
            // Null when external storage is not available.
            File file = this.getExternalFilesDir(null);
             if(file == null){
                 stopSelf();
                 return super.onStartCommand(intent, flags, startId);
             }
            
             // 临时文件以"temp"结尾，下载完成后去掉这4个字符
             saveApkPath = file.getPath()+"/" +apkName+"temp";
             // Canonical paths resolve "..", so an apkName of "../x.apk" gives a target outside
             // the folder and the service stops; for example, base /a/files and target
             // /a/files/../x.apktemp resolve to /a/x.apktemp.
             if (!isInsideFolder(file, new File(saveApkPath))) {
                 stopSelf();
                 return super.onStartCommand(intent, flags, startId);
             }
           
            // Without a path no request starts.
            if (path != null) {
                // In this xUtils call the first flag resumes from an existing partial file, so a
                // leftover "temp" file from an earlier start is continued rather than restarted.
                httpHandler = new HttpUtils().download(path,
                                          saveApkPath, true, true,
                                          new RequestCallBack<File>() {
                                              
                                              @Override
                                              public void onSuccess(ResponseInfo<File> response) {
                                                  Log.e(TAG,"success download apk!");
                                                  File f = response.result;
                                                  // Drops the last four characters, "temp"; for
                                                  // example, ".../game.apktemp" becomes
                                                  // ".../game.apk".
                                                  f.renameTo(new File(f.getPath().substring(0,f.getPath().length()-4)));
                                                  DownloadService.this.stopSelf();

                                              }

                                              @Override
                                              public void onFailure(HttpException error,
                                                                                           String msg) {
                                                  Log.e(TAG,"failure  download apk!"+msg);
                                                  DownloadService.this.stopSelf();

                                              }
                                              
                                              @Override
                                              public void onLoading(long total, long current,
                                                                                          boolean isUploading) {
                                                  Log.e(TAG, total+"----"+current);
                                                  // Total is -1 when the response carries no content
                                                  // length.
                                                  if(total == -1){
                                                  Log.e(TAG, "total is null! downloadSevice is error, stop DownloadService!");
                                                      DownloadService.this.stopSelf();
                                                  }
                                                  
                                              }
                                          });
                
            }
            
        } else {
            Log.e(TAG, "service is user stop!!");
            this.stopSelf();
        }
        
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy() {
        Log.e(TAG, "service is destroy.");
        super.onDestroy();
    }
    
    /**
     * A separator is appended to the base so that "/a/files2/x" does not pass as inside
     * "/a/files"; an IOException while resolving either path counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}

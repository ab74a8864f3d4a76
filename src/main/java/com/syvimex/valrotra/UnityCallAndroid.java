/*
 * Gathers the Android-side calls Unity makes for feedback upload, locale, connectivity, toast,
 * exit, storage, channel ID and opening TurnActivity. Results reach Unity either as return values
 * or through UnitySendMessage to the "ReturnStart" object. Feedback uses the SendSuccess or
 * SendFailed methods, and network state uses NetState. Several methods read the shared
 * Kernel.context, so it has to be set before they are called.
 */
package com.syvimex.valrotra;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.syvimex.valrotra.activities.TurnActivity;
import com.syvimex.valrotra.controller.MyController;
import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.lib.net.HttpResult;
import com.syvimex.valrotra.lib.net.request.GuestAdviceRequest;
import com.syvimex.valrotra.lib.utils.Utility;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Locale;

public class UnityCallAndroid {

	/**
	 * 向服务器提交反馈内容
	 * @param content
	 */
    public static void postAdvice(String content) {
        // The outcome is reported only by the callbacks: success sends SendSuccess and failure
        // sends SendFailed, both with an empty message.
        new GuestAdviceRequest(content) {
            @Override
            public void onSuccess(HttpResult result) {
                Log.e("Unity", "Success Send Excute");
                Log.e("Unity", "HttpResult:" + result);
                UnityPlayer.UnitySendMessage("ReturnStart", "SendSuccess", "");
            }

            @Override
            public void onFailure(HttpResult result) {
                Log.e("Unity", "Failed Send Excute");
                Log.e("Unity", "HttpResult:" + result);
                UnityPlayer.UnitySendMessage("ReturnStart", "SendFailed", "");
            }
        };
    }

    /**
     * 得到当前的语言环境
     */
    public String getLanguage() {
        Locale locale = Kernel.context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Any language other than Chinese or English falls back to English, so a French locale
        // "fr" returns "en" while "zh" is kept.
        if (!language.equals("zh") && !language.equals("en")) {
            language = "en";
        }
        return language;
    }

    public static void isNetworkConnected(Context context) {
        Log.e("Unity", "isNetworkConnected Excute");
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no active network, NetworkInfo is null and the message is the string "false"; a
        // connected network sends "true".
        UnityPlayer.UnitySendMessage("ReturnStart", "NetState", "" + (ni != null && ni.isConnected()));
    }

    //进入主界面提示再点击一次退出
    public void ToastShow() {
        Log.d("Unity", "ToastShow Excute");
        Kernel.post2Main(new Kernel.Post2MainThread() {
            @Override
            public void mainThread() {
                Toast.makeText(Kernel.context, "点击两次退出", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void ApplicationExit(){
        // Ends the whole process at once with status 0, skipping normal activity shutdown.
        System.exit(0);
    }
    /**
     * 得到当前的网络
     */
    public String getNetWorkType(){
    	return Utility.getNetWork();
    }
    
    /**
     * 得到SD卡剩余的容量大小
     * @return
     */
    public long getSDCardSize(){
    	String state = Environment.getExternalStorageState();  
        if(Environment.MEDIA_MOUNTED.equals(state)) {  
            File sdcardDir = Environment.getExternalStorageDirectory();  
            StatFs sf = new StatFs(sdcardDir.getPath());  
            long blockSize = sf.getBlockSize();  
            long availCount = sf.getAvailableBlocks();  
            // Gives free space in whole megabytes: 1,000,000 free blocks of 4096 bytes is
            // 4,096,000,000 bytes, and dividing by 1024 twice gives 3906 after integer truncation.
            return availCount*blockSize/1024/1024;  
        }  
        // External storage that is unmounted or unavailable reports 0 rather than an error.
        return 0; 
    }
    
    /**
     * 得到渠道标识ID
     * @return
     */
    public String getChannelId(){
    	return MyController.channelId;
    }
    
    /**
     * 打开TurnActivity
     * @param context
     */
    public static void openTurnActivity(Context context) {
        Log.e("Unity", "Android openTurnActivity Excute");
        Intent intent = new Intent(context, TurnActivity.class);
        context.startActivity(intent);
    }
}

package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Replacement for xUtils 2's HttpUtils (not served by any registry), download only: a real
 * HTTP download into a file, on a thread of its own, with its callbacks on the main thread.
 */
public class HttpUtils {

    /**
     * @param autoResume go on from the end of a partial file (a Range request)
     * @param autoRename xUtils names the file after the server's Content-Disposition; this
     *                   replacement keeps the target name
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, callBack);
        handler.start();
        return handler;
    }
}

/*
 * Each download gets a plain Thread and there is no cancel(), so onCancelled is never called here,
 * unlike xUtils, whose HttpHandler.cancel() stops the request and reports onCancelled.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement for xUtils 2's HttpHandler: the thread that runs one download.
 */
public class HttpHandler<T> extends Thread {
    /** What a resumed download is told when the server has nothing more to send. */
    public static final String FILE_DONE_MESSAGE = "maybe the file has downloaded completely";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final File target;
    private final boolean autoResume;
    private final RequestCallBack<File> callBack;

    public HttpHandler(String url, File target, boolean autoResume, RequestCallBack<File> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        try {
            long start = autoResume && target.isFile() ? target.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int status = connection.getResponseCode();
            if (status == 416) {
                fail(new HttpException(status, connection.getResponseMessage()), FILE_DONE_MESSAGE);
                return;
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                fail(new HttpException(status, connection.getResponseMessage()), connection.getResponseMessage());
                return;
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            long length = connection.getContentLengthLong();
            final long total = length < 0 ? -1 : (append ? start : 0) + length;
            long current = append ? start : 0;
            File folder = target.getAbsoluteFile().getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                    current += n;
                    final long loaded = current;
                    // Progress is posted after every buffer read with no spacing, whereas xUtils
                    // limits onLoading calls to the callback's rate.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, loaded, false);
                        }
                    });
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<File>(target));
                }
            });
        } catch (IOException e) {
            fail(new HttpException(0, e.toString()), e.toString());
        }
    }

    private void fail(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void post(Runnable task) {
        mainHandler.post(task);
    }
}

/*
 * Runs on its own thread. It downloads one image URL into the app's external files folder, first
 * writing to a ".part" file and then renaming that to the final name. A non-200 answer leaves no
 * file behind, and an I/O error deletes the partial file.
 */
package com.syvimex.valrotra.thumbnail;

import android.util.Log;

import com.syvimex.valrotra.lib.Kernel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an online video's thumbnail image and caches it as name + ".syvimex", beside the
 * thumbnails that ThumbnailMoviceThread makes.
 */
public class ThumbnailOnlineThread extends Thread {

    private String url;

    private String fileName;

    public ThumbnailOnlineThread(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // For fileName "sea", the final file is <external files dir>/sea.syvimex.
        File thumbnailFile = new File(Kernel.getContext().getExternalFilesDir(null), fileName + ".syvimex");
        // The download goes into "sea.syvimex.part", so the final name never points at a
        // half-written image.
        File partFile = new File(thumbnailFile.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 is logged and returns before a file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w("ThumbnailOnline", url + " answered " + connection.getResponseCode());
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partFile)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                }
            }
            // The completed image takes its final name only after both streams are closed.
            partFile.renameTo(thumbnailFile);
        } catch (IOException e) {
            Log.w("ThumbnailOnline", "Error fetching " + url, e);
            // Removes whatever part of the image had been written before the error.
            partFile.delete();
        }
    }
}

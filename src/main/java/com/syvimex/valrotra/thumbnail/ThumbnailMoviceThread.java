/*
 * Worker thread that makes a small thumbnail from a video file, encodes it as PNG and writes it as
 * fileName plus ".syvimex" in the app's external files directory. run chains getThumbnail,
 * Bitmap2Bytes and saveCacheThumbnail in that order, and nothing is written when no frame can be
 * extracted. One ByteArrayOutputStream per thread object is reset and reused for each encode.
 */
package com.syvimex.valrotra.thumbnail;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.syvimex.valrotra.lib.Kernel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * 缩略图对象<br/>
 * 
 */
public class ThumbnailMoviceThread extends Thread {
    
    private ByteArrayOutputStream baos;
    
    private String                fileMovicePath;
    
    private String                fileName;
    
    public ThumbnailMoviceThread(String fileMovicePath, String fileName) {
        baos = new ByteArrayOutputStream(); // 整个生命周期只有一个实例
        this.fileMovicePath = fileMovicePath;
        this.fileName = fileName;
    }
    
    @Override
    public void run() {
        Bitmap thumbImage = getThumbnail(fileMovicePath);
        byte[] thumbByte = null;
        
        // createVideoThumbnail returns null when the video cannot be decoded.
        if (thumbImage != null) {
            thumbByte = Bitmap2Bytes(thumbImage);
            
            saveCacheThumbnail(thumbByte, fileName);
        }
        
    }
    
    /** bitmap对象转byte **/
    private byte[] Bitmap2Bytes(Bitmap bm) {
        // Without reset, bytes from an earlier encode would precede the new image.
        baos.reset();
        // PNG is lossless, so the quality value 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    
    /** 获取视频缩略图，MICRO_KIND为最小尺寸 **/
    private Bitmap getThumbnail(String filePath) {
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
    }
    
    private void saveCacheThumbnail(byte[] buffer, String fileName) {
        // Same name pattern that ThumbnailMoviceUtil checks before queuing a job, so an existing
        // file stops the work from being redone.
        File thumbnailFile = new File(Kernel.getContext().getExternalFilesDir(null), fileName
                                                                                                           + ".syvimex");
        try {
            // finally closes the stream even when write fails; an IOException from either call is
            // logged below, and a partly written file may remain.
            OutputStream out = new FileOutputStream(thumbnailFile);
            try {
                out.write(buffer);
            } finally {
                out.close();
            }
            if (thumbnailFile != null) {
                if (!thumbnailFile.exists()) {
                    Log.e("====", "file not exists");
                }
                
            }
        } catch (IOException e) {
            Log.w("ExternalStorage", "Error writing " + thumbnailFile, e);
        }
    }
}

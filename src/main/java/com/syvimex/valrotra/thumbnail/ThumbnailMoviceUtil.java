/*
 * Queues thumbnail jobs on a two-thread pool, skipping any name whose ".syvimex" file already
 * exists. add runs ThumbnailMoviceThread for local videos, and addOnline runs
 * ThumbnailOnlineThread for URLs. After shutdown the pool refuses new jobs.
 */
package com.syvimex.valrotra.thumbnail;

import com.syvimex.valrotra.lib.Kernel;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailMoviceUtil {

	private ExecutorService pool = null;
	
	public ThumbnailMoviceUtil() {
		pool = Executors.newFixedThreadPool(2);
	}
	
	public void shutdown() {
		pool.shutdown();
	}
	
	public void add(String path, String fileName) {
		File thumbName = new File(Kernel.context.getExternalFilesDir(null), fileName + ".syvimex");
        if (!thumbName.exists()) 
        	 pool.execute(new ThumbnailMoviceThread(path, fileName));
	}
	
	public void addOnline(String url, String folderName) {
		File thumbName = new File(Kernel.context.getExternalFilesDir(null), folderName + ".syvimex");
        if (!thumbName.exists()) 
        	 pool.execute(new ThumbnailOnlineThread(url, folderName));
	}
}

/*
 * Produces the JSON list of video entries for a folder, backed by a VideoDB table. getVideos
 * starts a background rescan: the VR search for VRPATH, otherwise a folder scan plus a panorama
 * check. contrastValue merges that rescan into the table while getVideos, at the same time, reads
 * the stored rows for the path, drops rows whose files are gone and puts the VR entry first. The
 * rows read may therefore still show the earlier state. A direct scan is used only when nothing
 * usable is stored.
 */
package com.syvimex.valrotra.xfilechoose;

import android.util.Log;

import com.syvimex.valrotra.UnityCallAndroid;
import com.syvimex.valrotra.db.DBUtils;
import com.syvimex.valrotra.entity.VideoDB;
import com.syvimex.valrotra.filechoose.Type;
import com.syvimex.valrotra.lib.utils.JsonUtil;
import com.syvimex.valrotra.lib.utils.Utility;
import com.syvimex.valrotra.thumbnail.ThumbnailMoviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileMovieUtil extends FileKernel {

	private static final String TAG = FileMovieUtil.class.getSimpleName();

	/**
	 * 视频路径+扩展名正则
	 */
	private String moviceEx = ".*\\.(" + Type.moviceType.toString() + ")$";

	/**
	 * 视频名正则
	 */
	private Pattern mPattern = Pattern.compile(moviceEx);

	private ThumbnailMoviceUtil thumbnailUtil = new ThumbnailMoviceUtil();

	/**
	 * Returns a file entry when the name matches the extension pattern, even for a directory.
	 * Otherwise it recurses into a directory's children in sortFile order and wraps the first hit
	 * as a folder entry that takes the hit's video as its thumbnail. Example: if folder A holds a
	 * matching file x and a subfolder with a matching y, A's entry uses A/x, because files are
	 * tried first.
	 */
	public VideoDB searchMovie(File folderFile) {

		if (folderFile != null) {

			Matcher matcher = mPattern.matcher(folderFile.getName());
			// 只是查找视频
			if (matcher.find()) {
				return new VideoDB(null, "false", folderFile.getPath(),
						folderFile.getName(), folderFile.getPath());
			}

			if (folderFile.isDirectory()) {

				// Checked before listing, so deeper folders are never opened. Example:
				// "/storage/emulated/0/a/b/c/d/e" splits into 9 parts (the leading slash gives an
				// empty first part), so the search stops there.
				if(isStopSearch(folderFile.getPath())){
					return null ;
				}
				
				// 查找外壳
				File[] files = folderFile.listFiles();
				if (files != null) {
					List<File> fileList = sortFile(files);
					for (int j = 0; j < fileList.size(); j++) {

						VideoDB result = searchMovie(fileList.get(j));
						if (result != null) {
							return new VideoDB(null, "true",
									result.getThumbnailVideoPath(),
									folderFile.getName(), folderFile.getPath());
						}
					}
				}

			}
		}

		return null;
	}

	private boolean isStopSearch(String path) {

		return path.split("/").length >= 9;
	}

	/**
	 * A null path means the storage root; only then is the other language's VR row pruned.
	 */
	public String getVideos(String path) {
		Log.e(TAG, "getVideos-->>>"+path);
		
		if (path == null) {
			path = Utility.getExternalStorageDirectory().getPath();
			changLanguageByUser();
		}
		
		if(path.equals(VRPATH)){
			Log.e(TAG, "get into vr video-->>>>");
			assertionVRVideoData(path);
		}else{
			assertionData(path);
		}

		List<VideoDB> videoDB;
		
		DBUtils dbUtils = new DBUtils();
		// Rows are keyed by the folder they were listed in. Descending isFloder puts "true"
		// (folder) rows before "false" ones.
		videoDB = dbUtils.find(VideoDB.class, null, "fileRootPath=?",
				new String[] { path }, null, null, " isFloder desc ");
		dbUtils.release();
		
		// 过滤掉数据表里存在后来删掉的文件
		videoDB = loopFolderExists(videoDB);
		//排序
		customSort(videoDB);
	
		if (videoDB == null || videoDB.size() == 0) {
			if(path.equals(VRPATH)){
				videoDB = new FileVRVideoUtil().search();
			}else{
				videoDB = searchSDVideo(path);
			}
		}
		
		return JsonUtil.classToJson(videoDB);
	}

	/**
	 * Removes in place and steps i back so the element shifted into slot i is not skipped. The
	 * VRPATH row survives a missing folder because it can stand for panorama videos found
	 * elsewhere.
	 */
	private List<VideoDB> loopFolderExists(List<VideoDB> videoDB) {
		
		for (int i = 0; i < videoDB.size(); i++) {
			
			if(!new File(videoDB.get(i).getFilePath()).exists() && !videoDB.get(i).getFilePath().equals(VRPATH)){
				videoDB.remove(i);
				i--;
			}
				
		}
		return videoDB;
	}

	/**
	 * Returns null when the folder cannot be listed, which assertionData uses to keep stored rows.
	 * Children come directories first, names in Type.filterFolderNames are skipped, and each hit
	 * is rebuilt with this folder as fileRootPath, the key used for querying.
	 */
	private List<VideoDB> searchSDVideo(String path) {
		List<VideoDB> videoDBs = new ArrayList<VideoDB>();
		
		File rootFile = new File(path);

		File[] files = rootFile.listFiles();

		if (files == null) {
			videoDBs = null;
		} else {
			Arrays.sort(files, new FileComparator());
			for (int i = 0; i < files.length; i++) {

				File searchFile = new File(files[i].getPath());

				if (Type.filterFolderNames.contains(searchFile.getName())) {
					continue;
				}

				Log.e(TAG, "=====>>>>>" + searchFile.getName());

				VideoDB returnEntity = new FileMovieUtil()
						.searchMovie(searchFile);

				if (returnEntity != null) {
					VideoDB video = new VideoDB(rootFile.getPath(),
							returnEntity.getIsFloder(),
							returnEntity.getThumbnailVideoPath(),
							returnEntity.getFileOrFloderName(),
							returnEntity.getFilePath());
					videoDBs.add(video);

					Log.e(TAG,
							video.getThumbnailVideoPath() + "=="
									+ video.getFileOrFloderName());
					thumbnailUtil.add(video.getThumbnailVideoPath(),
							video.getFileOrFloderName());
				}
			}
			
		}
		
		return videoDBs;
	}
	
	/**
	 * Only the storage root gets the VR entry, built when a panorama video exists anywhere. With
	 * isVRVideo true, contrastValue compares just the VRNAME row under this path, so for other
	 * paths, whose list stays empty, a stored VR row is deleted.
	 */
	private void search3DVideo(final String path) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				List<VideoDB> videoDBs  = new ArrayList<VideoDB>();
				
				if(path.equals(Utility.getExternalStorageDirectory().getPath())){
					VideoDB vrVideodb = new FileVRVideoUtil().searchIsPanoramaVideo(null);
					if(vrVideodb != null){
						videoDBs.add(vrVideodb);
						thumbnailUtil.add(vrVideodb.getThumbnailVideoPath(),
								vrVideodb.getFileOrFloderName());
						
					}
				}
				Log.e("===>>>>", videoDBs.toString());
				contrastValue(videoDBs, path,true);
			}
		}).start();
	}
	
	private void assertionData(final String path) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<VideoDB> videoDBs = searchSDVideo(path);
				// A folder that cannot be listed keeps its stored rows.
				if (videoDBs != null) {
					contrastValue(videoDBs,path,false);
				}
				
				// Runs after the general reconciliation, which can delete the VR row; this check
				// saves it again when a panorama video exists.
				search3DVideo(path);
			
			}
		}).start();
	}
	
	private void assertionVRVideoData(final String path) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<VideoDB> vrVideoDB = new FileVRVideoUtil().search();
									// Panorama and VR folder rows carry VRPATH as their root.
									contrastValue(vrVideoDB,path,false);
			}
		}).start();
	}
	
	/**
	 * Drops the root-level VR row named in the other language unless a folder of that name exists
	 * on storage.
	 */
	private void changLanguageByUser(){
		DBUtils dbUtils = new DBUtils();
		if("zh".equals(new UnityCallAndroid().getLanguage())) {
			//英文目录不存在的话就删除数据库数据
			if(!new File(Utility.getExternalStorageDirectory().toString()+"/"+EN_VRNAME).exists()){
				dbUtils.delete(VideoDB.class, "fileOrFloderName=? and fileRootPath=?", new String[]{EN_VRNAME,Utility.getExternalStorageDirectory().getPath()});
			}
		}else{
			if(!new File(Utility.getExternalStorageDirectory().toString()+"/"+ZH_VRNAME).exists()){
				dbUtils.delete(VideoDB.class, "fileOrFloderName=? and fileRootPath=?", new String[]{ZH_VRNAME,Utility.getExternalStorageDirectory().getPath()});
			}
		}
		dbUtils.release();
	}
	//保证数据库里面的数据和sd卡的数据相同
	private void contrastValue(List<VideoDB> videoDBsdcard,String fileRootPath,boolean isVRVideo){
		
		DBUtils dbUtils = new DBUtils();
		
		List<VideoDB> videoDBdata ;
		
		if(isVRVideo){
			videoDBdata = dbUtils.find(VideoDB.class, null, "fileRootPath=? and fileOrFloderName=?", new String[]{fileRootPath,VRNAME}, null, null, null);
		}else{
			videoDBdata = dbUtils.find(VideoDB.class, null, "fileRootPath=?", new String[]{fileRootPath}, null, null, null);
		}
		
		// With no query result, every scanned entry is saved under the given root and nothing is
		// deleted.
		if(videoDBdata == null){
			for (int i = 0; i < videoDBsdcard.size(); i++) {
				VideoDB videoDB = videoDBsdcard.get(i);
				dbUtils.save(new VideoDB(fileRootPath,videoDB.getIsFloder(),videoDB.getThumbnailVideoPath(),videoDB.getFileOrFloderName(),videoDB.getFilePath()));
			}
			dbUtils.release();
			return;
		}
		
		// Copies are kept because removeAll below changes the caller's videoDBsdcard; matching
		// relies on VideoDB.equals.
		List<VideoDB> videoSdcardReduce = new ArrayList<VideoDB>();
		videoSdcardReduce.addAll(videoDBsdcard);
		
		List<VideoDB> videoDataReduce = new ArrayList<VideoDB>();
		videoDataReduce.addAll(videoDBdata);
		
		Log.e(TAG + "videoDBsdcard", videoDBsdcard.size() +"");
		Log.e(TAG + "videoDBdata", videoDBdata.size() +"");
		
		videoDBsdcard.removeAll(videoDBdata);
		
		Log.e(TAG + "videoDBsdcard-removeAll--", videoDBsdcard.size()+"");
		
		dbUtils.saveAll(videoDBsdcard);
		
		videoDataReduce.removeAll(videoSdcardReduce);
		for (int i = 0; i < videoDataReduce.size(); i++) {
			// Stored entries missing from the scan are deleted by root and name, removing every
			// row with that pair.
			dbUtils.delete(VideoDB.class, "fileRootPath=? and fileOrFloderName=?", new String[]{videoDataReduce.get(i).getFileRootPath(),videoDataReduce.get(i).getFileOrFloderName()});
		}
		
		dbUtils.release();
	}
	
	/**
	 * The sort is stable, so only VRNAME rows move to the front and the rest keep the
	 * folders-first order. For example, [A, VRNAME, b] becomes [VRNAME, A, b].
	 */
	private void customSort(List<VideoDB> filesList){  
        Collections.sort(filesList,new Comparator<VideoDB>(){  
  
            @Override  
            public int compare(VideoDB lhs, VideoDB rhs) {  
                boolean lhsVR = lhs.getFileOrFloderName().equals(VRNAME);
                if (lhsVR == rhs.getFileOrFloderName().equals(VRNAME)) {  
                    return 0;  
                } else {  
                    return lhsVR ? -1 : 1;  
                }  
            }  
        });
	}
	
	/**
	 * Puts directories first, the reverse of sortFile; Arrays.sort is stable on objects.
	 */
	class FileComparator implements Comparator<File> {  
        @Override
        public int compare(File file1, File file2) {  
            if (file1.isDirectory() && !file2.isDirectory()) {  
                return -1;  
            } else if (!file1.isDirectory() && file2.isDirectory()) {  
                return 1;  
            } else {  
                return 0;  
            }  
        }  
    }

}

/*
 * Finds panorama videos anywhere on external storage (names matching Type.moviceName with a video
 * extension), plus plain videos directly in the VR folder. Each becomes a VideoDB row rooted at
 * VRPATH. search() refills the shared filesList through the recursive scan. searchIsPanoramaVideo
 * instead stops at the first panorama video and returns a single VR folder entry.
 */
package com.syvimex.valrotra.xfilechoose;

import android.util.Log;

import com.syvimex.valrotra.entity.VideoDB;
import com.syvimex.valrotra.filechoose.Type;
import com.syvimex.valrotra.lib.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileVRVideoUtil extends FileKernel {

	/**
	 * 精景视频路径
	 */
	private String moviceNameEx = "^.*(" + Type.moviceName.toString()+ ").*\\.("+Type.moviceType.toString()+")$";
	
	/**
	 * 精景视频正则
	 */
	private Pattern mNamePattern = Pattern.compile(moviceNameEx);
	
	/**
	 * 视频路径+扩展名正则
	 */
	private String moviceEx = ".*\\.(" + Type.moviceType.toString() + ")$";

	/**
	 * 视频名正则
	 */
	private Pattern mPattern = Pattern.compile(moviceEx);
	
	/**
	 * Shared by both searches and the recursion. Each search() starts it afresh.
	 */
	private List<VideoDB> filesList = new ArrayList<VideoDB>();
	
	public List<VideoDB> search() {

		// The returned list is filesList itself, holding the panorama videos and then the VR
		// folder's own videos. An unreadable root only leaves out the panorama videos.
		filesList.clear();
		searchPanoramaVideo(null);
		searchVRVideoFolder();
		return filesList;
	}
	
	/**
	 * 找到第一个精景视频就返回VR目录的词条，先查当前层，再查子目录。
	 * @param f 要查找的目录，为null时查找整个SD卡
	 * @return VR目录词条，没找到返回null
	 */
	public VideoDB searchIsPanoramaVideo(File f) {
		// 第一层文件夹，还是全盘
		f = f == null ? Utility.getExternalStorageDirectory() : f;
		File[] files = f.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Files at this level are checked before any subfolder, and a folder whose name
				// matches also counts.
				Matcher matcher = mNamePattern.matcher(files[i].getName());
				if (matcher.find()) {
					return new VideoDB(Utility.getExternalStorageDirectory().getPath(), "true", files[i].getPath(), VRNAME, VRPATH);
				}
			}
			
			for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						VideoDB vrVideoDB = searchIsPanoramaVideo(files[i]);
						if (vrVideoDB != null) {
							return vrVideoDB;
						} 
					} 
			}
		}

		return null;
	}
	
	/**
	 * Walks every folder depth-first with no depth limit, files before subfolders, adding matching
	 * files to filesList. Matching folders are recursed, never added, and search() ignores the
	 * return value.
	 */
	private List<VideoDB> searchPanoramaVideo(File f) {

		File[] files = null;

		// 第一层文件夹，还是全盘
		f = f == null ? Utility.getExternalStorageDirectory() : f;
		files = f.listFiles();

		if (files != null) {
			
			// 排序
			List<File> listFile = sortFile(files);

			for (int i = 0; i < listFile.size(); i++) {
				File fileItem = listFile.get(i);
				
				Log.e("===>>>>", fileItem.getName());
				Matcher matcher = mNamePattern.matcher(fileItem.getName());
				
				if (fileItem.isDirectory()) {
					searchPanoramaVideo(listFile.get(i));
				} else if (matcher.find()) {
					filesList.add(new VideoDB(VRPATH, "false", fileItem.getPath(), fileItem.getName(),
							fileItem.getPath()));
				}
				
			}
			return filesList;
		}

		return null;
	}
	
	private void searchVRVideoFolder(){
		File vrFile = new File(VRPATH);
		
		if(vrFile.exists()){
			
			File[] files = vrFile.listFiles();
		
			// Only the folder's top level is checked.
			for (int i = 0; files != null && i < files.length; i++) {
				Matcher matcher = mPattern.matcher(files[i].getName());
				Matcher vrMatcher = mNamePattern.matcher(files[i].getName());
			
				// Panorama names are skipped because the storage-wide scan already added them,
				// including those inside this folder.
				if (matcher.find() && !vrMatcher.find()) {
					filesList.add(new VideoDB(VRPATH, "false", files[i].getPath(), files[i].getName(),
							files[i].getPath()));
				}
		
			}
		}else{
			return;
		}
	}


	
	
}

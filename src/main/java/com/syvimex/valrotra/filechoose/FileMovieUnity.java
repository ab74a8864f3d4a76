/*
 * Builds the movie listing for the Unity side from external storage. Any path but VRPATH is
 * browsed as one directory: each subfolder with a movie somewhere below it becomes a folder entry,
 * and each movie file becomes a file entry. VRPATH instead gathers untagged movies in that folder
 * plus tagged movies from the whole storage tree. A found movie goes to ThumbnailMoviceUtil unless
 * its ".syvimex" file already exists in the app's external files directory. Results land in the
 * static filesList, are ordered by customSort and reach callers as copies; initPathLanager must
 * run before VRNAME or VRPATH is read.
 */
package com.syvimex.valrotra.filechoose;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.syvimex.valrotra.UnityCallAndroid;
import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.thumbnail.ThumbnailMoviceUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scans external storage for movie files. Results go into the static filesList, so every instance
 * and thread shares one list, and a scan holds its lock while it refills it.
 */
public class FileMovieUnity {
	private static final String TAG = FileMovieUnity.class.getSimpleName();
	/**
	 * Writers here lock on this same list object; customSort, searchPanoramaVideo and
	 * serarchVRFolderVideo take no lock themselves and are only called while it is held.
	 */
	private static ArrayList<FileEntity> filesList = new ArrayList<FileEntity>();
	/**
	 * Matches any name ending in a dot and a listed extension in the two cases Type provides, e.g.
	 * "clip.MP4" and "clip.mp4" match but "clip.Mp4" does not.
	 */
	private String moviceEx = ".*\\.(" + Type.moviceType.toString() + ")$";
	/**
	 * Also needs a tag from Type.moviceName somewhere before the extension, e.g. "trip_360_.mp4"
	 * or "a_LRb.mkv" match, "trip.mp4" does not.
	 */
	private String moviceNameEx = "^.*(" + Type.moviceName.toString() + ").*\\.(" + Type.moviceType.toString() + ")$";
	private Pattern mPattern = Pattern.compile(moviceEx);
	private Pattern mNamePattern = Pattern.compile(moviceNameEx);
	/**
	 * Null until initPathLanager runs; it is also the name of the VR folder entry, which
	 * customSort moves to the front.
	 */
	private String VRNAME = null;
	private String VRPATH = null;
	private ThumbnailMoviceUtil thumbnailMoviceUtile = new ThumbnailMoviceUtil();

	/**
	 * A language of "zh" gives the Chinese folder name and anything else the English one; since
	 * each scan calls this again, a language change shows on the next listing.
	 */
	private void initPathLanager() {
		UnityCallAndroid unityCall=new UnityCallAndroid();
		String language= unityCall.getLanguage();
		if(language.equals("zh")){
			VRNAME = "VR视频";
		}else{
			VRNAME = "VR Videos";
		}
		VRPATH = Environment.getExternalStorageDirectory().getPath() + "/" + VRNAME;
	}

	public String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * A copy, taken once no scan is filling the list.
	 */
	public ArrayList<FileEntity> getFilesList() {
		synchronized (filesList) {
			return new ArrayList<FileEntity>(filesList);
		}
	}

	/**
	 * 获取文件信息（包括文件夹）
	 *
	 * @param externalPath
	 */
	public void getMovieFileThread(final String externalPath) {
		// The scan runs on a worker thread. Unity is told on the main thread only after filesList
		// is filled. A null path is sent as the text "null". Scans take turns on filesList.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// getMovieFileForDirectoryNull neither clears nor locks, so both steps happen here
				// inside one lock.
				synchronized (filesList) {
					filesList.clear();
					getMovieFileForDirectoryNull(Kernel.getContext(), externalPath);
				}
				Kernel.post2Main(new Kernel.Post2MainThread() {

					@Override
					public void mainThread() {
						// The message carries only the requested path, not the entries, which are
						// read through getFilesList.
						UnityPlayer.UnitySendMessage("fileListCanvas", "FindMovieEnd",
								"" + externalPath);
					}
				});
			}
		}).start();
	}

	/**
	 * 获取文件信息（包括文件夹）
	 *
	 * @param context
	 * @param externalPath
	 */
	public void getMovieFileForDirectoryNull(Context context, String externalPath) {
		// Appends to filesList without clearing or locking it, so the caller must do both first,
		// as getMovieFileThread does.
		initPathLanager();
		Log.e(TAG, "getMovieFileForDirectoryNull--->>>" + VRNAME);
		Log.e(TAG, "getMovieFileForDirectoryNull--->>>" + VRPATH);
		// Any path but VRPATH, null included, is browsed as a directory; VRPATH falls through to
		// the VR listing at the end.
		if (externalPath == null || !externalPath.equals(VRPATH)) {
			File[] files = null;
			if ((externalPath != null && !externalPath.isEmpty()) && !externalPath.equals(Environment.getExternalStorageDirectory()
					.getPath())) {
				// listFiles gives null for a missing or unreadable directory, which the loop guard
				// below turns into an empty listing.
				files = new File(externalPath).listFiles();

			} else {
				files = Environment.getExternalStorageDirectory().listFiles();
				// Walks the storage tree until the first tagged name, so one tagged movie anywhere
				// shows the VR folder entry, which then points at VRPATH even if that folder does
				// not exist.
				ReturnMoviceEntity returnMoviceEntity = isVRVideo(Environment.getExternalStorageDirectory());
				if (returnMoviceEntity != null) {
					// Takes the file name after the last "/". The cache key is then VRNAME + that
					// name + ".syvimex", e.g. "VR Videosa_360_.mp4.syvimex".
					String fileName = returnMoviceEntity.gettFilePath().substring((returnMoviceEntity.gettFilePath()
							.lastIndexOf("/") + 1), returnMoviceEntity.gettFilePath().length());
					File file = new File(context.getExternalFilesDir(null), VRNAME + fileName + ".syvimex");

					if (file != null && !file.exists()) {
						thumbnailMoviceUtile.add(returnMoviceEntity.gettFilePath(), VRNAME);
					}
					filesList.add(new FileEntity(VRNAME, VRPATH, true));
				} else {
					// 搜索根目录下VR Videos文件夹中的全景视频
					File fileVRVideo = new File(VRPATH);
					// Without a tagged movie, the VR entry appears only if the folder exists and
					// holds a movie of any kind below it.
					if (fileVRVideo.exists()) {
						ReturnMoviceEntity rEntity = isFileContainMovice(fileVRVideo);
						if (rEntity != null) {
							String fileName = rEntity.gettFilePath().substring((rEntity.gettFilePath()
									.lastIndexOf("/") + 1), rEntity.gettFilePath().length());
							File file = new File(context.getExternalFilesDir(null), fileVRVideo.getName() + fileName + ".syvimex");

							if (file != null && !file.exists()) {
								thumbnailMoviceUtile.add(rEntity.gettFilePath(), fileVRVideo.getName());
							}
							filesList.add(new FileEntity(fileVRVideo.getName(), fileVRVideo.getPath(), true));
						}
					}
				}

			}
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isDirectory()) {
					// The VR folder was already decided above; skipping it here keeps it from
					// being listed twice.
					if (!files[i].getName().equals(VRNAME)) {
						// The cache key is folder name plus first movie's name, e.g. "Movies"
						// holding "a.mp4" gives "Moviesa.mp4.syvimex".
						ReturnMoviceEntity rEntity = isFileContainMovice(files[i]);
						if (rEntity != null) {
							String fileName = rEntity.gettFilePath().substring((rEntity.gettFilePath()
									.lastIndexOf("/") + 1), rEntity.gettFilePath().length());
							File file = new File(context.getExternalFilesDir(null), files[i].getName() + fileName + ".syvimex");

							if (file != null && !file.exists()) {
								thumbnailMoviceUtile.add(rEntity.gettFilePath(), files[i].getName());
							}
							filesList.add(new FileEntity(files[i].getName(), files[i].getPath(), true));
						}
					}
				} else {
					Matcher matcher = mPattern.matcher(files[i].getName());
					if (matcher.find()) {
						filesList.add(new FileEntity(files[i].getName(), files[i].getPath(), false));
						File file = new File(context.getExternalFilesDir(null), files[i].getName() + ".syvimex");

						if (file != null && !file.exists()) {
							thumbnailMoviceUtile.add(files[i].getPath(), files[i].getName());
						}
					}
				}
			}
			// Returning here means the VR listing below runs only for VRPATH.
			customSort();
			return;
		}
		// Tagged movies inside the VR folder come from searchPanoramaVideo, as
		// serarchVRFolderVideo takes only untagged ones.
		serarchVRFolderVideo();
		searchPanoramaVideo(null);
		customSort();
	}

	/**
	 * 获取文件信息（包括文件夹）
	 *
	 * @param context
	 * @param externalPath
	 * @return
	 */
	public ArrayList<FileEntity> getMovieFileForDirectory(Context context, String externalPath) {
		// Same scan as getMovieFileForDirectoryNull, but it clears filesList itself and returns
		// a copy of it.
		initPathLanager();
		Log.e(TAG, "getMovieFileForDirectory--->>>" + VRNAME);
		Log.e(TAG, "getMovieFileForDirectory--->>>" + VRPATH);
		// The lock covers clearing, scanning, sorting and copying, so a scan started by
		// getMovieFileThread waits until this one has returned.
		synchronized (filesList) {
			filesList.clear();
			if (externalPath == null || !externalPath.equals(VRPATH)) {
				File[] files = null;
				if ((externalPath != null && !externalPath.isEmpty()) && !externalPath.equals(Environment.getExternalStorageDirectory()
						.getPath())) {
					files = new File(externalPath).listFiles();

				} else {
					files = Environment.getExternalStorageDirectory().listFiles();
					ReturnMoviceEntity returnMoviceEntity = isVRVideo(Environment.getExternalStorageDirectory());
					if (returnMoviceEntity != null) {
						String fileName = returnMoviceEntity.gettFilePath().substring((returnMoviceEntity.gettFilePath()
								.lastIndexOf("/") + 1), returnMoviceEntity.gettFilePath().length());
						File file = new File(context.getExternalFilesDir(null), VRNAME + fileName + ".syvimex");

						if (file != null && !file.exists()) {
							thumbnailMoviceUtile.add(returnMoviceEntity.gettFilePath(), VRNAME);
						}
						filesList.add(new FileEntity(VRNAME, VRPATH, true));
					} else {
						// 搜索根目录下VR Videos文件夹中的全景视频
						File fileVRVideo = new File(VRPATH);
						if (fileVRVideo.exists()) {
							ReturnMoviceEntity rEntity = isFileContainMovice(fileVRVideo);
							if (rEntity != null) {
								String fileName = rEntity.gettFilePath().substring((rEntity.gettFilePath()
										.lastIndexOf("/") + 1), rEntity.gettFilePath().length());
								File file = new File(context.getExternalFilesDir(null), fileVRVideo.getName() + fileName + ".syvimex");

								if (file != null && !file.exists()) {
									thumbnailMoviceUtile.add(rEntity.gettFilePath(), fileVRVideo.getName());
								}
								filesList.add(new FileEntity(fileVRVideo.getName(), fileVRVideo.getPath(), true));
							}
						}
					}

				}
				for (int i = 0; files != null && i < files.length; i++) {
					if (files[i].isDirectory()) {
						if (!files[i].getName().equals(VRNAME)) {
							ReturnMoviceEntity rEntity = isFileContainMovice(files[i]);
							if (rEntity != null) {
								String fileName = rEntity.gettFilePath().substring((rEntity.gettFilePath()
										.lastIndexOf("/") + 1), rEntity.gettFilePath().length());
								File file = new File(context.getExternalFilesDir(null), files[i].getName() + fileName + ".syvimex");

								if (file != null && !file.exists()) {
									thumbnailMoviceUtile.add(rEntity.gettFilePath(), files[i].getName());
								}
								filesList.add(new FileEntity(files[i].getName(), files[i].getPath(), true));
							}
						}
					} else {
						Matcher matcher = mPattern.matcher(files[i].getName());
						if (matcher.find()) {
							filesList.add(new FileEntity(files[i].getName(), files[i].getPath(), false));
							File file = new File(context.getExternalFilesDir(null), files[i].getName() + ".syvimex");

							if (file != null && !file.exists()) {
								thumbnailMoviceUtile.add(files[i].getPath(), files[i].getName());
							}
						}
					}
				}
				customSort();

				return new ArrayList<FileEntity>(filesList);
			}
			serarchVRFolderVideo();
			searchPanoramaVideo(null);
			customSort();

			return new ArrayList<FileEntity>(filesList);
		}
	}

	/**
	 * 自定义排序
	 */
	private void customSort() {
		initPathLanager();
		// Three stable sorts, each later one keeping earlier order among its ties: newest first,
		// then folders before files, then the VR entry first. Folder A (time 5), file b (time 9)
		// and the VR entry (time 1) go b, A, VR, then A, VR, b, then VR, A, b.
		Collections.sort(filesList, new Comparator<FileEntity>() {
			public int compare(FileEntity entity1, FileEntity entity2) {
				File file1 = new File(entity1.getFilePath());
				File file2 = new File(entity2.getFilePath());
				// Returns -1, 1 or 0 instead of casting the long difference to int, which could
				// overflow and flip the sign.
				return file1.lastModified() > file2.lastModified() ? -1 : (file1.lastModified() < file2.lastModified()
						? 1 : 0);
			}
		});
		Collections.sort(filesList, new Comparator<FileEntity>() {
			public int compare(FileEntity entity1, FileEntity entity2) {
				return entity1.isFolder() && !entity2.isFolder() ? -1 : (!entity1.isFolder() && entity2.isFolder()
						? 1 : 0);
			}
		});
		Collections.sort(filesList, new Comparator<FileEntity>() {
			public int compare(FileEntity entity1, FileEntity entity2) {
				boolean vr1 = entity1.getFileName().equals(VRNAME);
				return vr1 == entity2.getFileName().equals(VRNAME) ? 0 : (vr1 ? -1 : 1);
			}
		});
	}

	/**
	 * Checks this folder's own entries in listing order first, then searches subfolders depth
	 * first; null when nothing matches or the folder cannot be listed.
	 */
	private ReturnMoviceEntity isFileContainMovice(File rootFile) {
		File[] file = rootFile.listFiles();
		if (file != null) {
			for (int i = 0; i < file.length; i++) {
				Matcher matcher = mPattern.matcher(file[i].getName());
				if (matcher.find()) {
					return new ReturnMoviceEntity(file[i].getPath());
				}
			}
			for (int i = 0; i < file.length; i++) {
				if (file[i].isDirectory()) {
					ReturnMoviceEntity entity = isFileContainMovice(file[i]);
					if (entity != null) {
						return entity;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same search order as isFileContainMovice, but with the tag pattern, so only names like
	 * "x_180_.mp4" count.
	 */
	private ReturnMoviceEntity isVRVideo(File file) {
		if (file != null) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					Matcher matcher = mNamePattern.matcher(files[i].getName());
					if (matcher.find()) {
						return new ReturnMoviceEntity(files[i].getPath());
					}
				}
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						ReturnMoviceEntity entity = isVRVideo(files[i]);
						if (entity != null) {
							return entity;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * A null start means the storage root. Recursively adds every tagged movie as a file entry.
	 * The cache key is the file name + ".syvimex".
	 */
	private void searchPanoramaVideo(File file) {
		file = (file == null) ? Environment.getExternalStorageDirectory() : file;

		File[] files = file.listFiles();
		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			// Every directory is descended whatever its name, so the whole tree below the start is
			// searched, VR folder included.
			Matcher matcher = mNamePattern.matcher(files[i].getName());
			if (files[i].isDirectory()) {
				searchPanoramaVideo(files[i]);
			} else if (matcher.find()) {
				filesList.add(new FileEntity(files[i].getName(), files[i].getPath(), false));
				File thumbnailFile = new File(Kernel.context.getExternalFilesDir(null), files[i].getName() + ".syvimex");
				if (file != null && !thumbnailFile.exists()) {
					thumbnailMoviceUtile.add(files[i].getPath(), files[i].getName());
				}
			}
		}
	}

	/**
	 * Only movies directly in the VR folder count, not those in its subfolders; a missing folder
	 * adds nothing.
	 */
	private void serarchVRFolderVideo() {
		initPathLanager();
		File file = new File(Environment.getExternalStorageDirectory() + "/" + VRNAME);
		if (file.exists()) {
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				Matcher matcher = mNamePattern.matcher(files[i].getName());
				Matcher matcherVideo = mPattern.matcher(files[i].getName());
				if (!matcher.find() && matcherVideo.find()) {
					filesList.add(new FileEntity(files[i].getName(), files[i].getPath(), false));
					if (file != null) {
						thumbnailMoviceUtile.add(files[i].getPath(), files[i].getName());

					}
				}
			}
		} else {
			return;
		}

	}

	// VR视频返回的实体类
	class ReturnMoviceEntity {
		/**
		 * Full path of the first movie found; callers cut the file name from it after the last
		 * "/".
		 */
		private String tFilePath;

		public ReturnMoviceEntity(String tFilePath) {
			super();
			this.tFilePath = tFilePath;
		}

		public String gettFilePath() {
			return tFilePath;
		}

		public void settFilePath(String tFilePath) {
			this.tFilePath = tFilePath;
		}
	}

}

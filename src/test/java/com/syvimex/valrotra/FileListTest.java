/*
 * Checks how FileMovieUnity scans a folder off the test thread and reports to Unity when done.
 * Files are made under external storage, some with chosen modification times. A scan is started
 * with getMovieFileThread. The test waits for the FindMovieEnd message to fileListCanvas, whose
 * payload is the scanned path, before reading getFilesList.
 */
package com.syvimex.valrotra;

import android.os.Environment;

import com.syvimex.valrotra.filechoose.FileEntity;
import com.syvimex.valrotra.filechoose.FileMovieUnity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class FileListTest extends AppTest {

	@Test
	public void fileListIsVrEntryThenFoldersThenFilesNewestFirst() throws IOException {
		launch();
		// Times in ms: Old 1,000,000, older.mkv 2,000,000, New 3,000,000, newer_360_.mp4
		// 4,000,000. Folders and files are ordered separately, each newest first, giving New
		// before Old and newer_360_.mp4 before older.mkv.
		make("Old/a.mp4").getParentFile().setLastModified(1000000L);
		make("New/b.mp4").getParentFile().setLastModified(3000000L);
		make("older.mkv").setLastModified(2000000L);
		make("newer_360_.mp4").setLastModified(4000000L);
		// Empty holds only a text file, and the expected listing leaves it out.
		make("Empty/notes.txt");
		String root = Environment.getExternalStorageDirectory().getPath();

		FileMovieUnity unity = new FileMovieUnity();
		unity.getMovieFileThread(root);
		assertEquals(root, awaitUnity("fileListCanvas", "FindMovieEnd"));
		List<String> listed = new ArrayList<String>();
		for (FileEntity entity : unity.getFilesList()) {
			listed.add(entity.getFileName() + (entity.isFolder() ? "/" : ""));
		}
		// A "VR Videos" folder entry heads the list even though no such folder was made.
		assertEquals(List.of("VR Videos/", "New/", "Old/", "newer_360_.mp4", "older.mkv"), listed);
		assertEquals(listed.size(), unity.getMovieFileForDirectory(RuntimeEnvironment.getApplication(), root).size());
		assertEquals(root, unity.getRootPath());
	}

	@Test
	public void scansTakeTurnsAndMissingFoldersListNothing() throws IOException {
		launch();
		for (int i = 0; i < 200; i++) {
			make("Folder" + i + "/v.mp4");
		}
		String root = Environment.getExternalStorageDirectory().getPath();
		FileMovieUnity unity = new FileMovieUnity();
		unity.getMovieFileThread(root);
		// Two scans of the same root started back to back must not mix: after both end messages
		// the list holds the 200 folders once, not 400.
		unity.getMovieFileThread(root);
		await("both scans", () -> UnityPlayer.messages.size() == 2);
		assertEquals(200, unity.getFilesList().size());

		unity.getMovieFileThread(root + "/Gone");
		await("the scan of a missing folder", () -> UnityPlayer.messages.size() == 3);
		// A folder that does not exist lists nothing but still sends its end message, the third.
		assertEquals(List.of(), unity.getFilesList());
		assertEquals(List.of(), unity.getMovieFileForDirectory(RuntimeEnvironment.getApplication(), root + "/Gone"));
	}
}

/*
 * Checks, under a Chinese locale, which videos the VR folder's path lists, both while the folder
 * exists and after a plain file has taken its name. It also checks that a FileMovieUnity scan of
 * that path reports the same panorama videos.
 */
package com.syvimex.valrotra;

import com.syvimex.valrotra.filechoose.FileEntity;
import com.syvimex.valrotra.filechoose.FileMovieUnity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** In Chinese the VR folder is VR视频; its path lists every panorama video and its own videos. */
@Config(qualifiers = "zh-rCN")
public class VrFolderTest extends AppTest {

	@Test
	public void vrFolderListsPanoramaVideosAndItsOwn() throws IOException {
		launch();
		make("trip_360_.mp4");
		make("Movies/dive_lr.mkv");
		make("Movies/plain.mp4");
		File own = make("VR视频/own.mp4");
		String vrPath = own.getParent();
		List<String> vr = search(vrPath);
		// trip_360_.mp4 and dive_lr.mkv are listed though they lie outside the folder, plain.mp4
		// is not, and own.mp4, from the folder itself, comes last.
		assertEquals(List.of("trip_360_.mp4", "dive_lr.mkv", "own.mp4"), vr);

		// a file that takes the VR folder's name
		own.delete();
		new File(vrPath).delete();
		make("VR视频");
		assertEquals(List.of("trip_360_.mp4", "dive_lr.mkv"), search(vrPath));
		FileMovieUnity unity = new FileMovieUnity();
		unity.getMovieFileThread(vrPath);
		// Unity's fileListCanvas.FindMovieEnd is sent the scanned path, and only after that
		// message is getFilesList read.
		assertEquals(vrPath, awaitUnity("fileListCanvas", "FindMovieEnd"));
		assertEquals(Set.of("trip_360_.mp4", "dive_lr.mkv"),
				unity.getFilesList().stream().map(FileEntity::getFileName).collect(Collectors.toSet()));
	}
}

/*
 * Checks which entries a search of the storage root lists, in what order, and how that list
 * changes as files and folders come and go; a second test checks what Unity is sent when the
 * searched folder does not exist. Both tests call launch() first and build their files with make()
 * before searching, and the later steps of the first test depend on the files left by the earlier
 * ones.
 */
package com.syvimex.valrotra;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoListTest extends AppTest {

	@Test
	public void storageRootListsVideoFoldersVideosAndTheVrRow() throws IOException, InterruptedException {
		launch();
		make("Movies/holiday.mp4");
		make("trip_360_.mp4");
		make("notes.txt");
		make("Android/data/cache.mp4");
		make("Empty/readme.txt");
		// the search stops at folders whose path has nine parts
		String root = Environment.getExternalStorageDirectory().getPath();
		StringBuilder deep = new StringBuilder();
		// The loop pads the path so that the folder holding near.mp4 splits by "/" into eight
		// parts and the one holding far.mp4 into nine; for example, a root that splits into 4
		// parts starts the loop at 6 and appends /d6/d7/d8, so root/Near/d6/d7/d8 gives 4+1+3 = 8
		// parts.
		for (int parts = root.split("/").length + 2; parts < 9; parts++) {
			deep.append("/d").append(parts);
		}
		make("Near" + deep + "/near.mp4");
		make("Far" + deep + "/more/far.mp4");

		// notes.txt, the Empty folder, the Android folder and Far are all left out here, and the
		// folders come before the video file.
		assertEquals(List.of("Movies", "Near", "trip_360_.mp4"), search(null));

		List<String> stored = search(null);
		// The VRVideo row shows up only in a later search, not the first one, so the search is
		// repeated, up to 51 calls in all, until it appears.
		for (int tries = 0; tries < 50 && !stored.contains("VRVideo"); tries++) {
			stored = search(null);
		}
		assertEquals(List.of("VRVideo", "Movies", "Near", "trip_360_.mp4"), stored);
		// The first row of the JSON array sent to CardboardMain.AndroidReturnData is the VR row,
		// and its thumbnail must be the panorama-named video at the root.
		JSONObject vrRow = JSON.parseArray(unityMessage("CardboardMain", "AndroidReturnData")).getJSONObject(0);
		assertEquals(new File(root, "trip_360_.mp4").getPath(), vrRow.getString("thumbnailVideoPath"));

		new File(root, "Movies/holiday.mp4").delete();
		new File(root, "Movies").delete();
		// Once its only video and then the folder itself are gone, Movies must drop out while the
		// other rows stay.
		List<String> afterDelete = search(null);
		assertFalse(afterDelete.contains("Movies"));
		assertTrue(afterDelete.containsAll(List.of("Near", "trip_360_.mp4")));

		// a folder whose first video changes is still the same row
		make("Shows/pilot.mp4");
		make("Shows/Season1/ep1.mp4");
		search(null);
		assertTrue(searchLater().contains("Shows"));
		new File(root, "Shows/pilot.mp4").delete();
		// Shows keeps a video in Season1 after pilot.mp4 is deleted, so each of three more
		// searches, each a second apart, must still list it.
		for (int call = 0; call < 3; call++) {
			assertTrue("call " + call, searchLater().contains("Shows"));
		}
	}

	@Test
	public void missingFolderAnswersAndItsRefreshLivesOn() throws InterruptedException {
		launch();
		new FileHandlerUnity().unitySearch(Environment.getExternalStorageDirectory() + "/Gone");
		assertEquals("null", awaitUnity("CardboardMain", "AndroidReturnData"));
		// The half-second sleep keeps the test running after the answer, so that work started by
		// the search can still run before the test ends.
		Thread.sleep(500);
	}

	/** A storage search a second after the last one, once its table refresh has run. */
	private static List<String> searchLater() throws InterruptedException {
		Thread.sleep(1000);
		return search(null);
	}
}

package com.syvimex.valrotra;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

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
		make("VR视频/own.mp4");
		List<String> vr = search(Environment.getExternalStorageDirectory().getPath() + "/VR视频");
		assertEquals(List.of("trip_360_.mp4", "dive_lr.mkv", "own.mp4"), vr);
	}
}

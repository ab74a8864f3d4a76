/*
 * Checks ThumbnailMoviceUtil's thumbnail cache in the app's external files folder, one .syvimex
 * file per name. A local video gets metadata and a frame through the Robolectric retriever shadow,
 * and a search produces its PNG thumbnail. An online image is downloaded byte for byte.
 */
package com.syvimex.valrotra;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.syvimex.valrotra.thumbnail.ThumbnailMoviceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ThumbnailTest extends AppTest {

	@Test
	public void thumbnailsAreCachedOnce() throws Exception {
		launch();
		File video = make("Movies/holiday.mp4");
		Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.BLUE);
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		// 1,000,000 µs is 1 s, half of the 2000 ms duration set above.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000L, frame);

		search(null);
		File cacheDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		final File thumbnail = new File(cacheDir, "Movies.syvimex");
		await("the thumbnail", () -> thumbnail.length() > 0);
		// Bytes 1 to 3 of a PNG file read PNG, so this checks the format.
		assertEquals("PNG", new String(Files.readAllBytes(thumbnail.toPath()), 1, 3, "US-ASCII"));
		// The cache file is overwritten with one byte and the same video is added again. The
		// length staying 1 shows an existing thumbnail is kept.
		Files.write(thumbnail.toPath(), new byte[] { 1 });
		new ThumbnailMoviceUtil().add(video.getPath(), "Movies");
		Thread.sleep(200);
		assertEquals(1, thumbnail.length());

		new ThumbnailMoviceUtil().addOnline(server.url("/files/sea.png"), "Sea dive 3D");
		final File online = new File(cacheDir, "Sea dive 3D.syvimex");
		await("the online thumbnail", () -> online.exists());
		// Online images are saved exactly as downloaded, with no re-encoding.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/files/sea.png")),
				Files.readAllBytes(online.toPath()));
	}
}

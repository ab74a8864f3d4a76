/*
 * Launches the app on storage where no viewer parameters exist yet. It then checks that
 * Cardboard/current_device_params now holds exactly the bytes of the current_device_params asset.
 */
package com.syvimex.valrotra;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;

public class CardboardParamsTest extends AppTest {

	@Test
	public void launchCopiesTheViewerParameters() throws Exception {
		launch();
		File params = new File(Environment.getExternalStorageDirectory(), "Cardboard/current_device_params");
		try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("current_device_params")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(params.toPath()));
		}
	}
}

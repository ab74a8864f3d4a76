/*
 * Puts a file at Cardboard/current_device_params on the storage root before the first launch. It
 * then checks that launching leaves that file's content as it was, rather than replacing it with
 * the bundled asset.
 */
package com.syvimex.valrotra;

import android.os.Environment;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class CardboardParamsKeptTest extends AppTest {

	@Test
	public void launchKeepsViewerParametersThatAreThere() throws Exception {
		File params = new File(Environment.getExternalStorageDirectory(), "Cardboard/current_device_params");
		params.getParentFile().mkdirs();
		Files.write(params.toPath(), "the user's viewer".getBytes(StandardCharsets.UTF_8));
		launch();
		assertEquals("the user's viewer", new String(Files.readAllBytes(params.toPath()), StandardCharsets.UTF_8));
	}
}

/*
 * Checks that MainActivity writes the storage root listing into its tv text view as a JSON array.
 */
package com.syvimex.valrotra;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syvimex.valrotra.activities.MainActivity;
import com.syvimex.valrotra.xiaohuakankan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

	@Test
	public void mainActivityShowsTheStorageRootListing() throws IOException {
		launch();
		make("Movies/holiday.mp4");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView tv = main.findViewById(R.id.tv);
		// Movies is the only entry made, so it comes first. The key is spelled fileOrFloderName,
		// as it appears in that JSON.
		assertEquals("Movies", JSON.parseArray(tv.getText().toString()).getJSONObject(0).getString("fileOrFloderName"));
	}
}

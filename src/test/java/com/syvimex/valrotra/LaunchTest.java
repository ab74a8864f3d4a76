/*
 * Covers two things StartActivity does at launch: it opens the FirstActivity guide on the first
 * run only, and it takes a video path from intents sent by other apps. The path is read through
 * the static getFilePath, so it is shared across activity instances and cleared with setFilePath.
 * VideoProvider is registered under the authority "videos" and answers by the last URI segment.
 */
package com.syvimex.valrotra;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.syvimex.valrotra.activities.FirstActivity;
import com.syvimex.valrotra.activities.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

	@Test
	public void firstRunGuideOpensOnceAndClosesOnEnter() {
		StartActivity start = launch();
		// The guide is opened only after the main looper has run 2 seconds of delayed work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent guide = shadowOf(start).getNextStartedActivity();
		assertEquals(FirstActivity.class.getName(), guide.getComponent().getClassName());

		FirstActivity first = Robolectric.buildActivity(FirstActivity.class, guide).setup().get();
		first.findViewById("bt_enter_vr").performClick();
		// Pressing the enter button finishes the guide.
		assertTrue(first.isFinishing());

		StartActivity again = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// The first run is remembered, so the second launch starts no guide.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void videoOpenedFromAnotherAppGivesItsPath() {
		ActivityController<StartActivity> start = launch(new Intent(Intent.ACTION_VIEW,
				Uri.parse("file:///sdcard/My%20Videos/trip_360_.mp4")));
		// File URIs are stored decoded, so %20 becomes a space.
		assertEquals("file:///sdcard/My Videos/trip_360_.mp4", StartActivity.getFilePath());
		StartActivity.setFilePath();
		assertNull(StartActivity.getFilePath());

		Robolectric.setupContentProvider(VideoProvider.class, "videos");
		start.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://videos/7")));
		// For content URIs the path comes from the provider's _data column and is kept as is, so
		// the literal + and % survive.
		assertEquals("file:///sdcard/DCIM/clip 7+100%.mp4", StartActivity.getFilePath());

		start.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///sdcard/sent%2Bshared.mkv")));
		// ACTION_SEND takes its URI from EXTRA_STREAM, and %2B is decoded to +.
		assertEquals("file:///sdcard/sent+shared.mkv", StartActivity.getFilePath());

		// Actions other than VIEW and SEND are ignored even when they carry a file URI.
		start.newIntent(new Intent(Intent.ACTION_EDIT, Uri.parse("file:///sdcard/other.mp4")));
		// intents that name no file leave the path alone
		start.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "just words"));
		// An empty cursor (gone), a cursor with no _data column (shared) and an unknown authority
		// (nobody) all leave the path unchanged.
		start.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://videos/gone")));
		start.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://videos/shared")));
		start.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://nobody/7")));
		assertEquals("file:///sdcard/sent+shared.mkv", StartActivity.getFilePath());
	}

	/** Another app's provider: the _data column names the file. */
	public static class VideoProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			// Nothing to prepare, and true tells the framework the provider loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The segment picks the answer. "shared" gives only a display-name column, "gone"
			// gives an empty cursor, and any other segment gives one row built from it, such as
			// /sdcard/DCIM/clip 7+100%.mp4 for 7.
			String segment = uri.getLastPathSegment();
			MatrixCursor cursor = new MatrixCursor(new String[] { segment.equals("shared") ? "_display_name" : "_data" });
			if (!segment.equals("gone")) {
				cursor.addRow(new Object[] { "/sdcard/DCIM/clip " + segment + "+100%.mp4" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "video/mp4";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: nothing is inserted, deleted or updated.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}

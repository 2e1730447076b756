/*
 * Drives the album screen against the local test server. It covers loading the albums and their
 * photos, the on-disk photo cache, the full-size pager, an album that fails to load, going back,
 * and an album list that is empty or is not JSON.
 */
package com.brinoria.bharath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinoria.bharathfacebook.LoadFacebookAlbum;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AlbumTest extends AppTest {

	/**
	 * Starts LoadFacebookAlbum through its whole lifecycle with a plain intent.
	 */
	private LoadFacebookAlbum open() {
		return start(LoadFacebookAlbum.class, new Intent(context(), LoadFacebookAlbum.class));
	}

	private static String description(LoadFacebookAlbum albums) {
		return ((TextView) albums.findViewById(R.id.TextViewAlbumDescription)).getText().toString();
	}

	@Test
	public void albumsTheirPhotosAndThePager() throws Exception {
		LoadFacebookAlbum albums = open();
		Spinner spinner = albums.findViewById(R.id.SpinnerSelectAlbum);
		GridView grid = albums.findViewById(R.id.GallerySelectedAlbum);
		// The grid gets its adapter only after the background load ends, so the test runs the main
		// looper until that happens.
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, spinner.getAdapter().getCount());
		assertEquals("Alumni Reunion", spinner.getAdapter().getItem(1).toString());
		assertEquals("Graduation day of the 2026 batch", description(albums));
		assertEquals(3, grid.getAdapter().getCount());

		// Each photo is kept under the hash of its source address, where the grid finds it.
		String source = System.getProperty("server") + "/albumphotos/graduation2.jpg";
		// The cache file name is the Java hashCode of the full source URL plus .jpg. The same
		// photo on a server at another port therefore gets a different file.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Bharath/tempimages/" + source.hashCode() + ".jpg").exists());
		// Runs the main-thread work posted for now, so the grid lays out its children before one
		// is read.
		later(0);
		ImageView second = grid.getChildAt(1).findViewById(R.id.photoitem);
		assertNotNull(second.getDrawable());

		second.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View pager = popup.getContentView();
		assertEquals("Graduation Day", ((TextView) pager.findViewById(R.id.viewpagertitle)).getText().toString());
		ViewPager photos = pager.findViewById(R.id.pager);
		// Tapping the second photo opens the pager at index 1, so pager positions match grid
		// positions.
		assertEquals(1, photos.getCurrentItem());
		photos.setCurrentItem(2);
		// The counter is one-based: index 2 of three photos reads 3/3.
		assertEquals("3/3", ((TextView) pager.findViewById(R.id.countim)).getText().toString());

		// A cached photo gone from storage shows no picture, not another photo's.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Bharath/tempimages/" + source.hashCode() + ".jpg").delete());
		View row = grid.getAdapter().getView(1, null, grid);
		// With its file deleted, a freshly built row still gets a BitmapDrawable, but that
		// drawable has no bitmap.
		assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.photoitem)).getDrawable()).getBitmap());

		spinner.setSelection(2);
		// Choosing the third album fetches its photos. When that fails, the failure text replaces
		// the description.
		waitFor(() -> description(albums).equals("Unable to download Empty Album"));

		albums.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(albums).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noAlbumsLeaveTheSpinnerDisabled() throws Exception {
		// Both an empty data array and a body that is not JSON give a single placeholder entry and
		// a disabled spinner.
		for (String body : new String[] { "{\"data\": []}", "not json" }) {
			serverAnswering(body);
			LoadFacebookAlbum albums = open();
			Spinner spinner = albums.findViewById(R.id.SpinnerSelectAlbum);
			waitFor(() -> spinner.getAdapter() != null);
			assertEquals("No albums found", spinner.getAdapter().getItem(0));
			assertFalse(spinner.isEnabled());
		}
	}
}

/*
 * Exercises the news, jobs and campus-life screens against the test server. Each screen loads its
 * items in the background, lists them, and shows one in a popup when tapped. It stores what it
 * loaded for later openings and falls back to the stored items when the answer is empty,
 * unreadable, or the device is offline. Campus life also saves its pictures to storage and pages
 * through them in a pager. The static isfirst flags are reset before each test, because they live
 * across tests in the same JVM.
 */
package com.brinoria.bharath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsJobsCampusTest extends AppTest {

	/**
	 * Resets the static flags so that each test opens news and jobs as a first opening, whatever
	 * an earlier test left behind.
	 */
	@Before
	public void firstOpening() {
		BharathNews.isfirst = true;
		BrinoriaJobs.isfirst = true;
	}

	/**
	 * Reads the text of the TextView with that id under the given root view.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void newsListsTheServersItemsAndShowsOneOnATap() throws Exception {
		BharathNews news = start(BharathNews.class, new Intent(context(), BharathNews.class));
		GridView grid = news.findViewById(R.id.gridview);
		// The grid gets its adapter only after the background load, so the test runs the looper
		// until then.
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Alumni meet 2027", text(grid.getAdapter().getView(0, null, grid), R.id.title1));
		// A null view is enough for the click, because the screen picks the item by position.
		grid.performItemClick(null, 1, 0);
		assertEquals("New library block", text(news.popuplayout.getContentView(), R.id.newstitle));
		assertTrue(text(news.popuplayout.getContentView(), R.id.newsmsg).startsWith("The new library block"));

		news.onBackPressed();
		Intent back = shadowOf(news).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// Back from news starts MainActivity with Loadval 0.
		assertEquals(0, back.getIntExtra("Loadval", -1));
	}

	@Test
	public void storedNewsStayOnAnEmptyOrBrokenAnswerAndOffline() throws Exception {
		// This first opening stores the three items that the later openings fall back to.
		BharathNews first = start(BharathNews.class, new Intent(context(), BharathNews.class));
		waitFor(() -> ((GridView) first.findViewById(R.id.gridview)).getAdapter() != null);
		for (String body : new String[] { "[]", "<html>error</html>" }) {
			// The flag is reset on each pass, so every opening asks the server again.
			BharathNews.isfirst = true;
			serverAnswering(body);
			BharathNews news = start(BharathNews.class, new Intent(context(), BharathNews.class));
			waitFor(() -> ((GridView) news.findViewById(R.id.gridview)).getAdapter() != null);
			// Neither an empty array nor an HTML body replaces the three stored items.
			assertEquals(3, ((GridView) news.findViewById(R.id.gridview)).getAdapter().getCount());
		}
		offline();
		BharathNews news = start(BharathNews.class, new Intent(context(), BharathNews.class));
		// Offline there is nothing to wait for: the stored items are already listed once the
		// activity has started.
		assertEquals(3, ((GridView) news.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void noStoredNewsOrJobsOfflineSayNoData() {
		// With nothing stored and no network, each screen shows No Data.
		offline();
		start(BharathNews.class, new Intent(context(), BharathNews.class));
		assertEquals("No Data", ShadowToast.getTextOfLatestToast());
		// Clears the toasts, so the next check sees only the one the jobs screen shows.
		ShadowToast.reset();
		start(BrinoriaJobs.class, new Intent(context(), BrinoriaJobs.class));
		assertEquals("No Data", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void jobsBoardShowsEachJobInFull() throws Exception {
		BrinoriaJobs jobs = start(BrinoriaJobs.class, new Intent(context(), BrinoriaJobs.class));
		GridView grid = jobs.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		// The shared grid layout's title reads Jobs Board on this screen.
		assertEquals("Jobs Board", text(jobs.getWindow().getDecorView(), R.id.titlegrid));
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		View popup = jobs.popuplayout.getContentView();
		assertEquals("Software Engineer", text(popup, R.id.title));
		assertEquals("2026-12-10", text(popup, R.id.date));
		// The qualification view holds the qualification, last date and contact mail as labelled
		// lines, and ends with the job's link.
		String details = text(popup, R.id.qualification);
		assertTrue(details.contains("Qualification: B.E. CSE/IT"));
		assertTrue(details.contains("Last Date: 2027-01-15"));
		assertTrue(details.contains("Contact Mail: jobs@softworks.example"));
		assertTrue(details.endsWith("https://softworks.example/careers"));

		// A later opening offline shows the stored jobs.
		offline();
		BrinoriaJobs later = start(BrinoriaJobs.class, new Intent(context(), BrinoriaJobs.class));
		assertEquals(3, ((GridView) later.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void campusLifeRowsPerCategoryAndThePager() throws Exception {
		Campuslife campus = start(Campuslife.class, new Intent(context(), Campuslife.class));
		LinearLayout lay = campus.findViewById(R.id.campuslifelay);
		waitFor(() -> lay.getChildCount() > 0);
		// There are nine children, three per category. Children 0, 3 and 6 are the category
		// headings, and the child two after each heading is its row of pictures.
		assertEquals(9, lay.getChildCount());
		assertEquals("Sports", ((TextView) lay.getChildAt(0)).getText().toString());
		assertEquals("Culturals", ((TextView) lay.getChildAt(3)).getText().toString());
		assertEquals("Labs", ((TextView) lay.getChildAt(6)).getText().toString());
		LinearLayout sports = (LinearLayout) lay.getChildAt(2);
		assertEquals(3, sports.getChildCount());
		// Campus pictures are saved under Campus/tempimages with the picture's own file name, not
		// a hash as the album cache uses.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Campus/tempimages/sports2.jpg").exists());
		assertTrue(((BitmapDrawable) sports.getChildAt(1).getBackground()).getBitmap() != null);

		// Tapping the second picture opens the pager at index 1, with the counter at 2/3 and that
		// picture's title.
		sports.getChildAt(1).performClick();
		View popup = campus.popup.getContentView();
		assertEquals("2/3", text(popup, R.id.countim));
		assertEquals("Cricket final", text(popup, R.id.viewpagertitle));
		ViewPager pager = popup.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// Turning the page updates both the counter and the title.
		pager.setCurrentItem(2);
		assertEquals("3/3", text(popup, R.id.countim));
		assertEquals("Relay race", text(popup, R.id.viewpagertitle));

		// Offline, the stored rows make the same screen; a picture gone from storage shows none.
		offline();
		// Deleting one saved picture shows that the offline screen is rebuilt from stored rows and
		// saved files alone.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Campus/tempimages/sports2.jpg").delete());
		Campuslife stored = start(Campuslife.class, new Intent(context(), Campuslife.class));
		LinearLayout lay2 = stored.findViewById(R.id.campuslifelay);
		assertEquals(9, lay2.getChildCount());
		// The deleted picture's button gets a BitmapDrawable that has no bitmap.
		assertNull(((BitmapDrawable) ((LinearLayout) lay2.getChildAt(2)).getChildAt(1).getBackground()).getBitmap());
		((Button) ((LinearLayout) lay2.getChildAt(8)).getChildAt(0)).performClick();
		// Child 8 is the Labs row. Its category has a single picture, so the pager counter reads
		// 1/1.
		assertEquals("1/1", text(stored.popup.getContentView(), R.id.countim));
	}
}

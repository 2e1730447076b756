/*
 * Drives the search screen of LoadSearch through the QuickReturnFragment it hosts and checks what
 * each search mode puts into the result rows, the count label, the toasts and the profile popup.
 * Every test calls open() first. open() signs in, keeps the activity and fragment in the two
 * fields and waits for the fragment's dialog to close. The helpers below then read views off that
 * same fragment. The searchbatchmate spinner picks the mode: these tests use position 1 with a
 * name, 2 with a roll number and 3 for the department and year spinners.
 */
package com.brinoria.bharath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

	/**
	 * Set by open(); every helper below reads views through fragment, so none of them may run
	 * before open().
	 */
	LoadSearch search;
	QuickReturnFragment fragment;

	/**
	 * Runs before every test, because QuickReturnFragment.nyop is static and is not reset by
	 * creating a new fragment; the first test clears it again before its second start.
	 */
	@Before
	public void noYearsYet() {
		QuickReturnFragment.nyop = null;
	}

	/** Signed in as Arun (CSE 2014), the search screen with its year list loaded. */
	private void open() throws Exception {
		signIn(ARUN);
		search = start(LoadSearch.class, new Intent(context(), LoadSearch.class));
		// The search UI is the first fragment of the activity's support fragment manager; the cast
		// fails if some other fragment comes first.
		fragment = (QuickReturnFragment) search.getSupportFragmentManager().getFragments().get(0);
		// The fragment shows its dialog while the year list loads, so spinner reads made before it
		// closes could see a half-filled list.
		waitFor(() -> !fragment.dialog.isShowing());
	}

	/**
	 * The spinner delivers its selection callback through the main looper, so later(0) runs that
	 * pending work before the caller reads the views it changes.
	 */
	private void choose(int spinner, int position) {
		((Spinner) fragment.getView().findViewById(spinner)).setSelection(position);
		later(0);
	}

	/**
	 * type is a position on the searchbatchmate spinner; the method returns only after the
	 * button's request has closed the fragment's dialog.
	 */
	private void searchFor(int type, String text) throws Exception {
		choose(R.id.searchbatchmate, type);
		EditText field = fragment.getView().findViewById(R.id.searchname);
		field.setText(text);
		// A user's touch on the field gives it the window's focus.
		shadowOf(search).setCurrentFocus(field);
		fragment.getView().findViewById(R.id.searchbut).performClick();
		waitFor(() -> !fragment.dialog.isShowing());
	}

	/**
	 * The container with one row per shown result; its child count is the first number in the
	 * totcount label.
	 */
	private LinearLayout results() {
		return fragment.getView().findViewById(R.id.addtext);
	}

	/**
	 * The label reads shown/total, for example 4/12 after the first department page.
	 */
	private String count() {
		return ((TextView) fragment.getView().findViewById(R.id.totcount)).getText().toString();
	}

	/**
	 * Each row is a LinearLayout with the thumbnail ImageView at child 0 and the text at child 1,
	 * which joins name, roll number and department with newlines.
	 */
	private String row(int i) {
		return ((TextView) ((LinearLayout) results().getChildAt(i)).getChildAt(1)).getText().toString();
	}

	private Button button(int id) {
		return fragment.getView().findViewById(id);
	}

	/**
	 * The year spinner's entries come from the stored years when they exist, or from the
	 * fragment's bundled list when the table is empty and the device is offline.
	 */
	@Test
	public void yearListComesFromTheServerOrTheBundledList() throws Exception {
		open();
		// After open() the table holds four years, and the year spinner lists those same four with
		// 2012 first.
		assertEquals(4, new DataBase(context()).getallyop().getCount());
		choose(R.id.searchbatchmate, 3);
		Spinner years = fragment.getView().findViewById(R.id.subspinner1);
		assertEquals(4, years.getAdapter().getCount());
		assertEquals("2012", years.getAdapter().getItem(0));

		// Clearing both the static list and the stored rows, then going offline, leaves the new
		// fragment only its bundled list, whose first entry is the Select YOP prompt.
		QuickReturnFragment.nyop = null;
		new DataBase(context()).deleteallyop();
		offline();
		LoadSearch again = start(LoadSearch.class, new Intent(context(), LoadSearch.class));
		QuickReturnFragment f = (QuickReturnFragment) again.getSupportFragmentManager().getFragments().get(0);
		((Spinner) f.getView().findViewById(R.id.searchbatchmate)).setSelection(3);
		later(0);
		assertEquals("Select YOP", ((Spinner) f.getView().findViewById(R.id.subspinner1)).getAdapter().getItem(0));
	}

	@Test
	public void searchByNameListsOthersWithThumbnailsByTheRule() throws Exception {
		open();
		searchFor(1, "ar");
		// The query ar gives six rows, all shown, so the label reads 6/6; the signed-in user's own
		// row is not among them.
		assertEquals(6, results().getChildCount());
		assertEquals("6/6", count());
		assertEquals("Name: Karthik Selvan\nRollno: 12ME03\nDept: MECH", row(0));
		assertEquals("Name: Charu Latha\nRollno: 14CS03\nDept: CSE", row(1));
		ImageView withPhoto = (ImageView) ((LinearLayout) results().getChildAt(0)).getChildAt(0);
		// Thumbnails arrive asynchronously, so the first row is polled until its image becomes a
		// decoded bitmap.
		waitFor(() -> withPhoto.getDrawable() instanceof BitmapDrawable);
		// The thumbnails came off the main thread.
		assertFalse(contentThreads.isEmpty());
		assertFalse(contentThreads.contains(Looper.getMainLooper().getThread()));
		// Row 3 keeps the defaultpr resource instead of a downloaded photo, which is the other
		// branch of the thumbnail rule.
		ImageView hidden = (ImageView) ((LinearLayout) results().getChildAt(3)).getChildAt(0);
		assertEquals(R.drawable.defaultpr, shadowOf(hidden.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchByRollnoWithTheEnterKey() throws Exception {
		open();
		choose(R.id.searchbatchmate, 2);
		EditText field = fragment.getView().findViewById(R.id.searchname);
		field.setText("14cs05");
		// Enter in the field runs the search just as the button does; the lower-case 14cs05 still
		// finds 14CS05.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> !fragment.dialog.isShowing());
		assertEquals(1, results().getChildCount());
		assertEquals("Name: Ezhil Arasi\nRollno: 14CS05\nDept: CSE", row(0));
		assertEquals("1/1", count());
	}

	@Test
	public void searchToasts() throws Exception {
		open();
		// An empty query ends in the prompt toast, and a query that matches nobody ends in the
		// no-result toast.
		searchFor(1, "");
		assertEquals("Enter the Required Type", ShadowToast.getTextOfLatestToast());
		searchFor(1, "zzz");
		assertEquals("No Result found", ShadowToast.getTextOfLatestToast());
		// In department mode the second button needs both a year and a department; choosing only
		// the department at position 5 still gives the same toast.
		choose(R.id.searchbatchmate, 3);
		button(R.id.searchbut1).performClick();
		assertEquals("Select yop and Department to search", ShadowToast.getTextOfLatestToast());
		choose(R.id.subspinner, 5);
		button(R.id.searchbut1).performClick();
		assertEquals("Select yop and Department to search", ShadowToast.getTextOfLatestToast());
		offline();
		// Reset so that the connection toast read next can only come from this click.
		ShadowToast.reset();
		button(R.id.searchbut1).performClick();
		assertEquals("Check your connection!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deptAndYearPagesByFivesWithoutTheUsersOwnRow() throws Exception {
		open();
		choose(R.id.searchbatchmate, 3);
		choose(R.id.subspinner, 5);
		choose(R.id.subspinner1, 2);
		button(R.id.searchbut1).performClick();
		// The load-more button becomes visible once the first page has arrived, so its visibility
		// marks the end of that request.
		waitFor(() -> button(R.id.loadmore).getVisibility() == View.VISIBLE);
		// Pages come five at a time and the user's own record is left out of the rows, so five
		// fetched records give four rows against a total of twelve.
		assertEquals(4, results().getChildCount());
		assertEquals("4/12", count());
		assertEquals("Name: Bala Murugan\nRollno: 14CS02\nDept: CSE", row(0));

		// A profile opened from the list leaves the paging to the search.
		results().getChildAt(0).performClick();
		waitFor(() -> fragment.popuplayout != null && fragment.popuplayout.isShowing());
		fragment.popuplayout.dismiss();

		// The next page is fetched off the main thread: it arrives while the main thread waits.
		button(R.id.loadmore).performClick();
		// Ten-second cap on the sleep loop, so a page that never arrives fails the assertion below
		// instead of hanging the test.
		long until = System.currentTimeMillis() + 10000;
		while (fragment.data.size() < 10 && System.currentTimeMillis() < until) {
			Thread.sleep(10);
		}
		// Two pages of five make ten fetched records; with the user's own record dropped, nine
		// rows are shown.
		assertEquals(10, fragment.data.size());
		waitFor(() -> results().getChildCount() == 9);
		assertEquals("9/12", count());

		// View all fetches the rest: twelve rows, and both paging buttons now carry the same
		// end-of-data text.
		button(R.id.viewall).performClick();
		waitFor(() -> results().getChildCount() == 12);
		assertEquals("12/12", count());
		assertEquals("No More Data to load", button(R.id.loadmore).getText().toString());
		assertEquals("No More Data to load", button(R.id.viewall).getText().toString());
		assertEquals("Name: Mohan Das\nRollno: 14CS13\nDept: CSE", row(11));

		// The quick-return bar leaves with the content scrolled up and comes back on the way down.
		ObservableScrollView scroll = fragment.getView().findViewById(R.id.scroll_view);
		View bar = fragment.getView().findViewById(R.id.sticky);
		// Lets pending main-thread work run before the scroll steps start.
		later(0);
		// Scrolls in 50-pixel steps from 0 to 700, so the scroll listener sees every change
		// instead of a single jump.
		for (int y = 0; y <= 700; y += 50) {
			scroll.scrollTo(0, y);
		}
		// The bar's on-screen offset is its translation minus the scroll position; at or below
		// minus its height, it sits entirely above the visible area.
		assertTrue(bar.getTranslationY() - scroll.getScrollY() <= -bar.getHeight());
		for (int y = 700; y >= 200; y -= 50) {
			scroll.scrollTo(0, y);
		}
		// After the steps back from 700 to 200, the offset is within half a pixel of zero, so the
		// bar is fully in view again.
		assertEquals(0f, bar.getTranslationY() - scroll.getScrollY(), 0.5f);
	}

	@Test
	public void aFailedRequestShowsNoEarlierAnswer() throws Exception {
		open();
		searchFor(1, "ar");
		// The same search with the server down must not reuse the six rows of the first one: the
		// list is emptied and the no-result toast shows.
		serverDown();
		ShadowToast.reset();
		searchFor(1, "ar");
		assertEquals("No Result found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, results().getChildCount());

		// Points the server property at a newly started server before searching again.
		System.setProperty("server", startServer());
		searchFor(1, "ar");
		results().getChildAt(0).performClick();
		waitFor(() -> fragment.popuplayout != null && fragment.popuplayout.isShowing());
		fragment.popuplayout.dismiss();
		// Opening a second profile while the server is down fails in the same way: the dialog
		// closes, the toast shows and the earlier popup stays dismissed.
		serverDown();
		ShadowToast.reset();
		results().getChildAt(1).performClick();
		waitFor(() -> !fragment.dialog.isShowing());
		assertEquals("No Result found", ShadowToast.getTextOfLatestToast());
		assertFalse(fragment.popuplayout.isShowing());
	}

	@Test
	public void profilePopupFavouritesAndContacts() throws Exception {
		open();
		searchFor(1, "ar");
		results().getChildAt(0).performClick();
		waitFor(() -> fragment.popuplayout != null && fragment.popuplayout.isShowing());
		View profile = fragment.popuplayout.getContentView();
		assertEquals("Karthik Selvan", ((EditText) profile.findViewById(R.id.sname)).getText().toString());
		assertEquals("9840054321", ((EditText) profile.findViewById(R.id.sphoneno)).getText().toString());
		assertEquals("7 Temple Street", ((EditText) profile.findViewById(R.id.saddress)).getText().toString());
		assertTrue(((ImageView) profile.findViewById(R.id.fullphoto)).getDrawable() instanceof BitmapDrawable);

		// Each contact icon starts an activity; the phone icon's intent carries a tel: URI with
		// the shown number.
		profile.findViewById(R.id.sphoneim).performClick();
		assertEquals("tel:9840054321", shadowOf(search).getNextStartedActivity().getDataString());
		profile.findViewById(R.id.semailim).performClick();
		// The mail icon starts a chooser, so the mail intent is the chooser's EXTRA_INTENT and the
		// address is the first entry of its EXTRA_EMAIL array.
		Intent mail = shadowOf(search).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("karthik.selvan@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		profile.findViewById(R.id.sfbim).performClick();
		assertEquals("https://www.facebook.com/karthik.s", shadowOf(search).getNextStartedActivity().getDataString());

		// The star's background resource shows the state: favouriteblue when the profile is not a
		// favourite, favouriteyellow once it is added.
		ImageView star = profile.findViewById(R.id.favourites);
		assertEquals(R.drawable.favouriteblue, shadowOf(star.getBackground()).getCreatedFromResId());
		star.performClick();
		assertEquals("Added to My Friends", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.favouriteyellow, shadowOf(star.getBackground()).getCreatedFromResId());
		assertEquals(1, new DataBase(context()).getallfav().getCount());
		// Adding a favourite stores one row and also writes the photo under College/Images/Fav,
		// named by roll number.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "College/Images/Fav/12ME03.jpg").exists());
		// A second click toggles back: the row is removed and the star returns to blue.
		star.performClick();
		assertEquals("Removed", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.favouriteblue, shadowOf(star.getBackground()).getCreatedFromResId());
		assertEquals(0, new DataBase(context()).getallfav().getCount());

		// Phone and address stay hidden where their flags are not "0".
		fragment.popuplayout.dismiss();
		// Row 5 is an alumnus whose flags hide phone and address; both fields show Not Specified,
		// and the full photo falls back to defaultpr.
		results().getChildAt(5).performClick();
		waitFor(() -> fragment.popuplayout.isShowing());
		profile = fragment.popuplayout.getContentView();
		assertEquals("Meena Sundar", ((EditText) profile.findViewById(R.id.sname)).getText().toString());
		assertEquals("Not Specified", ((EditText) profile.findViewById(R.id.sphoneno)).getText().toString());
		assertEquals("Not Specified", ((EditText) profile.findViewById(R.id.saddress)).getText().toString());
		assertEquals(R.drawable.defaultpr, shadowOf(((ImageView) profile.findViewById(R.id.fullphoto)).getDrawable()).getCreatedFromResId());
	}
}

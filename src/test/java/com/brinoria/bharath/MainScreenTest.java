/*
 * Exercises MainActivity through its tiles and its menu: sign-in, paging the tile flipper,
 * accordion popups, document downloads with a local copy, contact and social links, the privacy
 * page, the exit dialog, and the notification badge and its list. Each test starts a fresh
 * activity on the shared device setup from AppTest. Results are read through Robolectric shadows:
 * intents that were started, toasts, the popup held in popuplayout, and the drawable resource ids
 * of views.
 */
package com.brinoria.bharath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brinoria.bharathfacebook.LoadFacebookAlbum;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

	/**
	 * Starts MainActivity directly, skipping the splash and sign-in, so the screen is seen as a
	 * guest sees it.
	 */
	static MainActivity main() {
		return start(MainActivity.class, new Intent(context(), MainActivity.class));
	}

	/**
	 * Takes the next started intent off the shadow's queue. Each call consumes one, so a second
	 * call gives the following intent or null.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Gives the resource id the view's drawable was created from, so icons can be compared by id.
	 */
	static int res(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherOpensMainScreenWithItsTiles() throws Exception {
		// signIn adds the device account, waits for the splash to finish, and then brings up the
		// MainActivity it started.
		MainActivity main = signIn(ARUN);
		assertTrue(main.findViewById(R.id.aboutus).isShown());
		assertTrue(main.findViewById(R.id.department).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.notificationbut).getVisibility());
	}

	@Test
	public void menuOpensEachScreenAndAGuestSeesFourOfThem() throws Exception {
		// Without sign-in, the search and update items are hidden while news stays visible.
		Menu guest = shadowOf(main()).getOptionsMenu();
		assertFalse(guest.findItem(R.id.menu_search).isVisible());
		assertFalse(guest.findItem(R.id.menu_update).isVisible());
		assertTrue(guest.findItem(R.id.menu_news).isVisible());

		MainActivity main = signIn(ARUN);
		Menu menu = shadowOf(main).getOptionsMenu();
		int[] items = { R.id.menu_news, R.id.menu_jobs, R.id.menu_campus, R.id.menu_search,
				R.id.menu_update, R.id.menu_albums };
		Class<?>[] screens = { BharathNews.class, BrinoriaJobs.class, Campuslife.class,
				LoadSearch.class, UpdateAlumni.class, LoadFacebookAlbum.class };
		// Each item, when performed, must start the screen at the same index in screens. next
		// consumes the intent, so each check sees only its own item's launch.
		for (int i = 0; i < items.length; i++) {
			assertTrue(menu.findItem(items[i]).isVisible());
			assertTrue(menu.performIdentifierAction(items[i], 0));
			assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
		}
	}

	@Test
	public void swipesPageTheTiles() {
		MainActivity main = main();
		ViewFlipper flipper = main.findViewById(R.id.view_flip);
		// swipe moves the finger from its start by dx, so -200 drags 200 pixels left and shows the
		// next page. A 200-pixel drag right goes back, but a 100-pixel drag leaves the page
		// unchanged.
		swipe(flipper, -200);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(main.findViewById(R.id.contactus).isShown());
		swipe(flipper, 200);
		assertEquals(0, flipper.getDisplayedChild());
		swipe(flipper, -100);
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void accordionsKeepOneSectionOpen() {
		MainActivity main = main();
		// tap sends a real down and up through the window, so the tile's own touch handling runs
		// rather than just performClick.
		tap(main.findViewById(R.id.aboutus));
		View about = main.popuplayout.getContentView();
		// Every section starts collapsed.
		assertEquals(View.GONE, about.findViewById(R.id.visiontxtlayout).getVisibility());
		about.findViewById(R.id.visionlayout).performClick();
		assertEquals(View.VISIBLE, about.findViewById(R.id.visiontxtlayout).getVisibility());
		assertEquals(R.drawable.minus, res(about.findViewById(R.id.visionim)));
		// Opening a second section closes the open one and sets its icon back to plus.
		about.findViewById(R.id.qualitylayout).performClick();
		assertEquals(View.GONE, about.findViewById(R.id.visiontxtlayout).getVisibility());
		assertEquals(View.VISIBLE, about.findViewById(R.id.qualitytxtlayout).getVisibility());
		assertEquals(R.drawable.plus, res(about.findViewById(R.id.visionim)));
		// Tapping the open section again collapses it, leaving no section open.
		about.findViewById(R.id.qualitylayout).performClick();
		assertEquals(View.GONE, about.findViewById(R.id.qualitytxtlayout).getVisibility());
		assertEquals(R.drawable.plus, res(about.findViewById(R.id.qualityim)));

		// popuplayout holds the popup of the tile tapped last, so the earlier popup is dismissed
		// before the next tile is tapped.
		main.popuplayout.dismiss();
		tap(main.findViewById(R.id.facilities));
		View facilities = main.popuplayout.getContentView();
		facilities.findViewById(R.id.librarylayout).performClick();
		facilities.findViewById(R.id.embeddedlayout).performClick();
		assertEquals(View.GONE, facilities.findViewById(R.id.librarytxtlayout).getVisibility());
		assertEquals(View.VISIBLE, facilities.findViewById(R.id.embeddedtxtlayout).getVisibility());

		main.popuplayout.dismiss();
		tap(main.findViewById(R.id.department));
		View departments = main.popuplayout.getContentView();
		departments.findViewById(R.id.complayout).performClick();
		departments.findViewById(R.id.civillayout).performClick();
		assertEquals(View.GONE, departments.findViewById(R.id.comptxtlayout).getVisibility());
		assertEquals(View.VISIBLE, departments.findViewById(R.id.civiltxtlayout).getVisibility());
		assertEquals(R.drawable.minus, res(departments.findViewById(R.id.civilim)));
	}

	@Test
	public void documentsAreDownloadedOnceThenOpenedFromTheLocalCopy() throws Exception {
		MainActivity main = main();
		tap(main.findViewById(R.id.admission));
		// The first tap saves the application form under Bharath/Download on external storage,
		// then starts a view intent for it as a PDF.
		main.popuplayout.getContentView().findViewById(R.id.downloadappl).performClick();
		File form = new File(Environment.getExternalStorageDirectory(), "Bharath/Download/Applicationform.pdf");
		// The download runs in the background, so the looper is run until the view intent appears.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent open = next(main);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
		assertEquals(form.getAbsolutePath(), open.getData().getPath());
		// ISO-8859-1 maps every byte to one char, so the binary PDF can be searched for text
		// without decoding errors.
		assertTrue(new String(Files.readAllBytes(form.toPath()), StandardCharsets.ISO_8859_1).contains("Application Form"));

		// The local copy is opened as it is, without a download, and offline too.
		Files.write(form.toPath(), "local".getBytes());
		// The file's bytes are replaced first, so any new download would show up as changed
		// content.
		offline();
		main.popuplayout.getContentView().findViewById(R.id.downloadappl).performClick();
		assertEquals(form.getAbsolutePath(), next(main).getData().getPath());
		assertEquals("local", new String(Files.readAllBytes(form.toPath())));

		// With no copy and no connection nothing is fetched.
		main.popuplayout.getContentView().findViewById(R.id.downloadpros).performClick();
		// The prospectus has no local copy yet, so offline it shows the connection toast.
		assertEquals("Check Your Connection!!!", ShadowToast.getTextOfLatestToast());
		assertNull(next(main));
	}

	@Test
	public void aFailedDownloadLeavesNoFileAndIsFetchedOnTheNextTap() throws Exception {
		MainActivity main = main();
		// Every request now gets a 404. The app treats this as a failed download and shows the
		// connection toast.
		serverAnswering(404, "Not Found");
		tap(main.findViewById(R.id.admission));
		main.popuplayout.getContentView().findViewById(R.id.downloadappl).performClick();
		waitFor(() -> "Check Your Connection!!!".equals(ShadowToast.getTextOfLatestToast()));
		File form = new File(Environment.getExternalStorageDirectory(), "Bharath/Download/Applicationform.pdf");
		// No empty or partial file is left behind, so the next tap downloads again instead of
		// opening a broken copy.
		assertFalse(form.exists());
		assertNull(next(main));

		// Points the app back at the working test server.
		System.setProperty("server", startServer());
		tap(main.findViewById(R.id.admission));
		main.popuplayout.getContentView().findViewById(R.id.downloadappl).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(form.getAbsolutePath(), next(main).getData().getPath());
		assertTrue(form.length() > 0);
	}

	@Test
	public void downloadTileOffersTheDocumentsAndSaysWhenNoViewerExists() throws Exception {
		// With checkActivities on, startActivity throws when no activity can handle the intent, as
		// on a device without a PDF viewer.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity main = main();
		swipe(main.findViewById(R.id.view_flip), -200);
		tap(main.findViewById(R.id.downloadbut));
		main.popuplayout.getContentView().findViewById(R.id.propect).performClick();
		// Choosing the prospectus closes the download popup before the download ends.
		assertFalse(main.popuplayout.isShowing());
		File prospectus = new File(Environment.getExternalStorageDirectory(), "Bharath/Download/Prospectus.pdf");
		waitFor(() -> "No Application Available to View PDF".equals(ShadowToast.getTextOfLatestToast()));
		// The downloaded file is kept even though no viewer could open it.
		assertTrue(prospectus.length() > 0);
	}

	@Test
	public void placementsAndContactPopups() {
		MainActivity main = main();
		// The placement and contact tiles are on the second page of the flipper.
		swipe(main.findViewById(R.id.view_flip), -200);
		tap(main.findViewById(R.id.placement));
		assertTrue(main.popuplayout.isShowing());
		main.popuplayout.dismiss();

		tap(main.findViewById(R.id.contactus));
		View contact = main.popuplayout.getContentView();
		contact.findViewById(R.id.emailustxt).performClick();
		// The mail action comes wrapped in a chooser, so the send intent itself is read from the
		// chooser's EXTRA_INTENT extra.
		Intent mail = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("info@college.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		contact.findViewById(R.id.phonenotxt).performClick();
		// Each phone text starts a dialer intent with a tel: URI built from the number exactly as
		// written.
		assertEquals("tel:910000000000", next(main).getDataString());
		contact.findViewById(R.id.cellnotxt).performClick();
		assertEquals("tel:+910000000001", next(main).getDataString());
		contact.findViewById(R.id.directiontxt).performClick();
		// Directions open a maps URL for fixed coordinates.
		assertTrue(next(main).getDataString().startsWith("http://maps.google.com/maps?q=loc:11.326907"));
		offline();
		contact.findViewById(R.id.directiontxt).performClick();
		// Offline, directions show a toast instead. Its wording differs in case from the download
		// toast, so each is matched exactly.
		assertEquals("Check your Connection!!!", ShadowToast.getTextOfLatestToast());
		assertNull(next(main));
	}

	@Test
	public void linksOpenTheirPages() {
		MainActivity main = main();
		main.findViewById(R.id.txtdeveloped).performClick();
		// The developer credit opens a web page; the share and social buttons sit on later pages
		// of the flipper.
		assertEquals("https://developer.example/", next(main).getDataString());
		swipe(main.findViewById(R.id.view_flip), -200);
		main.findViewById(R.id.sharebut).performClick();
		Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		// Sharing is also wrapped in a chooser, and the shared text ends with the app's package
		// id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.brinoria.bharath"));
		swipe(main.findViewById(R.id.view_flip), -200);
		main.findViewById(R.id.facebook).performClick();
		// Facebook and Twitter open their app schemes directly, while YouTube opens a web URL.
		assertEquals("fb://profile/100000000000000", next(main).getDataString());
		main.findViewById(R.id.twitter).performClick();
		assertEquals("twitter://user?screen_name=sampleinstitute", next(main).getDataString());
		main.findViewById(R.id.youtube).performClick();
		assertEquals("https://www.youtube.com/sampleinstitute", next(main).getDataString());
	}

	@Test
	public void privacyPolicyNeedsAConnection() throws Exception {
		MainActivity main = main();
		// The policy button starts Main_policy only while the device is online.
		main.findViewById(R.id.pp_but).performClick();
		Intent policy = next(main);
		assertEquals(Main_policy.class.getName(), policy.getComponent().getClassName());
		Main_policy page = start(Main_policy.class, policy);
		// The loaded page is built from the server property, so it follows whichever server the
		// test set.
		assertEquals(System.getProperty("server") + "/privacy-policy.html",
				shadowOf(findWebView(page)).getLastLoadedUrl());
		offline();
		main.findViewById(R.id.pp_but).performClick();
		assertEquals("Please connect to your internet", ShadowToast.getTextOfLatestToast());
		assertNull(next(main));
	}

	static android.webkit.WebView findWebView(Activity page) {
		// Main_policy sets a bare WebView as its content view, so the WebView is the first child
		// of the content frame.
		return (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity main = main();
		// Back shows the exit dialog instead of finishing the activity.
		main.onBackPressed();
		CustomDialogClass dialog = (CustomDialogClass) ShadowDialog.getLatestDialog();
		// no only closes the dialog, and the activity keeps running.
		dialog.no.performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		((CustomDialogClass) ShadowDialog.getLatestDialog()).yes.performClick();
		// yes is wired by MainActivity to finish the activity.
		assertTrue(main.isFinishing());
	}

	@Test
	public void notificationsBadgeListAndReadMarking() throws Exception {
		// Three notifications are stored, the middle one with flag 1. The other two count as
		// unread, which gives a badge of 2.
		DataBase db = new DataBase(context());
		db.AddGcm("Exam results", "Results are out.", "2026-12-01 10:00", 0);
		db.AddGcm("Holiday", "The college is closed on Friday.", "2026-12-02 10:00", 1);
		db.AddGcm("Alumni meet", "Register for the meet.", "2026-12-03 10:00", 0);
		MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("Loadval", 1));
		TextView badge = main.findViewById(R.id.notificationbut);
		assertEquals("2", badge.getText().toString());
		assertEquals(R.drawable.unreadbg, shadowOf(badge.getBackground()).getCreatedFromResId());
		// Unread messages give the badge the unread background and a running animation.
		assertNotNull(badge.getAnimation());

		badge.performClick();
		// The badge click starts GcmDisplay, which is then brought up the way Android would.
		GcmDisplay list = (GcmDisplay) follow(main);
		GridView grid = list.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		// The list shows row 0 with the unread background and the already-read row 1 with the
		// plain blue one.
		assertEquals(R.drawable.unreadbg, shadowOf(first.findViewById(R.id.mainlayout).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.gradientblue, shadowOf(grid.getAdapter().getView(1, null, grid)
				.findViewById(R.id.mainlayout).getBackground()).getCreatedFromResId());

		// Opening a row shows its title and message in a popup and marks it read. After that,
		// getAllgcm yields one row, the one unread message left.
		grid.performItemClick(first, 0, 0);
		assertEquals("Exam results", ((TextView) list.downloadlayout.getContentView().findViewById(R.id.infotitle)).getText().toString());
		assertEquals("Results are out.", ((TextView) list.downloadlayout.getContentView().findViewById(R.id.infomessage)).getText().toString());
		assertEquals(1, db.getAllgcm().getCount());
		assertEquals(R.drawable.gradientblue, shadowOf(grid.getAdapter().getView(0, null, grid)
				.findViewById(R.id.mainlayout).getBackground()).getCreatedFromResId());
		// MainActivity.count is static, so the drop from 2 to 1 made in GcmDisplay is seen on the
		// main screen as well.
		assertEquals(1, MainActivity.count);
		// Rows already read lower the unread count no more.
		grid.performItemClick(first, 0, 0);
		grid.performItemClick(null, 1, 0);
		assertEquals(1, MainActivity.count);

		list.onBackPressed();
		// Back from the list starts MainActivity again.
		assertEquals(MainActivity.class.getName(), next(list).getComponent().getClassName());
		MainActivity again = main();
		// A fresh main screen counts again from the stored messages and shows 1.
		assertEquals("1", ((TextView) again.findViewById(R.id.notificationbut)).getText().toString());
	}

	@Test
	public void noNotificationsSayNoData() {
		MainActivity main = main();
		TextView badge = main.findViewById(R.id.notificationbut);
		// With an empty database the badge reads 0 on the plain notification background.
		assertEquals("0", badge.getText().toString());
		assertEquals(R.drawable.notificationbg, shadowOf(badge.getBackground()).getCreatedFromResId());
		swipe(main.findViewById(R.id.view_flip), -200);
		swipe(main.findViewById(R.id.view_flip), -200);
		swipe(main.findViewById(R.id.view_flip), -200);
		// More apps is on the fourth page. The screen it opens finds no data and shows a toast.
		main.findViewById(R.id.moreapps).performClick();
		follow(main);
		assertEquals("No Data", ShadowToast.getTextOfLatestToast());
	}
}

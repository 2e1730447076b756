/*
 * Covers the launch path: the LoadingAcivity splash, the first-run check of the device account
 * against the server, and the popups MainActivity shows after that check. The steps hand state to
 * one another through the default SharedPreferences (Valid, Firstcheck, QuideWindow) and the
 * alumnus table in DataBase, and the tests read both to see what a sign-in stored.
 * enterAndLeaveTheGuide replays the route after sign-in: start MainActivity with Loadval 1, press
 * enter on the welcome popup, and close the guide if it is due.
 */
package com.brinoria.bharath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import com.brinoria.stubs.GServicesProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTest {

	/**
	 * The splash and the main screen keep their flags in the default preferences, so tests seed
	 * and read them here.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	@Test
	public void firstRunStoresTheAlumnusOfTheDeviceAccount() throws Exception {
		// An extra device account that is not a mail address is present; the sign-in still finds
		// the known alumnus.
		addAccount("not-a-mail-address");
		MainActivity main = signIn(ARUN);
		// A known account opens the main screen with Loadval 1, sets Valid to 1 and sets
		// Firstcheck to true.
		assertEquals(1, main.getIntent().getIntExtra("Loadval", 0));
		assertEquals(1, prefs().getInt("Valid", 0));
		assertTrue(prefs().getBoolean("Firstcheck", false));
		// Exactly one alumnus row is stored, work fields included, and the photo is saved under
		// College/Images by roll number.
		Cursor c = new DataBase(context()).getallalumidetails();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("14CS01", c.getString(c.getColumnIndex("Rollno")));
		assertEquals("Softworks 0", c.getString(c.getColumnIndex("wcomapnyname")));
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "College/Images/14CS01.jpg").exists());

		// The welcome popup greets the alumnus by name with the stored photo.
		TextView name = main.popUpView.findViewById(R.id.validusertxt);
		assertTrue(main.popuplayout.isShowing());
		assertEquals("Arun Kumar", name.getText().toString());
		assertTrue(((ImageView) main.popUpView.findViewById(R.id.validuserphoto)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void aDeviceWithoutGoogleServicesSignsInToo() throws Exception {
		// Registers null for the provider authority, so getAndroidId returns null; the sign-in
		// must still greet the alumnus without that id.
		ShadowContentResolver.registerProviderInternal(GServicesProvider.AUTHORITY, null);
		assertNull(LoadingAcivity.getAndroidId(context()));
		MainActivity main = signIn(ARUN);
		assertEquals("Arun Kumar", ((TextView) main.popUpView.findViewById(R.id.validusertxt)).getText().toString());
	}

	@Test
	public void unknownAccountStoresNothingAndIsGreetedAsGuest() throws Exception {
		// An account the server does not know leaves Valid at 0, Firstcheck false and the table
		// empty, and the greeting falls back to Guest.
		MainActivity main = signIn("someone@mail.example");
		assertEquals(0, prefs().getInt("Valid", 0));
		assertFalse(prefs().getBoolean("Firstcheck", false));
		assertEquals(0, new DataBase(context()).getallalumidetails().getCount());
		assertEquals("Guest", ((TextView) main.popUpView.findViewById(R.id.validusertxt)).getText().toString());
	}

	@Test
	public void firstRunOfflineShowsTheToastAndStays() throws Exception {
		offline();
		LoadingAcivity splash = start(LoadingAcivity.class, new Intent(context(), LoadingAcivity.class));
		// After the splash delay, the offline first run shows only the connection toast; it
		// neither starts MainActivity nor finishes.
		later(5000);
		assertEquals("Check Your Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void laterRunsOpenTheMainScreenAfterThreeSeconds() throws Exception {
		// Firstcheck true marks the first run as done, so the splash goes on to the main screen
		// even while offline.
		prefs().edit().putBoolean("Firstcheck", true).commit();
		offline();
		long t0 = SystemClock.uptimeMillis();
		LoadingAcivity splash = start(LoadingAcivity.class, new Intent(context(), LoadingAcivity.class));
		waitFor(() -> {
			// Each poll advances the main looper's clock by 100 ms, so the splash's delayed start
			// runs once that clock has passed three seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return splash.isFinishing();
		});
		assertTrue(SystemClock.uptimeMillis() - t0 >= 3000);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void birthdayPopupOnlyOnTheStoredDayAndMonth() throws Exception {
		signIn(ARUN);
		// Today's date in dd/MM form, the day and month the birthday check compares against.
		String today = new SimpleDateFormat("dd/MM").format(new Date());
		// On this first pass the DOB from the server does not fall on today, so popuplayout1 is
		// never created.
		assertNull(enterAndLeaveTheGuide().popuplayout1);

		// Rewrites the stored DOB to today's day and month with any year; only day and month have
		// to match.
		new DataBase(context()).getWritableDatabase().execSQL("UPDATE AlumiDetails SET DOB = ?", new Object[] { today + "/1992" });
		MainActivity main = enterAndLeaveTheGuide();
		assertTrue(main.popuplayout1.isShowing());
		assertEquals("Arun Kumar", ((TextView) main.popuplayout1.getContentView().findViewById(R.id.studname)).getText().toString());
	}

	/** Opens the main screen as the splash does, presses Enter and touches the guide if it shows. */
	private MainActivity enterAndLeaveTheGuide() throws Exception {
		// Loadval 1 is the extra the splash passes after a valid sign-in.
		MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("Loadval", 1));
		waitFor(() -> main.popuplayout.isShowing());
		// Read before the click: QuideWindow 0 means the guide has not been shown yet, and the
		// enter button will open it.
		boolean guide = prefs().getInt("QuideWindow", 0) == 0;
		main.popUpView.findViewById(R.id.enterbut).performClick();
		if (guide) {
			assertTrue(main.popuplayout.isShowing());
			// Any touch on the guide's content closes it.
			main.popuplayout.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertFalse(main.popuplayout.isShowing());
		}
		return main;
	}
}

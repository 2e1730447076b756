/*
 * Exercises the UpdateAlumni form: how it fills from the stored alumnus, which rows each present
 * status shows, the checks save applies in order, and what a successful save writes to the local
 * row and to the server. Each test signs in through open and then starts the form. save resets the
 * toasts and waits for the next one, which is how every save outcome is read. serverRecord posts a
 * roll number to the server's details endpoint so tests can compare the server record with the
 * local row. The photo tests walk the picker and crop flow through shadowed activity results and
 * the shadow package manager.
 */
package com.brinoria.bharath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateAlumniTest extends AppTest {

	/**
	 * Default account for open(); this alumnus's server record is read back under roll number
	 * 14CS11.
	 */
	static final String KAVYA = "kavya.sri@mail.example";
	/** An alumnus whose photo the server does not have yet. */
	static final String DEEPAK = "deepak.raj@mail.example";

	private UpdateAlumni open() throws Exception {
		return open(KAVYA);
	}

	private UpdateAlumni open(String account) throws Exception {
		signIn(account);
		return start(UpdateAlumni.class, new Intent(context(), UpdateAlumni.class));
	}

	/**
	 * Selects the adapter entry equal to entry and leaves the spinner unchanged if none matches;
	 * later(0) then delivers the selection callback that shows and hides rows.
	 */
	private static void status(UpdateAlumni form, int spinner, String entry) {
		Spinner s = form.findViewById(spinner);
		for (int i = 0; i < s.getAdapter().getCount(); i++) {
			if (s.getAdapter().getItem(i).equals(entry)) {
				s.setSelection(i);
			}
		}
		later(0);
	}

	private static void type(UpdateAlumni form, int field, String text) {
		((EditText) form.findViewById(field)).setText(text);
	}

	/**
	 * Toasts are reset first, so the wait ends on this save's toast and not on a leftover one.
	 */
	private static String save(UpdateAlumni form) throws Exception {
		ShadowToast.reset();
		form.findViewById(R.id.saveupdate).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Reads one column from the first row of the stored alumnus table.
	 */
	private static String stored(String column) {
		Cursor c = new DataBase(context()).getallalumidetails();
		c.moveToFirst();
		return c.getString(c.getColumnIndex(column));
	}

	/**
	 * Posts rollno as a form field, then reads the whole response as one token, since the \A
	 * delimiter matches only at the start of input; the body is a JSON array whose first element
	 * is the record.
	 */
	static JSONObject serverRecord(String rollno) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server") + "/getalumnidetails.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("rollno=" + rollno).getBytes());
		}
		try (Scanner in = new Scanner(c.getInputStream()).useDelimiter("\\A")) {
			return new org.json.JSONArray(in.next()).getJSONObject(0);
		}
	}

	@Test
	public void formFollowsThePresentStatusAndShowsTheGuideOnce() throws Exception {
		UpdateAlumni form = open();
		// On the first open, the guide popup shows.
		waitFor(() -> form.popuplayout.isShowing());
		assertEquals("Kavya Sri", ((EditText) form.findViewById(R.id.uptname)).getText().toString());
		assertEquals("Softworks 10", ((EditText) form.findViewById(R.id.uptwcname)).getText().toString());
		// Stored values fill the form; the stored status shows the company row and hides both the
		// course row and the self-employed row.
		assertEquals("51-200", ((Spinner) form.findViewById(R.id.wnoofempspinner)).getSelectedItem());
		assertEquals(View.VISIBLE, form.findViewById(R.id.companynamerow).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.courserow).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.scompanynamerow).getVisibility());
		assertTrue(((ImageView) form.findViewById(R.id.photoupdate)).getDrawable() instanceof BitmapDrawable);

		// Student swaps the company row for the course row; Self Employed shows its own company
		// row and hides the course row.
		status(form, R.id.pstatspinner, "Student");
		assertEquals(View.GONE, form.findViewById(R.id.companynamerow).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.courserow).getVisibility());
		status(form, R.id.pstatspinner, "Self Employed");
		assertEquals(View.VISIBLE, form.findViewById(R.id.scompanynamerow).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.courserow).getVisibility());

		// A second start shows no guide: the popup is either never created or left hidden.
		UpdateAlumni again = start(UpdateAlumni.class, new Intent(context(), UpdateAlumni.class));
		later(0);
		assertTrue(again.popuplayout == null || !again.popuplayout.isShowing());

		// Back starts MainActivity with a Valid extra of 1.
		again.onBackPressed();
		Intent back = shadowOf(again).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("Valid", 0));
	}

	@Test
	public void saveChecksEachRequiredFieldAndStatus() throws Exception {
		UpdateAlumni form = open();
		// Each required field is emptied in turn and then restored, so each save fails only
		// because of that one field.
		for (int field : new int[] { R.id.uptsecemail, R.id.uptadd, R.id.uptdistrict, R.id.uptpincode, R.id.uptstate, R.id.uptmobileno }) {
			String was = ((EditText) form.findViewById(field)).getText().toString();
			type(form, field, "");
			assertEquals("Fill the empty fields", save(form));
			type(form, field, was);
		}
		// Either status spinner left at Select gives the same combined toast.
		status(form, R.id.mstatspinner, "Select");
		assertEquals("Please select Martial Status & Present Status", save(form));
		status(form, R.id.mstatspinner, "Married");
		status(form, R.id.pstatspinner, "Select");
		assertEquals("Please select Martial Status & Present Status", save(form));

		// With Employee chosen, both the employee count and the location spinners are required.
		status(form, R.id.pstatspinner, "Employee");
		status(form, R.id.wnoofempspinner, "Select No");
		assertEquals("Please select no of employee & location", save(form));
		status(form, R.id.wnoofempspinner, "1-10");
		status(form, R.id.wlocspinner, "Select Location");
		assertEquals("Please select no of employee & location", save(form));

		// Self Employed needs only its own employee count. None of the rejected saves has touched
		// the stored marital status, which is still Single although Married was selected.
		status(form, R.id.pstatspinner, "Self Employed");
		status(form, R.id.snoofempspinner, "Select No");
		assertEquals("Please select no of employee", save(form));
		assertEquals("Single", stored("MaritalStatus"));
		// With every check passing, an offline save stops at the connection toast.
		offline();
		status(form, R.id.snoofempspinner, "1-10");
		assertEquals("Check your connection!!!", save(form));
	}

	@Test
	public void saveUpdatesTheStoredRowAndTheServer() throws Exception {
		UpdateAlumni form = open();
		// Only these fields are changed; the rest keep what the form loaded.
		type(form, R.id.uptadd, "22 New Street");
		type(form, R.id.uptwcemail, "kavya@newjob.example");
		type(form, R.id.uptwcphone, "0441234567");
		status(form, R.id.wlocspinner, "Madurai");
		assertEquals("Updated", save(form));
		assertEquals("22 New Street", stored("Address"));
		assertEquals("kavya@newjob.example", stored("wemail"));
		assertEquals("0441234567", stored("wcontactno"));
		assertEquals("Madurai", stored("wlocation"));
		// The same values reach the server record for this roll number.
		JSONObject record = serverRecord("14CS11");
		assertEquals("22 New Street", record.getString("address"));
		assertEquals("kavya@newjob.example", record.getString("wemail"));
		assertEquals("0441234567", record.getString("wcontactno"));

		// After the save, a tap on a company field only opens it for typing; it saves nothing.
		ShadowToast.reset();
		form.findViewById(R.id.uptwcname).performClick();
		// Lets background work finish before checking that no toast appeared.
		finishBackgroundWork();
		assertNull(ShadowToast.getTextOfLatestToast());

		// A student keeps no work details.
		status(form, R.id.pstatspinner, "Student");
		type(form, R.id.uptcourse, "M.Tech");
		assertEquals("Updated", save(form));
		assertEquals("Student", stored("PresentStatus"));
		assertEquals("M.Tech", stored("course"));
		// Once the status is Student, the stored work columns are empty strings.
		assertEquals("", stored("wcomapnyname"));
		assertEquals("", stored("wemail"));
		assertEquals("", stored("wcontactno"));
		assertEquals("M.Tech", serverRecord("14CS11").getString("course"));
	}

	/**
	 * Builds the ResolveInfo the package manager returns for a crop activity, with package
	 * com.example. followed by name and the activity class ending in .Crop.
	 */
	private static ResolveInfo cropApp(String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example." + name;
		info.activityInfo.name = "com.example." + name + ".Crop";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
		return info;
	}

	/**
	 * Clicks the photo, checks that the started activity wraps an ACTION_GET_CONTENT intent in
	 * EXTRA_INTENT, and answers it with a file URI as the picked image; what the form does next
	 * depends on the registered crop apps.
	 */
	private static Intent pickPhoto(UpdateAlumni form) {
		form.findViewById(R.id.photoupdate).performClick();
		Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/DCIM/Camera/picked.jpg")));
		return picker;
	}

	@Test
	public void croppedPhotoIsUploadedAndFetchedBack() throws Exception {
		UpdateAlumni form = open(DEEPAK);
		File images = new File(Environment.getExternalStorageDirectory(), "College/Images");
		// This alumnus starts with no College/Images folder on the device.
		assertFalse(images.exists());
		pickPhoto(form);
		// With no activity answering the crop intent, the form stops at this toast.
		assertEquals("Can not find image crop app", ShadowToast.getTextOfLatestToast());

		// Registered with the CROP action and the image type, the form's crop query finds this
		// app.
		Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
		shadowOf(form.getPackageManager()).addResolveInfoForIntent(crop, cropApp("one"));
		pickPhoto(form);
		Intent cropping = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("com.example.one.Crop", cropping.getComponent().getClassName());
		// The crop request asks for an output width of 200 pixels.
		assertEquals(200, cropping.getIntExtra("outputX", 0));

		// The crop result is a 200 by 150 bitmap in the data extra; width 200 and height 150 are
		// then checked on the server copy, on the local file and in a new form.
		Bitmap cropped = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFFFF8F00);
		shadowOf(form).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(() -> "Uploaded".equals(ShadowToast.getTextOfLatestToast()));

		// The server keeps the upload under the roll number, 14CS04 for this account.
		HttpURLConnection photo = (HttpURLConnection) new URL(System.getProperty("server") + "/Images/14CS04.jpg").openConnection();
		try (InputStream in = photo.getInputStream()) {
			assertEquals(200, BitmapFactory.decodeStream(in).getWidth());
		}
		String local = Environment.getExternalStorageDirectory() + "/College/Images/14CS04.jpg";
		assertEquals(150, BitmapFactory.decodeFile(local).getHeight());
		// A fresh form loads the saved photo, 200 pixels wide.
		UpdateAlumni next = start(UpdateAlumni.class, new Intent(context(), UpdateAlumni.class));
		assertEquals(200, ((BitmapDrawable) ((ImageView) next.findViewById(R.id.photoupdate)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void severalCropAppsAreOfferedAndOfflineNoPickerOpens() throws Exception {
		UpdateAlumni form = open();
		Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
		shadowOf(form.getPackageManager()).addResolveInfoForIntent(crop, cropApp("one"));
		// With two crop apps, the form asks through a chooser dialog that lists both; item 1
		// starts the second app.
		shadowOf(form.getPackageManager()).addResolveInfoForIntent(crop, cropApp("two"));
		pickPhoto(form);
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Choose Crop App", chooser.getTitle().toString());
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		chooser.clickOnItem(1);
		assertEquals("com.example.two.Crop", shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Cancelling the choice leaves the picked image where it is.
		pickPhoto(form);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		later(0);
		// Cancelling the chooser deletes no content URIs.
		assertTrue(shadowOf(form.getContentResolver()).getDeletedUris().isEmpty());

		// Drains the started activities, so the null check below sees only what the offline click
		// starts.
		while (shadowOf(form).getNextStartedActivity() != null) {
		}
		offline();
		// Offline, the photo click shows the connection toast and starts no picker.
		form.findViewById(R.id.photoupdate).performClick();
		assertEquals("Check your connection!!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}

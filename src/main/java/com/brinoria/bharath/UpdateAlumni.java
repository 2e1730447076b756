/*
 * Lets an alumnus edit the profile held in the local DataBase, replace its profile photo, and send
 * both to the server. onCreate loads the stored row into the static a* fields through
 * getdatafromdb, fills the form, and shows only the table rows that fit the present status; the
 * status spinner's listener switches those rows when the choice changes. The save button copies
 * the form into the static get* fields, validates them and starts Background with sendval 1, which
 * updates the local row and then posts the fields in updateonline. Tapping the photo runs gallery
 * pick, doCrop, and an upload through Background with sendval 2.
 */
package com.brinoria.bharath;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateAlumni extends Activity implements OnClickListener {
	static String[] datavalue;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * the gallery pick (100) from the crop result (0).
	 */
	private static final int SELECT_PHOTO = 100;
	private static final int CROP_FROM_CAMERA = 0;
	/**
	 * Profile values as loaded by getdatafromdb from the stored row. Being static, they outlive
	 * this activity instance and keep the last load; onCreate reads them right after getdatafromdb
	 * to fill the form, preselect spinners and choose which row groups are visible.
	 */
	static String aaddress, acollegeloc, acollegename, acourse, adept, adistrict,
			adob, aemail, afacebookid, agender, aisimpres, alocation,
			amartialstatus, amobileno, aname, anickname, apincode,
			apresentstatus, aregno, arollno, ascadd, ascity, ascloc,
			ascompanyname, asecemail, asemail, asjobvacancy,
			asnatureofactivity, asnoofemp, astate, auploadedphoto, awcadd,
			awcloc, awcompanyname, awcontactno, awemail, awjobdesignation,
			awjobvacancy, awnoofemployee, ayoj, ayop, dPhoto;
	/**
	 * Values gathered from the form by the save button and the spinner listeners, then read on the
	 * background thread by Background, updateonline and DataBase.updatealumnidetails. They must be
	 * set before Background.execute, because doInBackground reads whatever they hold when it runs;
	 * being static, a value from an earlier save stays until it is overwritten.
	 */
	static String getadd, getcollegeloc, getcollegename, getcourse, getdept,
			getdistrict, getdob, getemail, getfbid, getgender, getloc,
			getmobileno, getmstatus, getname, getnickname, getpin, getpstatus,
			getreg, getroll, getscadd, getscity, getscloc, getscname,
			getsecemail, getsmail, getsnature, getsnoofemp, getstate, getwcadd,
			getwcloc, getwcname, getwdesignation, getwemail, getwnoofemp,
			getwphone, getyoj, getyop, searchname, searchtype;
	LinearLayout isval, isnotval, lv, addname;
	ImageView dial, studim;
	EditText gender, name,enickname, course, location, roll, regno, emailid, dept, address,
			district, pincode, state, mobileno, dob, facebookid, eyoj, eyop,
			cname, cmail, ccontact, cdesignation, ecname, ecadd, ewcadd, cvacancy,secmailid;
	EditText scname, semail, scity, snatureofact, escadd;
	Spinner ewcloc,escloc, snoofempspin, wnoofempspin;
	ConnectionDetector cd;
	DataBase db;
	Cursor c;
	Button bfeedback, bsearch, bupdate, bview;
	/**
	 * networkstatus holds the latest ConnectionDetector check, taken again before each photo pick
	 * and each save.
	 */
	boolean networkstatus, uploadstatus;

	/**
	 * Full-screen guide popup shown on the first visit only; see the QuideWindowPhoto preference
	 * in onCreate.
	 */
	PopupWindow popuplayout;
	SharedPreferences preferences;
	Bitmap bmp,yourSelectedImage;
	TableLayout tb;
	TableRow tr, tcname, tcmail, tccontact, tcdesignation, twloc, twadd,
			tconame, tscmail, tscname, tcourse, tscity, tsnatureofact,
			tsadd, tsloc, tcoloc, twnoofemp, tsnoofemp,tcvacancy;

	String[] content = { "Name:", "Rollno:", "Regno:", "Emailid:", "DOB:",
			"Department:", "Gender:", "Address:", "District:", "Pincode:",
			"State:", "Mobile no:", "Year of Joining:", "Year of Passing:",
			"Martial Status:", "Present Status:", "Facebook id:" };
	/**
	 * result holds the last response body read by updateonline or loaduploadedphotoname; is and sb
	 * are reused by each network method, and each call replaces them.
	 */
	String email, result = null;
	Button update;
	InputStream is = null, inputStream;
	StringBuilder sb = null;

	String path, feedmsg;
	/**
	 * sendval picks Background's job (1 saves the profile, 2 uploads the photo) and is read again
	 * in onPostExecute to pick the toast. quidewinval caches the guide-window flag.
	 */
	int i, valid, k,sendval,quidewinval;
	JSONArray jArray;
	Uri selectedImage;
	File file;

	List<String> listmartialstat = new ArrayList<String>();
	/**
	 * data receives the personal values from getdatafromdb in the order they are read.
	 */
	ArrayList<String> data = new ArrayList<String>();
	ArrayList<String> data1 = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views are bound first, getdatafromdb then fills the a* fields that the
		// visibility checks and setText calls below dereference, and the spinner listeners are
		// attached after the initial selections are made.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatealumni);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(UpdateAlumni.this);
		// QuideWindowPhoto stays 0 until the guide has been set up once; the block below stores 1
		// with commit, so later launches skip the popup.
		quidewinval = preferences.getInt("QuideWindowPhoto", 0);
		if (quidewinval == 0) {
			LayoutInflater layoutInflater = (LayoutInflater) UpdateAlumni.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View popUpView = layoutInflater.inflate(
					R.layout.guidewindow, null); // inflating popup layout
			// The popup fills the screen and is focusable, so it takes focus and touches ahead of
			// the form beneath it.
			popuplayout = new PopupWindow(popUpView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, true);

			popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);

			ImageView imgg =(ImageView) popUpView.findViewById(R.id.guideim);
			imgg.setBackgroundResource(R.drawable.guidewindowphoto);
			// Showing is posted to the decor view so it runs once the window is attached, since
			// showAtLocation needs a window token; any exception is swallowed, and the screen then
			// opens without the guide.
			getWindow().getDecorView().post(new Runnable() {
				public void run() {
					try {
					popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
					}
					catch (Exception e) {
					}
				}
			});
			
			// Any touch closes the guide window
			popUpView.setOnTouchListener(new OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility") @Override public boolean onTouch(View v, MotionEvent event) {
				 popuplayout.dismiss();
				 // Returning false leaves the touch unconsumed after the dismiss.
				 return false;
				}
				});
			// The flag is written as soon as the popup is set up, not when it is dismissed, so the
			// guide appears at most once even if the user leaves before touching it.
			preferences = PreferenceManager.getDefaultSharedPreferences(UpdateAlumni.this);
			Editor d = preferences.edit();
			d.putInt("QuideWindowPhoto", 1);
			d.commit();
		}
		// Table rows are grouped by present status: work rows (tc*, tw*), self-employment rows
		// (ts*) and study rows (tcourse, tconame, tcoloc). Visibility is toggled per row, so each
		// field's label goes with it.
		tcname = (TableRow) findViewById(R.id.companynamerow);
		tcmail = (TableRow) findViewById(R.id.companyemailrow);
		tccontact = (TableRow) findViewById(R.id.companycontactrow);
		tcdesignation = (TableRow) findViewById(R.id.compjobdesignationrow);
		tcourse = (TableRow) findViewById(R.id.courserow);
		twnoofemp = (TableRow) findViewById(R.id.wcompanynoofemprow);

		wnoofempspin = (Spinner) findViewById(R.id.wnoofempspinner);

		tscname = (TableRow) findViewById(R.id.scompanynamerow);
		tscmail = (TableRow) findViewById(R.id.scompanyemailrow);
		tscity = (TableRow) findViewById(R.id.scityrow);
		tsnatureofact = (TableRow) findViewById(R.id.snatureofactivityrow);
		tsnoofemp = (TableRow) findViewById(R.id.scompanynoofemprow);

		name = (EditText) findViewById(R.id.uptname);
		enickname =(EditText) findViewById(R.id.uptnickname);
		roll = (EditText) findViewById(R.id.uptrollno);
		regno = (EditText) findViewById(R.id.uptregno);
		emailid = (EditText) findViewById(R.id.uptemail);
		dept = (EditText) findViewById(R.id.uptdept);
		dob = (EditText) findViewById(R.id.uptdob);
		gender = (EditText) findViewById(R.id.uptgender);
		mobileno = (EditText) findViewById(R.id.uptmobileno);
		address = (EditText) findViewById(R.id.uptadd);
		district = (EditText) findViewById(R.id.uptdistrict);
		pincode = (EditText) findViewById(R.id.uptpincode);
		state = (EditText) findViewById(R.id.uptstate);
		facebookid = (EditText) findViewById(R.id.uptfbid);
		eyoj = (EditText) findViewById(R.id.uptjoj);
		eyop = (EditText) findViewById(R.id.uptyop);

		cname = (EditText) findViewById(R.id.uptwcname);
		cmail = (EditText) findViewById(R.id.uptwcemail);
		ccontact = (EditText) findViewById(R.id.uptwcphone);
		cdesignation = (EditText) findViewById(R.id.uptwcjobdesig);
		course = (EditText) findViewById(R.id.uptcourse);
		
		secmailid =(EditText) findViewById(R.id.uptsecemail);

		scname = (EditText) findViewById(R.id.suptwcname);
		semail = (EditText) findViewById(R.id.suptwcemail);
		scity = (EditText) findViewById(R.id.suptcity);
		snatureofact = (EditText) findViewById(R.id.suptnatureofactivity);
		snoofempspin = (Spinner) findViewById(R.id.snoofempspinner);

		tconame = (TableRow) findViewById(R.id.cnamerow);
		tcoloc = (TableRow) findViewById(R.id.clocrow);
		twloc = (TableRow) findViewById(R.id.complocrow);
		twadd = (TableRow) findViewById(R.id.compwaddressrow);
		tsadd = (TableRow) findViewById(R.id.saddressrow);
		tsloc = (TableRow) findViewById(R.id.slocrow);

		ecname = (EditText) findViewById(R.id.uptcname);
		ecadd = (EditText) findViewById(R.id.uptclocname);
		ewcloc = (Spinner) findViewById(R.id.wlocspinner);
		ewcadd = (EditText) findViewById(R.id.uptwcaddress);
		escloc = (Spinner) findViewById(R.id.slocspinner);
		escadd = (EditText) findViewById(R.id.suptaddress);

		// Keeps the keyboard hidden on entry; text fields become editable in touch mode only after
		// onClick enables them.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Must run before the status checks below, which call equalsIgnoreCase on apresentstatus
		// with no null guard; if no row is stored, the static keeps its earlier value, which is
		// null in a fresh process.
		getdatafromdb();

		// Each personal field routes its click to onClick, which makes that field focusable in
		// touch mode; the spinner listeners further down switch these same fields back off.
		name.setOnClickListener(this);
		enickname.setOnClickListener(this);
		roll.setOnClickListener(this);
		regno.setOnClickListener(this);
		emailid.setOnClickListener(this);
		secmailid.setOnClickListener(this);
		dept.setOnClickListener(this);
		dob.setOnClickListener(this);
		gender.setOnClickListener(this);
		mobileno.setOnClickListener(this);
		address.setOnClickListener(this);
		district.setOnClickListener(this);
		address.setOnClickListener(this);
		pincode.setOnClickListener(this);
		state.setOnClickListener(this);
		facebookid.setOnClickListener(this);
		eyoj.setOnClickListener(this);
		eyop.setOnClickListener(this);

		update = (Button) findViewById(R.id.saveupdate);
		final Spinner mspin = (Spinner) findViewById(R.id.mstatspinner);
		final Spinner pspin = (Spinner) findViewById(R.id.pstatspinner);

		studim = (ImageView) findViewById(R.id.photoupdate);

		// Work rows start hidden; the Employee branch below reveals them.
		tcname.setVisibility(View.GONE);
		tcmail.setVisibility(View.GONE);
		tccontact.setVisibility(View.GONE);
		tcdesignation.setVisibility(View.GONE);
		twloc.setVisibility(View.GONE);
		twadd.setVisibility(View.GONE);
		twnoofemp.setVisibility(View.GONE);

		// Present status drives three independent checks: Employee shows work rows, Student shows
		// study rows, Self Employed shows self-employment rows. Any other stored value, such as
		// Home Maker or Unemployed, leaves all three groups hidden.
		if (apresentstatus.equalsIgnoreCase("Employee")) {
			tcname.setVisibility(View.VISIBLE);
			tcmail.setVisibility(View.VISIBLE);
			tccontact.setVisibility(View.VISIBLE);
			tcdesignation.setVisibility(View.VISIBLE);
			twnoofemp.setVisibility(View.VISIBLE);
			twloc.setVisibility(View.VISIBLE);
			twadd.setVisibility(View.VISIBLE);
			cname.setText(awcompanyname);
			cmail.setText(awemail);
			ccontact.setText(awcontactno);
			cdesignation.setText(awjobdesignation);
			ewcadd.setText(awcadd);

			cname.setOnClickListener(this);
			cmail.setOnClickListener(this);
			ccontact.setOnClickListener(this);
			cdesignation.setOnClickListener(this);
			ewcadd.setOnClickListener(this);

			// The stored count is found by string match in the noofemp array, and the adapter is
			// built from that same array so positions line up. For example, if awnoofemployee
			// equals the array's third entry, indexOf returns 2 and that entry is preselected.
			List<String> employeestatfalse = new ArrayList<String>(
					Arrays.asList(getResources().getStringArray(
							R.array.noofemp)));

			String[] collect3 = getResources().getStringArray(R.array.noofemp);
			ArrayAdapter<String> stateadapter1 = new ArrayAdapter<String>(
					UpdateAlumni.this, android.R.layout.simple_spinner_item,
					collect3);
			stateadapter1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			wnoofempspin.setAdapter(stateadapter1);
			int spinnerPosition4 = employeestatfalse.indexOf(awnoofemployee);
			wnoofempspin.setSelection(spinnerPosition4, true);

			// The stored work location is matched the same way in the location array.
			List<String> locationspinner = new ArrayList<String>(
					Arrays.asList(getResources().getStringArray(
							R.array.location)));

			String[] collecttamilstates = getResources().getStringArray(
					R.array.location);
			ArrayAdapter<String> stateadapter = new ArrayAdapter<String>(
					UpdateAlumni.this, android.R.layout.simple_spinner_item,
					collecttamilstates);
			stateadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ewcloc.setAdapter(stateadapter);
			int spinnerPosition3 = locationspinner.indexOf(awcloc);
			ewcloc.setSelection(spinnerPosition3, true);
		} else {
			tcname.setVisibility(View.GONE);
			tcmail.setVisibility(View.GONE);
			tccontact.setVisibility(View.GONE);
			tcdesignation.setVisibility(View.GONE);
			twloc.setVisibility(View.GONE);
			twadd.setVisibility(View.GONE);
			twnoofemp.setVisibility(View.GONE);
		}
		if (apresentstatus.equalsIgnoreCase("Student")) {
			tcourse.setVisibility(View.VISIBLE);
			tconame.setVisibility(View.VISIBLE);
			tcoloc.setVisibility(View.VISIBLE);
			course.setText(acourse);
			ecname.setText(acollegename);
			ecadd.setText(acollegeloc);

			course.setOnClickListener(this);
			ecname.setOnClickListener(this);
			ecadd.setOnClickListener(this);
		} else {
			tcourse.setVisibility(View.GONE);
			tconame.setVisibility(View.GONE);
			tcoloc.setVisibility(View.GONE);
		}
		// Self-employment rows get the stored company values, and their two spinners are
		// preselected the same way.
		if (apresentstatus.equalsIgnoreCase("Self Employed")) {
			tscname.setVisibility(View.VISIBLE);
			tscmail.setVisibility(View.VISIBLE);
			tscity.setVisibility(View.VISIBLE);
			tsnatureofact.setVisibility(View.VISIBLE);
			tsnoofemp.setVisibility(View.VISIBLE);
			tsloc.setVisibility(View.VISIBLE);
			tsadd.setVisibility(View.VISIBLE);
			scname.setText(ascompanyname);
			semail.setText(asemail);
			scity.setText(ascity);
			snatureofact.setText(asnatureofactivity);
			escadd.setText(ascadd);

			scname.setOnClickListener(this);
			semail.setOnClickListener(this);
			scity.setOnClickListener(this);
			snatureofact.setOnClickListener(this);
			escadd.setOnClickListener(this);

			// Same lookup as for the work spinner, but for the self-employment count and then the
			// location.
			List<String> snoofempspinner = new ArrayList<String>(
					Arrays.asList(getResources().getStringArray(
							R.array.noofemp)));

			String[] collect2 = getResources().getStringArray(R.array.noofemp);
			ArrayAdapter<String> stateadapter2 = new ArrayAdapter<String>(
					UpdateAlumni.this, android.R.layout.simple_spinner_item,
					collect2);
			stateadapter2
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			snoofempspin.setAdapter(stateadapter2);
			int spinnerPosition3 = snoofempspinner.indexOf(asnoofemp);
			snoofempspin.setSelection(spinnerPosition3, true);

			List<String> locationspinner = new ArrayList<String>(
					Arrays.asList(getResources().getStringArray(
							R.array.location)));

			String[] collecttamilstates = getResources().getStringArray(
					R.array.location);
			ArrayAdapter<String> stateadapter = new ArrayAdapter<String>(
					UpdateAlumni.this, android.R.layout.simple_spinner_item,
					collecttamilstates);
			stateadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			escloc.setAdapter(stateadapter);
			int spinnerPosition4 = locationspinner.indexOf(ascloc);
			escloc.setSelection(spinnerPosition4, true);
		} else {
			tscname.setVisibility(View.GONE);
			tscmail.setVisibility(View.GONE);
			tscity.setVisibility(View.GONE);
			tsnatureofact.setVisibility(View.GONE);
			tsnoofemp.setVisibility(View.GONE);
			tsloc.setVisibility(View.GONE);
			tsadd.setVisibility(View.GONE);
		}
		// The photo shown is the file named after the roll number, which downloadimagefromurl
		// writes after an upload. decodeFile stores its result in bmp; if the file is missing or
		// unreadable, bmp keeps its previous value (null on first load) and the default picture is
		// shown.
		path = Environment.getExternalStorageDirectory().getAbsolutePath();
		file = new File(path + "/College/Images/" + arollno + ".jpg");
		System.out.println("File " + file);
		decodeFile(file);
		if (bmp != null) {
			studim.setImageBitmap(bmp);
		} else {
			studim.setImageResource(R.drawable.defaultpr);
		}
		// A tap starts the photo flow: gallery pick (SELECT_PHOTO), doCrop, then upload in
		// Background. Offline taps are refused here because the crop result triggers an upload
		// with no further network check.
		studim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				cd = new ConnectionDetector(getApplicationContext());
				networkstatus = cd.connectiontointernet();
				System.out.println("Network status " + networkstatus);
				if (networkstatus == true) {
					Intent i = new Intent();
					i.setType("image/*");
					i.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(i,
							"Complete action using"), SELECT_PHOTO);
				} else {
					Toast.makeText(getApplicationContext(),
							"Check your connection!!!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		name.setText(aname);
		enickname.setText(anickname);
		roll.setText(arollno);
		regno.setText(aregno);
		emailid.setText(aemail);
		secmailid.setText(asecemail);
		dept.setText(adept);
		dob.setText(adob);
		gender.setText(agender);
		mobileno.setText(amobileno);
		address.setText(aaddress);
		district.setText(adistrict);
		pincode.setText(apincode);
		state.setText(astate);
		// setPrompt changes only the dropdown title; the actual selections are set from the arrays
		// further down.
		mspin.setPrompt(amartialstatus);
		pspin.setPrompt(apresentstatus);
		facebookid.setText(afacebookid);
		eyoj.setText(ayoj);
		eyop.setText(ayop);

		// ===Marital status spinner===
		List<String> marriesstatfalse = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.marriesstatusfalse)));
		// Marital status: the stored value is matched in marriesstatusfalse, the same array the
		// adapter shows.
		String[] collect1 = getResources().getStringArray(R.array.marriesstatusfalse);
		ArrayAdapter<String> stateadapter3 = new ArrayAdapter<String>(UpdateAlumni.this, android.R.layout.simple_spinner_item, collect1);
		stateadapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mspin.setAdapter(stateadapter3);
		int spinnerPosition2 = marriesstatfalse.indexOf(amartialstatus);
		mspin.setSelection(spinnerPosition2, true);

		// ===Present status spinner===
		List<String> employeestatfalse = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.employeestatusfalse)));

		// Present status: the stored value is matched in employeestatusfalse, whose entries are
		// the status names that the listener and the save button compare against.
		String[] collecttamilstates = getResources().getStringArray(
				R.array.employeestatusfalse);
		ArrayAdapter<String> stateadapter = new ArrayAdapter<String>(
				UpdateAlumni.this, android.R.layout.simple_spinner_item,
				collecttamilstates);
		stateadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pspin.setAdapter(stateadapter);
		int spinnerPosition1 = employeestatfalse.indexOf(apresentstatus);
		pspin.setSelection(spinnerPosition1, true);

		// Each spinner listener below follows the same pattern: make the spinner focusable, drop
		// focusability of every personal text field so a spinner change does not hand focus to one
		// of them, then record the chosen item in its get* field.
		mspin.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mspin.setFocusable(true);
				
				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				enickname.setFocusable(false);
				enickname.setFocusableInTouchMode(false);
				roll.setFocusable(false);
				roll.setFocusableInTouchMode(false);
				regno.setFocusable(false);
				regno.setFocusableInTouchMode(false);
				emailid.setFocusable(false);
				emailid.setFocusableInTouchMode(false);
				secmailid.setFocusable(false);
				secmailid.setFocusableInTouchMode(false);
				dept.setFocusable(false);
				dept.setFocusableInTouchMode(false);
				dob.setFocusable(false);
				dob.setFocusableInTouchMode(false);
				gender.setFocusable(false);
				gender.setFocusableInTouchMode(false);
				mobileno.setFocusable(false);
				mobileno.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				district.setFocusable(false);
				district.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				pincode.setFocusable(false);
				pincode.setFocusableInTouchMode(false);
				state.setFocusable(false);
				state.setFocusableInTouchMode(false);
				facebookid.setFocusable(false);
				facebookid.setFocusableInTouchMode(false);
				eyoj.setFocusable(false);
				eyoj.setFocusableInTouchMode(false);
				eyop.setFocusable(false);
				eyop.setFocusableInTouchMode(false);
				
				
				// getmstatus follows each selection; the save button reads the selection again
				// from the spinner anyway.
				getmstatus = parent.getItemAtPosition(position).toString();
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				mspin.setFocusable(true);
				
				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				enickname.setFocusable(false);
				enickname.setFocusableInTouchMode(false);
				roll.setFocusable(false);
				roll.setFocusableInTouchMode(false);
				regno.setFocusable(false);
				regno.setFocusableInTouchMode(false);
				emailid.setFocusable(false);
				emailid.setFocusableInTouchMode(false);
				secmailid.setFocusable(false);
				secmailid.setFocusableInTouchMode(false);
				dept.setFocusable(false);
				dept.setFocusableInTouchMode(false);
				dob.setFocusable(false);
				dob.setFocusableInTouchMode(false);
				gender.setFocusable(false);
				gender.setFocusableInTouchMode(false);
				mobileno.setFocusable(false);
				mobileno.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				district.setFocusable(false);
				district.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				pincode.setFocusable(false);
				pincode.setFocusableInTouchMode(false);
				state.setFocusable(false);
				state.setFocusableInTouchMode(false);
				facebookid.setFocusable(false);
				facebookid.setFocusableInTouchMode(false);
				eyoj.setFocusable(false);
				eyoj.setFocusableInTouchMode(false);
				eyop.setFocusable(false);
				eyop.setFocusableInTouchMode(false);
			}

		});

		// Unlike the other listeners, this one also switches row groups to the newly chosen status
		// and rebuilds the spinners of the group it reveals.
		pspin.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				pspin.setFocusable(true);
				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				enickname.setFocusable(false);
				enickname.setFocusableInTouchMode(false);
				roll.setFocusable(false);
				roll.setFocusableInTouchMode(false);
				regno.setFocusable(false);
				regno.setFocusableInTouchMode(false);
				emailid.setFocusable(false);
				emailid.setFocusableInTouchMode(false);
				secmailid.setFocusable(false);
				secmailid.setFocusableInTouchMode(false);
				dept.setFocusable(false);
				dept.setFocusableInTouchMode(false);
				dob.setFocusable(false);
				dob.setFocusableInTouchMode(false);
				gender.setFocusable(false);
				gender.setFocusableInTouchMode(false);
				mobileno.setFocusable(false);
				mobileno.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				district.setFocusable(false);
				district.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				pincode.setFocusable(false);
				pincode.setFocusableInTouchMode(false);
				state.setFocusable(false);
				state.setFocusableInTouchMode(false);
				facebookid.setFocusable(false);
				facebookid.setFocusableInTouchMode(false);
				eyoj.setFocusable(false);
				eyoj.setFocusableInTouchMode(false);
				eyop.setFocusable(false);
				eyop.setFocusableInTouchMode(false);
				
				
				// Five status names are checked in turn, ignoring case; a value matching none of
				// them, such as the Select placeholder, leaves the rows as they were.
				getpstatus = parent.getItemAtPosition(position).toString();

				if (getpstatus.equalsIgnoreCase("Student")) {
					tcname.setVisibility(View.GONE);
					tcmail.setVisibility(View.GONE);
					tccontact.setVisibility(View.GONE);
					tcdesignation.setVisibility(View.GONE);
					twloc.setVisibility(View.GONE);
					twadd.setVisibility(View.GONE);
					twnoofemp.setVisibility(View.GONE);

					tscname.setVisibility(View.GONE);
					tscmail.setVisibility(View.GONE);
					tscity.setVisibility(View.GONE);
					tsnatureofact.setVisibility(View.GONE);
					tsnoofemp.setVisibility(View.GONE);
					tsloc.setVisibility(View.GONE);
					tsadd.setVisibility(View.GONE);

					tcourse.setVisibility(View.VISIBLE);
					tconame.setVisibility(View.VISIBLE);
					tcoloc.setVisibility(View.VISIBLE);
					course.setOnClickListener(UpdateAlumni.this);
					ecname.setOnClickListener(UpdateAlumni.this);
					ecadd.setOnClickListener(UpdateAlumni.this);
				}

				// Each time Employee is chosen, the adapters are rebuilt and the spinners go back
				// to the stored awnoofemployee and awcloc, replacing any pick made before the
				// status was switched.
				if (getpstatus.equalsIgnoreCase("Employee")) {
					tcname.setVisibility(View.VISIBLE);
					tcmail.setVisibility(View.VISIBLE);
					tccontact.setVisibility(View.VISIBLE);
					tcdesignation.setVisibility(View.VISIBLE);
					twloc.setVisibility(View.VISIBLE);
					twadd.setVisibility(View.VISIBLE);
					twnoofemp.setVisibility(View.VISIBLE);

					tscname.setVisibility(View.GONE);
					tscmail.setVisibility(View.GONE);
					tscity.setVisibility(View.GONE);
					tsnatureofact.setVisibility(View.GONE);
					tsnoofemp.setVisibility(View.GONE);
					tsloc.setVisibility(View.GONE);
					tsadd.setVisibility(View.GONE);
					tcourse.setVisibility(View.GONE);
					tconame.setVisibility(View.GONE);
					tcoloc.setVisibility(View.GONE);

					cname.setOnClickListener(UpdateAlumni.this);
					cmail.setOnClickListener(UpdateAlumni.this);
					ccontact.setOnClickListener(UpdateAlumni.this);
					cdesignation.setOnClickListener(UpdateAlumni.this);
					ewcadd.setOnClickListener(UpdateAlumni.this);

					List<String> employeestatfalse = new ArrayList<String>(
							Arrays.asList(getResources().getStringArray(
									R.array.noofemp)));
					String[] collectemp = getResources().getStringArray(
							R.array.noofemp);
					ArrayAdapter<String> statead = new ArrayAdapter<String>(
							UpdateAlumni.this,
							android.R.layout.simple_spinner_item, collectemp);
					statead.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					wnoofempspin.setAdapter(statead);
					int spinnerPosition4 = employeestatfalse
							.indexOf(awnoofemployee);
					wnoofempspin.setSelection(spinnerPosition4, true);

					List<String> locationspinner = new ArrayList<String>(
							Arrays.asList(getResources().getStringArray(
									R.array.location)));
					String[] collecttamilwloc = getResources()
							.getStringArray(R.array.location);
					ArrayAdapter<String> statead1 = new ArrayAdapter<String>(
							UpdateAlumni.this,
							android.R.layout.simple_spinner_item,
							collecttamilwloc);
					statead1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					ewcloc.setAdapter(statead1);
					int spinnerPosition5 = locationspinner.indexOf(awcloc);
					ewcloc.setSelection(spinnerPosition5, true);
				}
				// Home Maker and Unemployed hide all three row groups and read no extra fields.
				if (getpstatus.equalsIgnoreCase("Home Maker")) {
					tcname.setVisibility(View.GONE);
					tcmail.setVisibility(View.GONE);
					tccontact.setVisibility(View.GONE);
					tcdesignation.setVisibility(View.GONE);
					twloc.setVisibility(View.GONE);
					twadd.setVisibility(View.GONE);
					twnoofemp.setVisibility(View.GONE);

					tscname.setVisibility(View.GONE);
					tscmail.setVisibility(View.GONE);
					tscity.setVisibility(View.GONE);
					tsnatureofact.setVisibility(View.GONE);
					tsnoofemp.setVisibility(View.GONE);
					tsloc.setVisibility(View.GONE);
					tsadd.setVisibility(View.GONE);
					tcourse.setVisibility(View.GONE);
					tconame.setVisibility(View.GONE);
					tcoloc.setVisibility(View.GONE);
				}

				if (getpstatus.equalsIgnoreCase("Unemployed")) {
					tcname.setVisibility(View.GONE);
					tcmail.setVisibility(View.GONE);
					tccontact.setVisibility(View.GONE);
					tcdesignation.setVisibility(View.GONE);
					twloc.setVisibility(View.GONE);
					twadd.setVisibility(View.GONE);
					twnoofemp.setVisibility(View.GONE);

					tscname.setVisibility(View.GONE);
					tscmail.setVisibility(View.GONE);
					tscity.setVisibility(View.GONE);
					tsnatureofact.setVisibility(View.GONE);
					tsnoofemp.setVisibility(View.GONE);
					tsloc.setVisibility(View.GONE);
					tsadd.setVisibility(View.GONE);
					tcourse.setVisibility(View.GONE);
					tconame.setVisibility(View.GONE);
					tcoloc.setVisibility(View.GONE);
				}

				// Self Employed reveals its seven rows, hides the others, and resets its two
				// spinners to the stored asnoofemp and ascloc, as the Employee branch does for its
				// own.
				if (getpstatus.equalsIgnoreCase("Self Employed")) {

					tscname.setVisibility(View.VISIBLE);
					tscmail.setVisibility(View.VISIBLE);
					tscity.setVisibility(View.VISIBLE);
					tsnatureofact.setVisibility(View.VISIBLE);

					tsnoofemp.setVisibility(View.VISIBLE);

					tsloc.setVisibility(View.VISIBLE);
					tsadd.setVisibility(View.VISIBLE);

					twnoofemp.setVisibility(View.GONE);
					tcname.setVisibility(View.GONE);
					tcmail.setVisibility(View.GONE);
					tccontact.setVisibility(View.GONE);
					tcdesignation.setVisibility(View.GONE);
					twloc.setVisibility(View.GONE);
					twadd.setVisibility(View.GONE);
					tcourse.setVisibility(View.GONE);
					tconame.setVisibility(View.GONE);
					tcoloc.setVisibility(View.GONE);

					scname.setOnClickListener(UpdateAlumni.this);
					semail.setOnClickListener(UpdateAlumni.this);
					scity.setOnClickListener(UpdateAlumni.this);
					snatureofact.setOnClickListener(UpdateAlumni.this);
					escadd.setOnClickListener(UpdateAlumni.this);

					List<String> snoofempspinner = new ArrayList<String>(
							Arrays.asList(getResources().getStringArray(
									R.array.noofemp)));

					String[] coll = getResources().getStringArray(
							R.array.noofemp);
					ArrayAdapter<String> statead = new ArrayAdapter<String>(
							UpdateAlumni.this,
							android.R.layout.simple_spinner_item, coll);
					statead.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					snoofempspin.setAdapter(statead);
					int spinnerPosition3 = snoofempspinner.indexOf(asnoofemp);
					snoofempspin.setSelection(spinnerPosition3, true);

					List<String> locationspinner = new ArrayList<String>(
							Arrays.asList(getResources().getStringArray(
									R.array.location)));

					String[] collecttamilstates = getResources()
							.getStringArray(R.array.location);
					ArrayAdapter<String> statead1 = new ArrayAdapter<String>(
							UpdateAlumni.this,
							android.R.layout.simple_spinner_item,
							collecttamilstates);
					statead1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					escloc.setAdapter(statead1);
					int spinnerPosition4 = locationspinner.indexOf(ascloc);
					escloc.setSelection(spinnerPosition4, true);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				pspin.setFocusable(true);
				
				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				enickname.setFocusable(false);
				enickname.setFocusableInTouchMode(false);
				roll.setFocusable(false);
				roll.setFocusableInTouchMode(false);
				regno.setFocusable(false);
				regno.setFocusableInTouchMode(false);
				emailid.setFocusable(false);
				emailid.setFocusableInTouchMode(false);
				secmailid.setFocusable(false);
				secmailid.setFocusableInTouchMode(false);
				dept.setFocusable(false);
				dept.setFocusableInTouchMode(false);
				dob.setFocusable(false);
				dob.setFocusableInTouchMode(false);
				gender.setFocusable(false);
				gender.setFocusableInTouchMode(false);
				mobileno.setFocusable(false);
				mobileno.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				district.setFocusable(false);
				district.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				pincode.setFocusable(false);
				pincode.setFocusableInTouchMode(false);
				state.setFocusable(false);
				state.setFocusableInTouchMode(false);
				facebookid.setFocusable(false);
				facebookid.setFocusableInTouchMode(false);
				eyoj.setFocusable(false);
				eyoj.setFocusableInTouchMode(false);
				eyop.setFocusable(false);
				eyop.setFocusableInTouchMode(false);
			}

		});

		snoofempspin
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						snoofempspin.setFocusable(true);
						
						name.setFocusable(false);
						name.setFocusableInTouchMode(false);
						enickname.setFocusable(false);
						enickname.setFocusableInTouchMode(false);
						roll.setFocusable(false);
						roll.setFocusableInTouchMode(false);
						regno.setFocusable(false);
						regno.setFocusableInTouchMode(false);
						emailid.setFocusable(false);
						emailid.setFocusableInTouchMode(false);
						secmailid.setFocusable(false);
						secmailid.setFocusableInTouchMode(false);
						dept.setFocusable(false);
						dept.setFocusableInTouchMode(false);
						dob.setFocusable(false);
						dob.setFocusableInTouchMode(false);
						gender.setFocusable(false);
						gender.setFocusableInTouchMode(false);
						mobileno.setFocusable(false);
						mobileno.setFocusableInTouchMode(false);
						address.setFocusable(false);
						address.setFocusableInTouchMode(false);
						district.setFocusable(false);
						district.setFocusableInTouchMode(false);
						address.setFocusable(false);
						address.setFocusableInTouchMode(false);
						pincode.setFocusable(false);
						pincode.setFocusableInTouchMode(false);
						state.setFocusable(false);
						state.setFocusableInTouchMode(false);
						facebookid.setFocusable(false);
						facebookid.setFocusableInTouchMode(false);
						eyoj.setFocusable(false);
						eyoj.setFocusableInTouchMode(false);
						eyop.setFocusable(false);
						eyop.setFocusableInTouchMode(false);
						
						// Recorded for reference; the save button re-reads snoofempspin before
						// sending.
						getsnoofemp = parent.getItemAtPosition(position).toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						snoofempspin.setFocusable(true);
						
						name.setFocusable(false);
						name.setFocusableInTouchMode(false);
						enickname.setFocusable(false);
						enickname.setFocusableInTouchMode(false);
						roll.setFocusable(false);
						roll.setFocusableInTouchMode(false);
						regno.setFocusable(false);
						regno.setFocusableInTouchMode(false);
						emailid.setFocusable(false);
						emailid.setFocusableInTouchMode(false);
						secmailid.setFocusable(false);
						secmailid.setFocusableInTouchMode(false);
						dept.setFocusable(false);
						dept.setFocusableInTouchMode(false);
						dob.setFocusable(false);
						dob.setFocusableInTouchMode(false);
						gender.setFocusable(false);
						gender.setFocusableInTouchMode(false);
						mobileno.setFocusable(false);
						mobileno.setFocusableInTouchMode(false);
						address.setFocusable(false);
						address.setFocusableInTouchMode(false);
						district.setFocusable(false);
						district.setFocusableInTouchMode(false);
						address.setFocusable(false);
						address.setFocusableInTouchMode(false);
						pincode.setFocusable(false);
						pincode.setFocusableInTouchMode(false);
						state.setFocusable(false);
						state.setFocusableInTouchMode(false);
						facebookid.setFocusable(false);
						facebookid.setFocusableInTouchMode(false);
						eyoj.setFocusable(false);
						eyoj.setFocusableInTouchMode(false);
						eyop.setFocusable(false);
						eyop.setFocusableInTouchMode(false);
					}

				});

		wnoofempspin
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						wnoofempspin.setFocusable(true);
						
						name.setFocusable(false);
						name.setFocusableInTouchMode(false);
						enickname.setFocusable(false);
						enickname.setFocusableInTouchMode(false);
						roll.setFocusable(false);
						roll.setFocusableInTouchMode(false);
						regno.setFocusable(false);
						regno.setFocusableInTouchMode(false);
						emailid.setFocusable(false);
						emailid.setFocusableInTouchMode(false);
						secmailid.setFocusable(false);
						secmailid.setFocusableInTouchMode(false);
						dept.setFocusable(false);
						dept.setFocusableInTouchMode(false);
						dob.setFocusable(false);
						dob.setFocusableInTouchMode(false);
						gender.setFocusable(false);
						gender.setFocusableInTouchMode(false);
						mobileno.setFocusable(false);
						mobileno.setFocusableInTouchMode(false);
						address.setFocusable(false);
						address.setFocusableInTouchMode(false);
						district.setFocusable(false);
						district.setFocusableInTouchMode(false);
						address.setFocusable(false);
						address.setFocusableInTouchMode(false);
						pincode.setFocusable(false);
						pincode.setFocusableInTouchMode(false);
						state.setFocusable(false);
						state.setFocusableInTouchMode(false);
						facebookid.setFocusable(false);
						facebookid.setFocusableInTouchMode(false);
						eyoj.setFocusable(false);
						eyoj.setFocusableInTouchMode(false);
						eyop.setFocusable(false);
						eyop.setFocusableInTouchMode(false);
						
						// Recorded for reference; the save button re-reads wnoofempspin before
						// sending.
						getwnoofemp = parent.getItemAtPosition(position)
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						wnoofempspin.setFocusable(true);
						
						name.setFocusable(false);
						name.setFocusableInTouchMode(false);
						enickname.setFocusable(false);
						enickname.setFocusableInTouchMode(false);
						roll.setFocusable(false);
						roll.setFocusableInTouchMode(false);
						regno.setFocusable(false);
						regno.setFocusableInTouchMode(false);
						emailid.setFocusable(false);
						emailid.setFocusableInTouchMode(false);
						secmailid.setFocusable(false);
						secmailid.setFocusableInTouchMode(false);
						dept.setFocusable(false);
						dept.setFocusableInTouchMode(false);
						dob.setFocusable(false);
						dob.setFocusableInTouchMode(false);
						gender.setFocusable(false);
						gender.setFocusableInTouchMode(false);
						mobileno.setFocusable(false);
						mobileno.setFocusableInTouchMode(false);
						address.setFocusable(false);
						address.setFocusableInTouchMode(false);
						district.setFocusable(false);
						district.setFocusableInTouchMode(false);
						address.setFocusable(false);
						address.setFocusableInTouchMode(false);
						pincode.setFocusable(false);
						pincode.setFocusableInTouchMode(false);
						state.setFocusable(false);
						state.setFocusableInTouchMode(false);
						facebookid.setFocusable(false);
						facebookid.setFocusableInTouchMode(false);
						eyoj.setFocusable(false);
						eyoj.setFocusableInTouchMode(false);
						eyop.setFocusable(false);
						eyop.setFocusableInTouchMode(false);

					}

				});

		ewcloc.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ewcloc.setFocusable(true);

				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				enickname.setFocusable(false);
				enickname.setFocusableInTouchMode(false);
				roll.setFocusable(false);
				roll.setFocusableInTouchMode(false);
				regno.setFocusable(false);
				regno.setFocusableInTouchMode(false);
				emailid.setFocusable(false);
				emailid.setFocusableInTouchMode(false);
				secmailid.setFocusable(false);
				secmailid.setFocusableInTouchMode(false);
				dept.setFocusable(false);
				dept.setFocusableInTouchMode(false);
				dob.setFocusable(false);
				dob.setFocusableInTouchMode(false);
				gender.setFocusable(false);
				gender.setFocusableInTouchMode(false);
				mobileno.setFocusable(false);
				mobileno.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				district.setFocusable(false);
				district.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				pincode.setFocusable(false);
				pincode.setFocusableInTouchMode(false);
				state.setFocusable(false);
				state.setFocusableInTouchMode(false);
				facebookid.setFocusable(false);
				facebookid.setFocusableInTouchMode(false);
				eyoj.setFocusable(false);
				eyoj.setFocusableInTouchMode(false);
				eyop.setFocusable(false);
				eyop.setFocusableInTouchMode(false);

				// Recorded for reference; the save button re-reads ewcloc before sending.
				getwcloc = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// This callback also makes ewcloc focusable in touch mode, which the other
				// onNothingSelected callbacks do not.
				ewcloc.setFocusable(true);
				ewcloc.setFocusableInTouchMode(true);
				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				enickname.setFocusable(false);
				enickname.setFocusableInTouchMode(false);
				roll.setFocusable(false);
				roll.setFocusableInTouchMode(false);
				regno.setFocusable(false);
				regno.setFocusableInTouchMode(false);
				emailid.setFocusable(false);
				emailid.setFocusableInTouchMode(false);
				secmailid.setFocusable(false);
				secmailid.setFocusableInTouchMode(false);
				dept.setFocusable(false);
				dept.setFocusableInTouchMode(false);
				dob.setFocusable(false);
				dob.setFocusableInTouchMode(false);
				gender.setFocusable(false);
				gender.setFocusableInTouchMode(false);
				mobileno.setFocusable(false);
				mobileno.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				district.setFocusable(false);
				district.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				pincode.setFocusable(false);
				pincode.setFocusableInTouchMode(false);
				state.setFocusable(false);
				state.setFocusableInTouchMode(false);
				facebookid.setFocusable(false);
				facebookid.setFocusableInTouchMode(false);
				eyoj.setFocusable(false);
				eyoj.setFocusableInTouchMode(false);
				eyop.setFocusable(false);
				eyop.setFocusableInTouchMode(false);
			}

		});

		escloc.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				escloc.setFocusable(true);
				
				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				enickname.setFocusable(false);
				enickname.setFocusableInTouchMode(false);
				roll.setFocusable(false);
				roll.setFocusableInTouchMode(false);
				regno.setFocusable(false);
				regno.setFocusableInTouchMode(false);
				emailid.setFocusable(false);
				emailid.setFocusableInTouchMode(false);
				secmailid.setFocusable(false);
				secmailid.setFocusableInTouchMode(false);
				dept.setFocusable(false);
				dept.setFocusableInTouchMode(false);
				dob.setFocusable(false);
				dob.setFocusableInTouchMode(false);
				gender.setFocusable(false);
				gender.setFocusableInTouchMode(false);
				mobileno.setFocusable(false);
				mobileno.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				district.setFocusable(false);
				district.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				pincode.setFocusable(false);
				pincode.setFocusableInTouchMode(false);
				state.setFocusable(false);
				state.setFocusableInTouchMode(false);
				facebookid.setFocusable(false);
				facebookid.setFocusableInTouchMode(false);
				eyoj.setFocusable(false);
				eyoj.setFocusableInTouchMode(false);
				eyop.setFocusable(false);
				eyop.setFocusableInTouchMode(false);
				
				
				// Recorded for reference; the save button re-reads escloc before sending.
				getscloc = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				escloc.setFocusable(true);
				
				name.setFocusable(false);
				name.setFocusableInTouchMode(false);
				enickname.setFocusable(false);
				enickname.setFocusableInTouchMode(false);
				roll.setFocusable(false);
				roll.setFocusableInTouchMode(false);
				regno.setFocusable(false);
				regno.setFocusableInTouchMode(false);
				emailid.setFocusable(false);
				emailid.setFocusableInTouchMode(false);
				secmailid.setFocusable(false);
				secmailid.setFocusableInTouchMode(false);
				dept.setFocusable(false);
				dept.setFocusableInTouchMode(false);
				dob.setFocusable(false);
				dob.setFocusableInTouchMode(false);
				gender.setFocusable(false);
				gender.setFocusableInTouchMode(false);
				mobileno.setFocusable(false);
				mobileno.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				district.setFocusable(false);
				district.setFocusableInTouchMode(false);
				address.setFocusable(false);
				address.setFocusableInTouchMode(false);
				pincode.setFocusable(false);
				pincode.setFocusableInTouchMode(false);
				state.setFocusable(false);
				state.setFocusableInTouchMode(false);
				facebookid.setFocusable(false);
				facebookid.setFocusableInTouchMode(false);
				eyoj.setFocusable(false);
				eyoj.setFocusableInTouchMode(false);
				eyop.setFocusable(false);
				eyop.setFocusableInTouchMode(false);

			}

		});

		// Save flow: read the form into the get* fields, validate, blank the values that do not
		// belong to the chosen status, set sendval to 1 and start Background. Each failed check
		// shows a toast and sends nothing.
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getnickname=enickname.getText().toString();
				getemail = emailid.getText().toString();
				getsecemail =secmailid.getText().toString();
				getdistrict = district.getText().toString();
				getadd = address.getText().toString();
				getpin = pincode.getText().toString();
				getstate = state.getText().toString();
				getmobileno = mobileno.getText().toString();
				getfbid = facebookid.getText().toString();

				// Spinner selections are read directly here, so the values sent do not depend on
				// the listeners having fired.
				getmstatus = mspin.getSelectedItem().toString();
				getpstatus = pspin.getSelectedItem().toString();
				// Fields of the chosen status group are read here; the other groups' get* values
				// are blanked further down, once validation passes.
				if (getpstatus.equalsIgnoreCase("Student")) {
					getcourse = course.getText().toString();
					getcollegename = ecname.getText().toString();
					getcollegeloc = ecadd.getText().toString();

					course.setText(getcourse);
					ecname.setText(getcollegename);
					ecadd.setText(getcollegeloc);

					course.setOnClickListener(UpdateAlumni.this);
					ecname.setOnClickListener(UpdateAlumni.this);
					ecadd.setOnClickListener(UpdateAlumni.this);
				}
				if (getpstatus.equalsIgnoreCase("Employee")) {
					getwcname = cname.getText().toString();
					getwemail = cmail.getText().toString();
					getwphone = ccontact.getText().toString();
					getwdesignation = cdesignation.getText().toString();
					getwcadd = ewcadd.getText().toString();

					cname.setText(getwcname);
					cmail.setText(getwemail);
					ccontact.setText(getwphone);
					cdesignation.setText(getwdesignation);
					ewcadd.setText(getwcadd);

					cname.setOnClickListener(UpdateAlumni.this);
					cmail.setOnClickListener(UpdateAlumni.this);
					ccontact.setOnClickListener(UpdateAlumni.this);
					cdesignation.setOnClickListener(UpdateAlumni.this);
					ewcadd.setOnClickListener(UpdateAlumni.this);

				}

				if (getpstatus.equalsIgnoreCase("Self Employed")) {
					getscname = scname.getText().toString();
					getsmail = semail.getText().toString();
					getscity = scity.getText().toString();
					getsnature = snatureofact.getText().toString();
					getscadd = escadd.getText().toString();

					scname.setText(getscname);
					semail.setText(getsmail);
					scity.setText(getscity);
					snatureofact.setText(getsnature);
					escadd.setText(getscadd);

					scname.setOnClickListener(UpdateAlumni.this);
					semail.setOnClickListener(UpdateAlumni.this);
					scity.setOnClickListener(UpdateAlumni.this);
					snatureofact.setOnClickListener(UpdateAlumni.this);
					escadd.setOnClickListener(UpdateAlumni.this);
				}

				enickname.setText(getnickname);
				mobileno.setText(getmobileno);
				address.setText(getadd);
				district.setText(getdistrict);
				pincode.setText(getpin);
				state.setText(getstate);
				facebookid.setText(getfbid);

				mspin.setPrompt(getmstatus);
				pspin.setPrompt(getpstatus);
				secmailid.setText(getsecemail);

				// Connectivity is checked on each press; when offline, nothing is validated or
				// sent.
				cd = new ConnectionDetector(getApplicationContext());
				networkstatus = cd.connectiontointernet();
				System.out.println("Network status " + networkstatus);
				if (networkstatus == true) {
					// Required for every status: secondary email, address, district, pincode,
					// state and mobile number. Nickname, Facebook id and the status-specific text
					// fields may be left empty.
					if (getsecemail.isEmpty()|| getadd.isEmpty() || getdistrict.isEmpty()|| getpin.isEmpty() 
								||getstate.isEmpty() ||  getmobileno.isEmpty()) {
						Toast.makeText(getApplicationContext(),
								"Fill the empty fields", Toast.LENGTH_SHORT)
								.show();
						return;
					} else if (getpstatus.equalsIgnoreCase("Select")
							|| getmstatus.equalsIgnoreCase("Select")) {
						// Reached when either spinner still shows its Select placeholder.
						Toast.makeText(getApplicationContext(),
								"Please select Martial Status & Present Status",
								Toast.LENGTH_SHORT).show();
						return;
					} 
					// Student blanks the work and self-employment values, so the DataBase update
					// carries empty strings for them; course and college values keep what was read
					// above.
					if (getpstatus.equalsIgnoreCase("Student")) {
						getwcname = "";
						getwphone = "";
						getwemail = "";
						getwdesignation = "";
						getwnoofemp = "";

						getscname = "";
						getscity = "";
						getsmail = "";
						getsnature = "";
						getsnoofemp = "";
						
						sendval = 1;
						new Background().execute();
					}
					// Employee also requires both work spinners to be off their placeholders;
					// otherwise it shows a toast and starts no task.
					if (getpstatus.equalsIgnoreCase("Employee")) {
						getcourse = "";
						getscname = "";
						getscity = "";
						getsmail = "";
						getsnature = "";
						getsnoofemp = "";

						getwnoofemp = wnoofempspin.getSelectedItem().toString();
						getwcloc = ewcloc.getSelectedItem().toString();
						if (getwnoofemp.equalsIgnoreCase("Select No")
								|| getwcloc.equalsIgnoreCase("Select Location")) {
							Toast.makeText(
									getApplicationContext(),
									"Please select no of employee & location",
									Toast.LENGTH_SHORT).show();
						} else {
							sendval = 1;
							new Background().execute();

						}
					}

					// This branch and the two after it compare with equals, so they match only the
					// exact spelling, whereas the Student and Employee checks above ignore case.
					// Unemployed and Home Maker blank every status-specific value.
					if (getpstatus.equals("Unemployed")) {
						getcourse = "";
						getwcname = "";
						getwphone = "";
						getwemail = "";
						getwdesignation = "";
						getwnoofemp = "";

						getscname = "";
						getscity = "";
						getsmail = "";
						getsnature = "";
						getsnoofemp = "";
						
						sendval = 1;
						new Background().execute();
					}
					if (getpstatus.equals("Home Maker")) {
						getcourse = "";
						getwcname = "";
						getwphone = "";
						getwemail = "";
						getwdesignation = "";
						getwnoofemp = "";

						getscname = "";
						getscity = "";
						getsmail = "";
						getsnature = "";
						getsnoofemp = "";
						
						sendval = 1;
						new Background().execute();
					}
					// Self Employed requires both its spinners to be off their placeholders; the
					// toast names only the employee count, though an unselected location triggers
					// it too.
					if (getpstatus.equals("Self Employed")) {
						getcourse = "";
						getwcname = "";
						getwphone = "";
						getwemail = "";
						getwdesignation = "";
						getwnoofemp = "";


						getsnoofemp = snoofempspin.getSelectedItem().toString();
						getscloc=escloc.getSelectedItem().toString();

						if (getsnoofemp.equalsIgnoreCase("Select No") 
								|| getscloc.equalsIgnoreCase("Select Location")) {
							Toast.makeText(getApplicationContext(),
									"Please select no of employee",
									Toast.LENGTH_SHORT).show();
						} else {
							sendval = 1;
							new Background().execute();
						}
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(),
							"Check your connection!!!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}
	/**
	 * Built by onCreateDialog for DIALOG_DOWNLOAD_PROGRESS and dismissed in
	 * Background.onPostExecute. showDialog builds a dialog once per id for each activity instance
	 * and reuses it, so this field keeps pointing at the dialog being shown.
	 */
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	// Set when the request of the running Background fails to reach the server.
	boolean failed;

	/**
	 * Called through showDialog from Background.onPreExecute. The dialog cannot be cancelled, so
	 * it stays up until onPostExecute dismisses it; ids other than 0 get null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			// The indeterminate drawable comes from the progressdialog animation resource, and the
			// window background is transparent, so only that animation and the message are drawn.
			mProgressDialog.setIndeterminateDrawable((getResources()
					.getDrawable(R.anim.progressdialog)));
			mProgressDialog.setMessage("Sending..");
			mProgressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Loads the stored alumni row into the static a* fields and appends the personal values to
	 * data. Every pass of the loop reads cursor position 0. Any exception, such as a column name
	 * the cursor lacks, is printed and leaves the fields not yet read with their earlier values;
	 * the cursor and database are closed on the normal path.
	 */
	public void getdatafromdb() {
		try {
			/* Get Alumni details */
			db = new DataBase(UpdateAlumni.this);
			c = db.getallalumidetails();
			int rows = c.getCount();
			System.out.println("Row Alumni " + rows);
			// With zero rows, every a* field keeps whatever it held before.
			if (rows == 0) {
				System.out.println("No data");
			}
			if (rows != 0) {
				for (int i = 0; i < rows; i++) {
					if (c.moveToPosition(0)) {
						aname = c.getString(c.getColumnIndex("Name"));
						data.add(aname);

						arollno = c.getString(c.getColumnIndex("Rollno"));
						data.add(arollno);

						aregno = c.getString(c.getColumnIndex("Regno"));
						data.add(aregno);

						aemail = c.getString(c.getColumnIndex("Email"));
						data.add(aemail);
						
						asecemail = c.getString(c.getColumnIndex("secondary_email"));
						data.add(asecemail);

						adob = c.getString(c.getColumnIndex("DOB"));
						data.add(adob);

						adept = c.getString(c.getColumnIndex("Dept"));
						data.add(adept);

						agender = c.getString(c.getColumnIndex("Gender"));
						data.add(agender);

						aaddress = c.getString(c.getColumnIndex("Address"));
						data.add(aaddress);

						alocation = c.getString(c.getColumnIndex("Location"));

						adistrict = c.getString(c.getColumnIndex("District"));
						data.add(adistrict);

						apincode = c.getString(c.getColumnIndex("Pincode"));
						data.add(apincode);

						astate = c.getString(c.getColumnIndex("State"));
						data.add(astate);

						amobileno = c.getString(c.getColumnIndex("Mobileno"));
						data.add(amobileno);

						ayoj = c.getString(c.getColumnIndex("YOJ"));
						data.add(ayoj);

						ayop = c.getString(c.getColumnIndex("YOP"));
						data.add(ayop);

						amartialstatus = c.getString(c.getColumnIndex("MaritalStatus"));
						data.add(amartialstatus);

						apresentstatus = c.getString(c.getColumnIndex("PresentStatus"));
						data.add(apresentstatus);

						afacebookid = c.getString(c.getColumnIndex("Facebookid"));
						System.out.println("Face book " + afacebookid);
						data.add(afacebookid);

						// The status-specific values below are loaded into the static fields but
						// not added to data.
						acourse = c.getString(c.getColumnIndex("course"));
						awcompanyname = c.getString(c.getColumnIndex("wcomapnyname"));
						awemail = c.getString(c.getColumnIndex("wemail"));
						awnoofemployee = c.getString(c.getColumnIndex("wnoofemployee"));
						awcontactno = c.getString(c.getColumnIndex("wcontactno"));
						awjobdesignation = c.getString(c.getColumnIndex("wjobdesignation"));
						awjobvacancy = c.getString(c.getColumnIndex("wjobvacancy"));
						ascompanyname = c.getString(c.getColumnIndex("scomapanyname"));
						ascity = c.getString(c.getColumnIndex("snoofemployee"));
						asemail = c.getString(c.getColumnIndex("semail"));
						asnatureofactivity = c.getString(c.getColumnIndex("snatureofactivity"));
						asnoofemp = c.getString(c.getColumnIndex("scity"));
						asjobvacancy = c.getString(c.getColumnIndex("sjobvacancy"));
						acollegename = c.getString(c.getColumnIndex("Collegename"));
						acollegeloc = c.getString(c.getColumnIndex("Collegelocation"));

						awcloc = c.getString(c.getColumnIndex("wlocation"));

						awcadd = c.getString(c.getColumnIndex("waddress"));

						ascloc = c.getString(c.getColumnIndex("slocation"));

						ascadd = c.getString(c.getColumnIndex("saddress"));
						
						aisimpres = c.getString(c.getColumnIndex("Isimpres"));

						anickname = c.getString(c.getColumnIndex("Nickname"));
					}
				}
			}
			c.close();
			db.close();
		} catch (Exception ss) {
			System.out.println(ss);
		}
	}
	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds, reads only the image size; the
	 * second decodes with a power-of-two inSampleSize chosen so the longer side ends up near 560
	 * pixels. The bitmap goes into the bmp field as well as being returned; on any exception, a
	 * missing file included, bmp keeps its old value.
	 */
	private Bitmap decodeFile(File f) {
		try {
			// decode image size
			int scale = 1;
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();
			// Find the correct scale value. It should be a power of 2.
			if (o.outHeight > 560 || o.outWidth > 560) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(560 / (double) Math.max(
								o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			bmp = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
		} catch (Exception ex) {
			System.out.println(ex);
		}
		return bmp;
	}
	/**
	 * Runs one of two jobs chosen by sendval, framed by the progress dialog. doInBackground resets
	 * failed, which updateonline or uploadimage set on a network error; onPostExecute picks its
	 * toast from failed first and sendval second. The get* fields and sendval are read as they
	 * stand when doInBackground runs.
	 */
	public class Background extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}
		@Override
		protected String doInBackground(String... params) {
			failed = false;
			if(sendval==1)
			{
				// The local row is written first, on this background thread; the DataBase is
				// opened for this call and closed before the network post.
				db = new DataBase(UpdateAlumni.this);
				db.updatealumnidetails(getemail, getadd, getloc, getdistrict,
						getpin, getstate, getmobileno, getmstatus, getpstatus,
						getfbid, getcourse, getwcname, getwemail, getwphone,
						getwdesignation, getsecemail, getscname, getsmail, getscity,
						getsnature, getsnoofemp, getcollegeloc, getcollegename,
						getwcloc, getwcadd, getscloc, getscadd, getwnoofemp,getnickname);
				db.close();
				// The local database is updated before the post. A failed post does not roll that
				// back; it only sets failed for the toast.
				updateonline();
			}
			if(sendval==2)
			{
				// selectedImagePath is set by onActivityResult just before this task is started.
				uploadimage(selectedImagePath);
			}
			return null;
		}
		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			// The dialog itself is dismissed: dismissDialog throws once the activity was destroyed
			// (rotated) while this ran.
			mProgressDialog.dismiss();
			// The toast tells which task ran, or that its request did not reach the server.
			if(failed)
			{
				Toast.makeText(getApplicationContext(), "Check your connection!!!",
						Toast.LENGTH_SHORT).show();
			}
			else if(sendval==1)
			{
			Toast.makeText(getApplicationContext(), "Updated",
					Toast.LENGTH_SHORT).show();
			}
			else if(sendval==2)
			{
				Toast.makeText(getApplicationContext(), "Uploaded",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Posts the profile as form fields: eleven fields sent for every status, plus a group chosen
	 * by the exact, case-sensitive status name. Unemployed and Home Maker send empty course and
	 * work values, while Student, Employee and Self Employed send their own group. On an
	 * exception, failed is set and is cleared to null.
	 */
	public void updateonline() {
		try {

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("emailid", getemail));
			nameValuePairs.add(new BasicNameValuePair("nickname", getnickname));
			nameValuePairs.add(new BasicNameValuePair("secondary_emailid", getsecemail));
			nameValuePairs.add(new BasicNameValuePair("address", getadd));
			nameValuePairs.add(new BasicNameValuePair("district", getdistrict));
			nameValuePairs.add(new BasicNameValuePair("pincode", getpin));
			nameValuePairs.add(new BasicNameValuePair("state", getstate));
			nameValuePairs.add(new BasicNameValuePair("mobileno", getmobileno));
			nameValuePairs.add(new BasicNameValuePair("mstatus", getmstatus));
			nameValuePairs.add(new BasicNameValuePair("pstatus", getpstatus));
			nameValuePairs.add(new BasicNameValuePair("fbid", getfbid));

			if (getpstatus.equals("Student")) {
				nameValuePairs.add(new BasicNameValuePair("course", getcourse));
				nameValuePairs.add(new BasicNameValuePair("collegename",
						getcollegename));
				nameValuePairs.add(new BasicNameValuePair("collegelocation",
						getcollegeloc));
			}
			if (getpstatus.equals("Employee")) {
				nameValuePairs
						.add(new BasicNameValuePair("wcompanyname", getwcname));
				nameValuePairs.add(new BasicNameValuePair("wemail", getwemail));
				nameValuePairs
						.add(new BasicNameValuePair("wcontactno", getwphone));
				nameValuePairs.add(new BasicNameValuePair("wjobdesignation",
						getwdesignation));
				nameValuePairs.add(new BasicNameValuePair("wclocation", getwcloc));
				nameValuePairs.add(new BasicNameValuePair("wcaddress", getwcadd));
				nameValuePairs.add(new BasicNameValuePair("wnoofemployee",
						getwnoofemp));
			}
			if (getpstatus.equals("Unemployed")) {
				nameValuePairs.add(new BasicNameValuePair("course", ""));
				nameValuePairs.add(new BasicNameValuePair("wcompanyname", ""));
				nameValuePairs.add(new BasicNameValuePair("wemail", ""));
				nameValuePairs.add(new BasicNameValuePair("wcontactno", ""));
				nameValuePairs.add(new BasicNameValuePair("wjobdesignation", ""));
				nameValuePairs.add(new BasicNameValuePair("wclocation", ""));
				nameValuePairs.add(new BasicNameValuePair("wcaddress", ""));
				nameValuePairs.add(new BasicNameValuePair("wnoofemployee", ""));
			}
			if (getpstatus.equals("Home Maker")) {
				nameValuePairs.add(new BasicNameValuePair("course", ""));
				nameValuePairs.add(new BasicNameValuePair("wcompanyname", ""));
				nameValuePairs.add(new BasicNameValuePair("wemail", ""));
				nameValuePairs.add(new BasicNameValuePair("wcontactno", ""));
				nameValuePairs.add(new BasicNameValuePair("wjobdesignation", ""));
				nameValuePairs.add(new BasicNameValuePair("wclocation", ""));
				nameValuePairs.add(new BasicNameValuePair("wcaddress", ""));
				nameValuePairs.add(new BasicNameValuePair("wnoofemployee", ""));
			}
			if (getpstatus.equals("Self Employed")) {
				nameValuePairs.add(new BasicNameValuePair("scompanyname",
						getscname));
				nameValuePairs.add(new BasicNameValuePair("semail", getsmail));
				nameValuePairs.add(new BasicNameValuePair("scity", getscity));
				nameValuePairs.add(new BasicNameValuePair("snatureofactivity",
						getsnature));
				nameValuePairs.add(new BasicNameValuePair("snoofemployee",
						getsnoofemp));
				nameValuePairs.add(new BasicNameValuePair("scaddress", getscadd));
				nameValuePairs.add(new BasicNameValuePair("sclocation", getscloc));
			}
			// A new DefaultHttpClient is built for each call, with its default settings; the
			// response stream is kept in is and read below.
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/updatealumnidetails.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		} catch (Exception e) {
			Log.e("Http Error", "Error in http connection" + e.toString());
			failed = true;
			is = null;
		}
		// convert response to string
		try {
			// Reads the body line by line as ISO-8859-1 into result. When the post failed, is is
			// null, the reader constructor throws, and the catch prints the error, so result keeps
			// its earlier value.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
			System.out.println("Result " + result);

		} catch (Exception e) {
			System.out.println(e);
		}

	}
	/**
	 * Path of the image file to upload; set in onActivityResult and read by Background when
	 * sendval is 2.
	 */
	private String selectedImagePath;
	/**
	 * Receives both steps of the photo flow. Any result other than RESULT_OK, such as a cancelled
	 * pick or crop, returns at once and leaves the current photo in place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// Because doCrop sets return-data, the cropped bitmap arrives in the extras under data. It
		// is shown, written as a quality-95 JPEG to College/Images/<millis>.jpg on external
		// storage, and that path is uploaded with sendval 2. Without extras, nothing is saved or
		// uploaded.
		case CROP_FROM_CAMERA:
			Bundle extras = data.getExtras();
			// A provisional value, replaced below when the extras carry the bitmap.
			selectedImagePath =selectedImage.getPath();
			System.out.println("After Crop  "+selectedImage);
			if (extras != null) {
				 yourSelectedImage = extras.getParcelable("data");
				studim.setImageBitmap(yourSelectedImage); 
				// The timestamp name keeps this crop file apart from <rollno>.jpg, which
				// downloadimagefromurl writes and onCreate displays.
				selectedImagePath = String.valueOf(System.currentTimeMillis())+ ".jpg";
				System.out.println("new selectedImagePath "+selectedImagePath);
				path = Environment.getExternalStorageDirectory().getAbsolutePath();
				// College/Images is made here when missing (an alumnus with no photo yet), as
				// downloadimagefromurl does, so createNewFile can write the crop.
				file = new File(path + "/College/Images/" + selectedImagePath);
				try {
					file.getParentFile().mkdirs();
			        file.createNewFile();
			        FileOutputStream fOut = new FileOutputStream(file);

			        yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 95, fOut); 
			        fOut.close();
				}
				catch (IOException e) 
				{
					Toast.makeText(UpdateAlumni.this, "Sorry, Camera Crashed-Please Report as Crash A.", Toast.LENGTH_LONG).show();
			    }selectedImagePath = file.getPath();

			    System.out.println("Path " + selectedImagePath);
			    		/* Upload SingleImage */
			    sendval=2;
				new Background().execute();
				

			}
			
			// After a crop result, any file found at the picked Uri's path is deleted.
			File f = new File(selectedImage.getPath());
			System.out.println("picturePath from file =" + f);
			if (f.exists()) {
				f.delete();
			}
			break;
			
		case SELECT_PHOTO:
			if (resultCode == RESULT_OK) 
			{
				 // Keeps the gallery Uri in selectedImage, which doCrop sends to the crop app and
				 // the crop branch above reads.
				 selectedImage = data.getData();
				 System.out.println("picturePath from gallery ="
						+ selectedImage);
				doCrop();
			}
		}

	}

	
	/**
	 * Resolves a MediaStore Uri to its DATA column, the file path. It expects a cursor with at
	 * least one row; managedQuery ties the cursor's lifetime to this activity.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	// upload image
	public void uploadimage(String selectedPath) {
		// Decodes the file at full size, re-encodes it as a quality-90 JPEG, and sends it as
		// Base64 text in the form field image, with the roll number in imname. Base64.DEFAULT
		// inserts line breaks, which form encoding escapes. Decoding and compressing happen before
		// the try block.
		Bitmap bitmap = BitmapFactory.decodeFile(selectedPath);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		byte[] b = baos.toByteArray();
		String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("image", encodedImage));
		nameValuePairs.add(new BasicNameValuePair("imname",arollno));

		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(CommonUtilities.url("https://alumni.college.example/app_android/upload_image.php"));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpClient.execute(httpPost);
			// Once the post returns, whatever its status code, the server's copy is fetched so
			// that the local <rollno>.jpg matches it.
			String serverresponse = convertResponseToString(response);
			System.out.println(serverresponse);
			downloadimagefromurl(arollno);

		} catch (Exception ep) {
			System.out.println("Error in http connection " + ep.toString());
			// Only the network steps are inside this try; failed makes onPostExecute show the
			// connection toast.
			failed = true;
		}
	}

	/**
	 * Reads the body in 512-byte chunks, turning each chunk into a String with the platform
	 * default charset. When the entity reports no length (-1, as for chunked bodies), nothing is
	 * read or closed and an empty string is returned.
	 */
	public String convertResponseToString(HttpResponse response)
			throws IllegalStateException, IOException {

		String res = "";
		StringBuffer buffer = new StringBuffer();
		inputStream = response.getEntity().getContent();
		int contentLength = (int) response.getEntity().getContentLength(); // getting
																			// content
																			// length…
		if (contentLength < 0) {
		} else {
			byte[] data = new byte[512];
			int len = 0;
			try {
				while (-1 != (len = inputStream.read(data))) {
					buffer.append(new String(data, 0, len)); // converting to
																// string and
																// appending to
																// stringbuffer…
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				inputStream.close(); // closing the stream…
			} catch (IOException e) {
				e.printStackTrace();
			}
			res = buffer.toString(); // converting stringbuffer to string…
		}
		return res;

	}

	/**
	 * Fetches the server's image for myvalue and writes it, re-encoded as a quality-85 JPEG, to
	 * College/Images/<myvalue>.jpg, replacing any earlier file. It also overwrites the shared path
	 * field with the directory path. Errors here are only printed and do not set failed, so the
	 * toast still reports Uploaded.
	 */
	public void downloadimagefromurl(String myvalue) {

		try {
			System.out.println("inside Download");
			URL url = new URL(CommonUtilities.url("https://alumni.college.example/app_android/Images/"+myvalue + ".jpg"));
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			// mkdirs creates College/Images if it is missing.
			File file = new File(Environment.getExternalStorageDirectory(),"College/Images/");
			file.mkdirs();
			
			path = file.getPath();
			System.out.println("File Path"+path);
			// The format string holds no specifiers, so the timestamp argument is ignored and
			// contentUrl is just path/myvalue.jpg.
			String contentUrl = String.format(path+"/"+myvalue+".jpg",
					System.currentTimeMillis());
			FileOutputStream outStream = new FileOutputStream(contentUrl);
			ByteArrayOutputStream s = new ByteArrayOutputStream();
			myBitmap.compress(Bitmap.CompressFormat.JPEG, 85, s);
			outStream.write(s.toByteArray());
			outStream.close();
			System.out.println("Downoaded and Saved");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Marks the photo as uploaded: writes Isimpres 1 for aemail in the local DataBase, then posts
	 * isimpres and emailid to the same endpoint that updateonline uses. The response stream is
	 * left in is without being read.
	 */
	public void sendphotouploadsta() {

		try {
			db=new DataBase(UpdateAlumni.this);
			db.updatealumnidetails_isimpress(aemail, "1");
			db.close();
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("isimpres", "1"));
			nameValuePairs.add(new BasicNameValuePair("emailid", aemail));
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/updatealumnidetails.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("Http Error", "Error in http connection" + e.toString());
		}
	}
	/**
	 * Asks the server for the photo name of arollno and expects a JSON array of objects that carry
	 * imgname. Each element overwrites the NewPhoto preference, so the last one wins; a body that
	 * does not parse is printed and leaves the preference unchanged.
	 */
	public void loaduploadedphotoname() {
		try {
			System.out.println("inside getphotoname ");
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Rollno", arollno));
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/getalumniphoto.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("Http Error", "Error in http connection" + e.toString());
		}
		// convert response to string
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();

		} catch (Exception e) {
			System.out.println(e);
		}
		try {
			jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject cp = jArray.getJSONObject(i);
				auploadedphoto = cp.getString("imgname");
				System.out.println("auploadedphoto "+auploadedphoto);
				preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor a=preferences.edit();
				a.putString("NewPhoto", auploadedphoto);
				a.commit();
			}
		}catch (Exception ex) {
			System.out.println(ex);
		}
	}
	// ===Image crop===
	private void doCrop() {
		// Looks for activities that handle the com.android.camera.action.CROP intent. With none,
		// it shows a toast and the photo is unchanged; with one, that app is started directly;
		// with several, the user picks one from a dialog built with CropOptionAdapter. Both launch
		// paths use CROP_FROM_CAMERA, so onActivityResult handles the result.
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(UpdateAlumni.this, "Can not find image crop app",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setData(selectedImage);
			// Aspect 0 leaves the ratio unconstrained for apps that honour these extras, output
			// 200 by 150 sets the returned size, and return-data asks for the bitmap in the result
			// extras that onActivityResult reads.
			intent.putExtra("aspectX", 0);
			intent.putExtra("aspectY", 0);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				startActivityForResult(i, CROP_FROM_CAMERA);
			} else {
				for (ResolveInfo res : list) {
					final CropOption co = new CropOption();
					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
					// Each option gets its own copy of the intent with an explicit component, so
					// the choice launches exactly that app.
					co.appIntent = new Intent(intent);
					co.appIntent.setComponent(new ComponentName(
							res.activityInfo.packageName,
							res.activityInfo.name));
					cropOptions.add(co);
				}
				CropOptionAdapter adapter = new CropOptionAdapter(
						getApplicationContext(), cropOptions);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UpdateAlumni.this);
				builder.setTitle("Choose Crop App");
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int item) {
								startActivityForResult(
										cropOptions.get(item).appIntent,
										CROP_FROM_CAMERA);
							}
						});
				// Cancelling forgets the picked image; the user's own file stays.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						selectedImage = null;
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}

		}
	}

	@Override
	public void onBackPressed() {
		preferences = PreferenceManager.getDefaultSharedPreferences(UpdateAlumni.this);
		// Valid is read from the default preferences on every back press; the local valid shadows
		// the field of the same name.
		int valid = preferences.getInt("Valid",0);
		// Only stored values 0 and 1 navigate back to MainActivity. For any other value back does
		// nothing, since super.onBackPressed is not called.
		if(valid==0)
		{Intent i = new Intent(UpdateAlumni.this,MainActivity.class);
		// Both branches pass the stored Valid back in the extra, together with Load 0.
		i.putExtra("Valid",0);
		i.putExtra("Load",0);
	    // CLEAR_TOP finishes the activities above an existing MainActivity instead of stacking a new one
	    // on top.
	    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(i);

		}
		if(valid==1)
		{
			Intent i = new Intent(UpdateAlumni.this,MainActivity.class);
			i.putExtra("Valid",1);
			i.putExtra("Load",0);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(i);
		}
	}

	/**
	 * Shared click handler for the text fields: a tap makes the tapped field focusable in touch
	 * mode, so it can then take focus and be edited; the spinner listeners switch this off again
	 * for the personal fields.
	 */
	@Override
	public void onClick(View arg0) {
		arg0.setFocusableInTouchMode(true);
	}

}

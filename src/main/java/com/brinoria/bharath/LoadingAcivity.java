/*
 * Runs the launch screen that checks the device's email accounts with the server and then opens
 * MainActivity. onCreate starts the logo zoom, stores the version code and a device id, and reads
 * the saved Firstcheck flag; if the flag is unset and there is no connection, it only shows a
 * toast, and otherwise it starts Background. Background calls getalumnidetails, which posts the
 * account addresses, rebuilds the local alumni table from the JSON reply, sets the Valid and
 * Firstcheck preferences and saves an image. The other network methods repeat the same post, read
 * and parse steps over the shared inputStream, result, responseText and jArray fields, each call
 * overwriting the last.
 */
package com.brinoria.bharath;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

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

/**
 * Registered as the listener of the zoom-in animation, but all three callbacks are empty, so
 * navigation never waits on the animation and is driven by Background instead.
 */
public class LoadingAcivity extends Activity implements AnimationListener {

	static boolean isfirst = true;
	SharedPreferences preferences;
	static int isvalid = 0;
	JSONArray jArray;
	ConnectionDetector connectionDetector;
	DataBase database;
	/**
	 * Scratch state shared by every HTTP method here: each assigns inputStream from its POST and
	 * rebuilds responseText and result from it, so a later call replaces an earlier reply; only
	 * getalumnidetails clears them when its request throws.
	 */
	String result = null;
	InputStream inputStream = null;
	StringBuilder responseText = null;

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
	ProgressDialog progressdialog;
	private ProgressBar progressBar;
	ArrayList<String> data = new ArrayList<String>();
	ArrayList<String> Mail = new ArrayList<String>();

	LinearLayout progress, listView;
	ImageView photoView, logoView;
	private Handler handler = new Handler();
	private int progressStatus = 0;

	/**
	 * Static, so the last parsed values outlive this activity instance; dRollno and disimpres are
	 * reassigned for each valid element of a reply, leaving the values of the last one.
	 */
	static String dName, dRollno, dEmail, dPhoto, disimpres, getmail;

	boolean firstcheck, networkstatus;
	TextView movingText, movingSubText;
	Animation animFadein, animFadeout, animmove, animzoomin, animzoomout;
	String[] mail;
	Cursor cursor;
	private static final String ID_KEY = "android_id";
	private static final Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
	int loopIndex, rowCount,fetchval;
	/**
	 * version holds the package versionCode as text and androidId the hex value from getAndroidId,
	 * both set in onCreate; email is overwritten with each matching account name while a request
	 * is built, so it ends as the last match.
	 */
	static String version, androidId,auploadedphoto,email;
	String path;
	Boolean tmp=null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);

		// permitAll lifts StrictMode's thread checks on the main thread, so network or disk calls
		// made there are not flagged or penalised on these API levels.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }

		movingText = (TextView) findViewById(R.id.movingtxt);
		movingSubText = (TextView) findViewById(R.id.movingtxt1);
		listView = (LinearLayout) findViewById(R.id.movinglayout);
		logoView = (ImageView) findViewById(R.id.movinglogo);
		progress = (LinearLayout) findViewById(R.id.mainlayout);

		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadein);
		animFadeout = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadeout);
		animmove = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		animzoomin = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoomin);
		animzoomout = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoomout);

		animzoomin.setAnimationListener(this);

		logoView.startAnimation(animzoomin);
		
		// Android ID
		androidId = getAndroidId(getApplication());
		
		//version info
		try {
            // The integer versionCode is stored as its decimal string, so 12 becomes "12"; if the
            // lookup throws, version keeps its previous static value.
            version =String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            System.out.println("Version Name:" + version);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
		
		
		// Whether the first-run check has already succeeded
			preferences = PreferenceManager
					.getDefaultSharedPreferences(LoadingAcivity.this);

			// Firstcheck is committed true by getalumnidetails once a Valid of 1 has been stored,
			// so it reads false on a fresh install until the server has confirmed one of the
			// device's accounts.
			firstcheck = preferences.getBoolean("Firstcheck",
					Boolean.getBoolean(""));

			// Without the flag the check needs the network, so with no connection the activity
			// stays on the splash and only shows a toast; nothing here retries. With the flag set,
			// Background runs even offline: its requests fail inside their catch blocks, and the
			// screen still moves on after the delay in onPostExecute.
			if (firstcheck == false) {
				// check for network status
				connectionDetector = new ConnectionDetector(
						getApplicationContext());
				networkstatus = connectionDetector.connectiontointernet();
				if (networkstatus) {
					new Background().execute();
				} else {
					if (firstcheck == false) {
						Toast.makeText(getApplicationContext(), "Check Your Connection", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				new Background().execute();
			}
			
		
	}

	/**
	 * Shows the progress layout, runs the first-run check off the UI thread, then leaves for
	 * MainActivity.
	 */
	public class Background extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Runs on the AsyncTask worker thread; getalumnidetails does its network, database and
			// preference work synchronously and catches its own failures, so onPostExecute follows
			// once it returns.
			getalumnidetails();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// firstcheck here is the field read in onCreate, not the preference just written by
			// getalumnidetails. On a first run the switch to MainActivity is therefore immediate,
			// while a returning user sees the splash for a further 3000 ms.
			if (firstcheck == false) {
				Intent intent = new Intent(LoadingAcivity.this,
						MainActivity.class);
				// CLEAR_TOP removes activities above an existing MainActivity in the task instead
				// of stacking another copy, and finish() keeps this splash out of the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Loadval", 1);
				startActivity(intent);
				finish();
				progress.setVisibility(View.GONE);
			} else {
				// The Handler is created in onPostExecute on the UI thread, so the Runnable is
				// queued there and runs after 3000 ms.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(LoadingAcivity.this,
								MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("Loadval", 1);
						startActivity(intent);
						finish();
						progress.setVisibility(View.GONE);
					}
				}, 3000);

			}
		}
	}

	public void onAnimationEnd(Animation arg0) {

	}

	public void onAnimationRepeat(Animation arg0) {

	}

	public void onAnimationStart(Animation arg0) {

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			// The indeterminate drawable comes from the progressdialog animation resource in place
			// of the default spinner.
			mProgressDialog.setIndeterminateDrawable(getResources().getDrawable(
					R.anim.progressdialog));
			mProgressDialog.setMessage("Fetching Data..");
			// With a transparent background only the spinner and message are drawn.
			// setCancelable(false) keeps back presses from dismissing it.
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	public void getalumnidetails( ) {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		try {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
			Account[] accounts = AccountManager.get(getApplication()).getAccounts();
			int c = 1;
			// totemail counts every account, while emailid1, emailid2 and so on are numbered only
			// over names matching the email pattern. With three accounts of which two are
			// addresses, the form holds totemail=3, emailid1 and emailid2, and email ends as the
			// second address.
			nameValuePairs.add(new BasicNameValuePair("totemail", Integer.toString(accounts.length)));
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					System.out.println("Mail id "+account.name);
					nameValuePairs.add(new BasicNameValuePair("emailid" + c,account.name));
					 email = account.name;
					c++;
				}
			}
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/validation.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
		}

		catch (Exception e) {
			Log.e("Http Error", "Error in http connection" + e.toString());
			// No stream or result of an earlier request is read for this one.
			inputStream = null;
			result = null;
		}
		try {
			// With a null stream the reader constructor throws, the catch only prints it and
			// result stays null, so the JSONArray parse below throws and control skips to the
			// Valid check at the end. Because the first line is appended separately, an empty body
			// gives the text "null\n", which also fails to parse as an array.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "iso-8859-1"), 8);
			responseText = new StringBuilder();
			responseText.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null) {
				responseText.append(line + "\n");
			}
			inputStream.close();
			result = responseText.toString();
		}

		catch (Exception e) {
			System.out.println(e);
		}

		try {
			jArray = new JSONArray(result);
			// Existing rows are cleared only when the reply holds at least one element, so a
			// failed or empty reply leaves the last saved details in place. The clearing happens
			// before any row of this reply is added. A null cursor surfaces as a
			// NullPointerException, which is caught so the elements below are still processed.
			if (jArray.length() > 0) {
				try {
					database = new DataBase(LoadingAcivity.this);
					cursor = database.getallalumidetails();
					rowCount = cursor.getCount();
					if (rowCount >= 1) {
						database.deletealumidetails();
						cursor.close();
						database.close();
					}
					cursor.close();
					database.close();
				} catch (NullPointerException npe) {
					System.out.println(npe);
				}
			}
			for (int loopIndex = 0; loopIndex < jArray.length(); loopIndex++) {
				JSONObject jsonObject = jArray.getJSONObject(loopIndex);
				// getInt throws if isvalid is missing or not numeric, and each getString below
				// throws on a missing key. Either failure escapes to the outer catch, so the
				// remaining elements and the image download are skipped.
				int validservice = jsonObject.getInt("isvalid");
				System.out.println("Valid "+validservice);
				if(validservice == 1){
					dName = jsonObject.getString("Name");
					System.out.println("Name "+dName);
					dRollno = jsonObject.getString("rollno");
					System.out.println("Rollno "+dRollno);
					String dRegno = jsonObject.getString("regno");
					System.out.println("Regno "+dRegno);
					String dDepart = jsonObject.getString("dept");
					System.out.println("Depart "+dDepart);
					dEmail = jsonObject.getString("emailid");
					System.out.println("Email "+dEmail);
					String ddob = jsonObject.getString("dob");
					System.out.println("Email "+ddob);
					String dgender = jsonObject.getString("gender");
					System.out.println("Gender "+dgender);
					String daddress = jsonObject.getString("address");
					System.out.println("Address "+daddress);
					String dloc = jsonObject.getString("location");
					System.out.println("Location "+dloc);
					String ddis = jsonObject.getString("district");
					System.out.println("Email "+ddis);
					String dpincode = jsonObject.getString("pincode");
					System.out.println("Pincode "+dpincode);
					String dstate = jsonObject.getString("state");
					System.out.println("State "+dstate);
					String dmobileno = jsonObject.getString("mobileno");
					System.out.println("Mobileno "+dmobileno);
					String dyoj = jsonObject.getString("yoj");
					System.out.println("YOJ "+dyoj);
					String dyop = jsonObject.getString("yop");
					System.out.println("YOP "+dyop);
					String dmarrstatus = jsonObject.getString("marriedstatus");
					System.out.println("Maritalstatus "+dmarrstatus);
					String dpstatus = jsonObject.getString("presentstatus");
					System.out.println("Present status "+dpstatus);
					String dfbid = jsonObject.getString("facebookid");
					System.out.println("Facebook id "+dfbid);
					String ddispho = jsonObject.getString("isphone");
					System.out.println("disphone "+ddispho);
					String ddisadd = jsonObject.getString("isaddress");
					System.out.println("disaddress "+ddisadd);
					String ddispic = jsonObject.getString("isphoto");
					System.out.println("disphoto "+ddispic);
					String dcourse = jsonObject.getString("course");
					System.out.println("dcourse "+dcourse);
					String dwcomname = jsonObject.getString("wcompanyname");
					System.out.println("dwcompanyname "+dwcomname);
					String dwemail = jsonObject.getString("wemail");
					System.out.println("dwemail "+dwemail);
					String dwconno = jsonObject.getString("wcontactno");
					System.out.println("dwcontactno "+dwconno);
					String dwnoofemployee = jsonObject.getString("wnoofemployee");
					System.out.println("dwnoofempoyee "+dwnoofemployee);
					String dwjobdes = jsonObject.getString("wjobdesignation");
					System.out.println("dwjobdesignation "+dwjobdes);
					String dwjobvac = jsonObject.getString("wjobvacancy");
					System.out.println("dwjobvacancy "+dwjobvac);
					String dscomname = jsonObject.getString("scompanyname");
					System.out.println("dscompanyname "+dscomname);
					String dsnatureof = jsonObject.getString("snatureofactivity");
					System.out.println("dsnatureofactivity "+dsnatureof);
					String dscity = jsonObject.getString("scity");
					System.out.println("dscity "+dscity);
					String dsemail = jsonObject.getString("semail");
					System.out.println("dsemail "+dsemail);
					String dsjobvac = jsonObject.getString("sjobvacancy");
					System.out.println("dsjobvacancy "+dsjobvac);
					String dsecondemail = jsonObject.getString("secondemail");
					System.out.println("secondemail "+dsecondemail);
					String dsnoofemployee = jsonObject.getString("snoofemployee");
					System.out.println("dsnoofemployee "+dsnoofemployee);
					String dcollegename = jsonObject.getString("collegename");
					System.out.println("dcollegename "+dcollegename);
					String dcollegelocation = jsonObject.getString("collegelocation");
					System.out.println("dcollegeloc "+dcollegelocation);
					String dwloc = jsonObject.getString("wlocation");
					System.out.println("dwloc "+dwloc);
					String dwaddress = jsonObject.getString("waddress");
					System.out.println("dwaddress "+dwaddress);
					String dsloc = jsonObject.getString("slocation");
					System.out.println("dsloc "+dsloc);
					String dsaddress = jsonObject.getString("saddress");
					System.out.println("dsaddress "+dsaddress);
					disimpres = jsonObject.getString("isimpres");
					System.out.println("disimpres "+disimpres);
					String dnickname=jsonObject.getString("nickname");
					System.out.println("dnickname "+dnickname);
					// Each valid element opens its own DataBase, inserts one row and closes it
					// again. The argument order differs from the read order (dwnoofemployee, for
					// example, is passed after dsaddress), so any change must follow
					// AddAlumnidetails' parameter list. Valid is committed per element, so a later
					// exception still leaves it set.
					database = new DataBase(LoadingAcivity.this);
					database.AddAlumnidetails(dName, dRegno, dRollno, dDepart, dEmail, ddob, dgender, daddress, dloc, ddis, dpincode, dstate, dmobileno, dyoj, dyop, dmarrstatus, dpstatus, dfbid, ddispho, ddisadd, ddispic, dcourse, dwcomname,dwemail,dwconno,dwjobdes,dwjobvac,dscomname,dsnatureof,dscity,dsemail,dsjobvac,dsecondemail,dsnoofemployee, dcollegename, dcollegelocation, dwloc, dwaddress, dsloc, dsaddress, dwnoofemployee, disimpres, dnickname);
					database.close();
					System.out.println("saved!!!!!!!!");
					preferences = PreferenceManager.getDefaultSharedPreferences(LoadingAcivity.this);
					Editor editor = preferences.edit();
					editor.putInt("Valid", 1);
					editor.commit();
				}
			}
			// dRollno is static, so when no element of this reply is valid the download uses
			// whatever value it held before; the file name is that roll number plus .jpg.
			downloadimagefromurl(dRollno);
		} catch (Exception jsone) {
			System.out.println("Jsone "+jsone);
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(LoadingAcivity.this);
		// Valid is read back from preferences rather than from this reply, so a 1 committed by any
		// earlier run also sets Firstcheck; nothing here resets Valid to 0.
		int val=preferences.getInt("Valid", 0);
		System.out.println("Valid to set "+val);
		if(val == 1){
			System.out.println("Inside Valid");
			preferences = PreferenceManager.getDefaultSharedPreferences(LoadingAcivity.this);
			Editor editor = preferences.edit();
			editor.putBoolean("Firstcheck", true);
			editor.commit();
		}
	}

	/**
	 * Posts isinstalled=1 with the given address and prints the reply; nothing is parsed or stored
	 * apart from the shared result field.
	 */
	public void isinstalled(String mail){
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("isinstalled", "1"));
			nameValuePairs.add(new BasicNameValuePair("emailid", mail));
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.vendor.example/alumni1/alumnidetails/update_isinstalled.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
		}

		catch (Exception e) {
			Log.e("Http Error", "Error in http connection" + e.toString());
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "iso-8859-1"), 8);
			responseText = new StringBuilder();
			responseText.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null) {
				responseText.append(line + "\n");
			}
			inputStream.close();
			result = responseText.toString();
			System.out.println("Is installed Result "+result);
		}
		catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Fetches img plus .jpg, decodes it to a Bitmap and re-encodes it as JPEG at quality 85 into
	 * College/Images on external storage, overwriting any file of the same name. mkdirs creates
	 * the folder on first use and simply returns false when it already exists. Every failure, from
	 * the connection to the write, is caught and only printed.
	 */
	public void downloadimagefromurl(String img) {
		try {
			System.out.println("inside");
			URL url = new URL(CommonUtilities.url("https://www.college.example/alumni/app_android/images/" + img + ".jpg"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(input);
			File filePatch = new File(Environment.getExternalStorageDirectory(),
					"College/Images/");
			filePatch.mkdirs();
			path = filePatch.getPath();
			String filePath = path + "/" + img + ".jpg";
			// The canonical-path check stops a name containing path parts from writing outside the
			// folder. With img "../x", the target resolves to College/x.jpg, the check fails, and
			// the IOException is caught below before any file is opened.
			if (!isInsideFolder(filePatch, new File(filePath))) {
				throw new IOException("Invalid image name: " + img);
			}
			FileOutputStream fos = new FileOutputStream(filePath);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(CompressFormat.JPEG, 85, stream); // JPEG quality, 0 (worst) to 100 (best)
			byte[] byteArray = stream.toByteArray();
			fos.write(byteArray);
			fos.close();
			System.out.println("Downoaded and Saved");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like downloadimagefromurl, except that img is the full file name with no .jpg appended
	 * and the server folder is Images with a capital I; the saved bytes are JPEG whatever
	 * extension img carries.
	 */
	public void downloadimagefromurl1(String img) {
		try {
			URL url = new URL(CommonUtilities.url("https://www.college.example/alumni/app_android/Images/" + img));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(input);
			File filePatch = new File(Environment.getExternalStorageDirectory(),
					"College/Images/");
			filePatch.mkdirs();
			path = filePatch.getPath();
			String filePath = path + "/" + img;
			if (!isInsideFolder(filePatch, new File(filePath))) {
				throw new IOException("Invalid image name: " + img);
			}
			FileOutputStream fos = new FileOutputStream(filePath);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(CompressFormat.JPEG, 85, stream); // JPEG quality, 0 (worst) to 100 (best)
			byte[] byteArray = stream.toByteArray();
			fos.write(byteArray);
			fos.close();
			System.out.println("Downoaded and Saved");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The separator is appended so a sibling folder sharing the prefix does not pass: with base
	 * /sd/College/Images, /sd/College/Images2/a.jpg fails and /sd/College/Images/a.jpg passes. The
	 * folder itself also fails, since its path lacks the trailing separator. getCanonicalPath
	 * resolves dot segments and symbolic links before the comparison.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base + File.separator);
	}

	/**
	 * Posts Rollno and takes GenFName from each array element, so the last element wins, then
	 * saves it as PhotoName and downloads it with .jpg appended. An empty array saves and
	 * downloads whatever the static dPhoto held before.
	 */
	public void getphoto(String rollno) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		try {
			System.out.println("Roll no image "+rollno);
			nameValuePairs.add(new BasicNameValuePair("Rollno",rollno));
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/college/getimg.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "iso-8859-1"), 8);
			System.out.println(reader);
			responseText = new StringBuilder();
			responseText.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null) {
				responseText.append(line + "\n");
			}
			inputStream.close();
			result = responseText.toString();
			System.out.println("result "+result);
		} catch (Exception e) {
			System.out.println(e);
		}
		try {
			jArray = new JSONArray(result);
			for (int loopIndex = 0; loopIndex < jArray.length(); loopIndex++) {
				JSONObject jsonObject = jArray.getJSONObject(loopIndex);
				dPhoto = jsonObject.getString("GenFName");
				System.out.println("dPhoto"+ dPhoto);
			}
			preferences = PreferenceManager.getDefaultSharedPreferences(LoadingAcivity.this);
            Editor editor = preferences.edit();
        	editor.putString("PhotoName", dPhoto);
        	editor.commit();
			downloadimagefromurl(dPhoto);
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Sends the same account form as getalumnidetails to another endpoint and, for each valid
	 * element, stores its isimpres flag against the roll number. When the last disimpres is "1",
	 * it fetches the uploaded photo name and downloads that file unless College/Images already
	 * holds it. If disimpres is still null, equals throws and the outer catch ends the method.
	 */
	public void loadimageuploadstatus()
	{
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		try {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
			Account[] accounts = AccountManager.get(getApplication()).getAccounts();
			int c = 1;
			nameValuePairs.add(new BasicNameValuePair("totemail", Integer.toString(accounts.length)));
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					System.out.println("Mail id "+account.name);
					nameValuePairs.add(new BasicNameValuePair("emailid" + c,
							account.name));
					 email = account.name;
					c++;
				}
			}
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/alumni_details.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
		}

		catch (Exception e) {
			Log.e("Http Error", "Error in http connection" + e.toString());
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "iso-8859-1"), 8);
			System.out.println(reader);
			responseText = new StringBuilder();
			responseText.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null) {
				responseText.append(line + "\n");
			}
			inputStream.close();
			result = responseText.toString();
			System.out.println("result "+result);
		}

		catch (Exception e) {
			System.out.println(e);
		}

		try {
			jArray = new JSONArray(result);
			
				for (int loopIndex = 0; loopIndex < jArray.length(); loopIndex++) {
					JSONObject jsonObject = jArray.getJSONObject(loopIndex);
					int validservice = jsonObject.getInt("isvalid");
					System.out.println("Valid "+validservice);
					if(validservice == 1){
						dRollno = jsonObject.getString("rollno");
						System.out.println("dRollno"+dRollno);
						disimpres = jsonObject.getString("isimpres");
						System.out.println("is impress"+disimpres);
						database = new DataBase(LoadingAcivity.this);
						database.updateisimpress(dRollno, disimpres);
						database.close();
					}
				}
				if(disimpres.equals("1"))
				{
					loaduploadedphotoname();
					preferences = PreferenceManager.getDefaultSharedPreferences(LoadingAcivity.this);
					// NewPhoto is read back after loaduploadedphotoname commits it; if that call
					// stored nothing, this is whatever an earlier run saved, or null.
					String dPhoto=preferences.getString("NewPhoto", null);
					System.out.println("dphoto "+dPhoto);
					path = Environment.getExternalStorageDirectory().getAbsolutePath();
					File file = new File(path+"/College/Images/" + dPhoto);
					if(!file.exists())
					{
						downloadimagefromurl1(dPhoto);
					}
				}
			}catch(Exception jsone){
			System.out.println(jsone);
		}
	}
	
	/**
	 * Posts the static dRollno, so it gives a useful reply only after dRollno has been set from an
	 * earlier reply. Each element's imgname is committed to NewPhoto in turn, leaving the last one
	 * stored.
	 */
	public void loaduploadedphotoname()
	{
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Rollno", dRollno));
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/getalumniphoto.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
		}

		catch (Exception e) {
			Log.e("Http Error", "Error in http connection" + e.toString());
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "iso-8859-1"), 8);
			responseText = new StringBuilder();
			responseText.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null) {
				responseText.append(line + "\n");
			}
			inputStream.close();
			result = responseText.toString();
		}

		catch (Exception e) {
			System.out.println(e);
		}

		try {
			jArray = new JSONArray(result);
			for (int loopIndex = 0; loopIndex < jArray.length(); loopIndex++) {
				JSONObject jsonObject = jArray.getJSONObject(loopIndex);
				auploadedphoto= jsonObject.getString("imgname");
				System.out.println("auploadedphoto "+auploadedphoto);
				preferences = PreferenceManager.getDefaultSharedPreferences(LoadingAcivity.this);
				Editor editor = preferences.edit();
				editor.putString("NewPhoto", auploadedphoto);
				editor.commit();
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Queries the provider at URI with android_id as the selection argument. When the first row
	 * has at least two columns, it parses the second as a decimal long and returns it in hex, so
	 * "255" becomes "ff"; a non-numeric or out-of-range value leaves the result null. The cursor
	 * is then closed.
	 */
	public static String getAndroidId(Context context) {
        String[] params = {ID_KEY};
        String columnValue = null;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor mCursor = contentResolver.query(URI, null, null, params, null);

        // query gives null on a device without the provider; the id is then null.
        if (mCursor != null && mCursor.moveToFirst()) {
            if (mCursor.getColumnCount() >= 2) {
                try {
                    Long mAndroidId = Long.parseLong(mCursor.getString(1));
                    columnValue = Long.toHexString(mAndroidId);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return columnValue;
    }
	
/**
 * Drives progressBar from a worker thread. Each pass adds 3 to progressStatus, posts the value to
 * the UI thread through handler, then sleeps 400 ms with a connection or 100 ms without. From 0,
 * it takes 34 passes to reach 102, about 13.6 s online. The posted Runnable reads progressStatus
 * when it runs; once it sees 100 or more, it opens MainActivity, except on a first run with no
 * connection, where it only shows a toast.
 */
public void loadprogress() {
		
		// Start lengthy operation in a background thread
		new Thread(new Runnable() {
			public void run() {
				while (progressStatus < 100) {
					preferences = PreferenceManager.getDefaultSharedPreferences(LoadingAcivity.this);

					firstcheck = preferences.getBoolean("Firstcheck",
							Boolean.getBoolean(""));
					if (firstcheck == false) {
						// Both branches add 3, so the Firstcheck value read on each pass does not
						// change the step; it only decides what the posted Runnable does at 100.
						progressStatus += 3;
					}
					if (firstcheck) {
						progressStatus += 3;
					}
					handler.post(new Runnable() {
						public void run() {
							progressBar.setProgress(progressStatus);
							if (progressStatus >= 100) {
								if (firstcheck == false) {
									connectionDetector = new ConnectionDetector(
											getApplicationContext());

									networkstatus = connectionDetector
											.connectiontointernet();

									if (networkstatus == false) {
										
										Toast.makeText(
														getApplicationContext(),
														"Check Your Connection",
														Toast.LENGTH_SHORT)
												.show();
									} else {
										Intent intent = new Intent(
												LoadingAcivity.this,
												MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("Loadval", 1);
										startActivity(intent);
										finish();
									}
								} else {
									Intent intent = new Intent(
											LoadingAcivity.this,
											MainActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("Loadval", 1);
									startActivity(intent);
									finish();
								}
							}
						}
					});
					try {
						connectionDetector = new ConnectionDetector(
								getApplicationContext());

						networkstatus = connectionDetector
								.connectiontointernet();

						// The connection is checked again on every pass to pick the pause, so
						// going offline partway through makes the bar finish sooner.
						if (networkstatus == true) {
							// Normal loading sleep
							Thread.sleep(400);
						} else {
							// No connection sleep
							Thread.sleep(100);
						}
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

}

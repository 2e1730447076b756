/*
 * Runs the app's home screen: a ViewFlipper of pages the user swipes between, whose section images
 * open full-screen PopupWindow panels for about, admission, facilities, departments, placements,
 * contact and document downloads. All touches on the pages feed one GestureDetector; an image's
 * touch listener only stores a code in caseval, and the detector's single-tap callback opens the
 * matching panel. When started with Loadval 1, onCreate reads the stored Valid flag, loads the
 * alumnus row into static fields through getdatafromdb, then shows the welcome popup, which can
 * lead to a one-time guide window and a birthday greeting. PDF downloads run in DownloadFileAsync,
 * which shares the filename, downloadurl, total and len1 fields with the click handlers that start
 * it, and ends by calling openpdf.
 */
package com.brinoria.bharath;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.brinoria.bharathfacebook.LoadFacebookAlbum;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each panel method stores its window in popuplayout, replacing the earlier reference;
 * popuplayout1 holds only the birthday greeting, so it can be dismissed on its own while
 * popuplayout still refers to the guide or welcome popup.
 */
@SuppressWarnings("deprecation")
@SuppressLint({ "ClickableViewAccessibility", "SimpleDateFormat" })
public class MainActivity extends Activity {

	ViewFlipper mViewFlipper;
	private Context mContext;
	// Minimum horizontal travel, in pixels, between the down and up events for onFling to treat
	// the motion as a swipe.
	private static final int SWIPE_MIN_DISTANCE = 120;
	// Minimum horizontal fling speed, in pixels per second as GestureDetector reports it. Both
	// limits must be exceeded: a 150-pixel drag at 150 px/s flips no page.
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	Typeface font, typeface;

	// Created once, when the activity is constructed, and shared by all five touch listeners set
	// in onCreate, so taps and flings on any page reach the same SwipeGestureDetector.
	private final GestureDetector detector = new GestureDetector(
			new SwipeGestureDetector());

	ImageView imabout, imadmission, imfacillites, imdepart, implacement,
			imcontact, imfacebook, imtwitter, imyoutube, share, download,
			immoreapp;
	ImageView imgoogleplus, impager;
	TextView click, quote;
	// caseval holds the section whose image was touched last. onSingleTapUp dispatches on it and
	// then resets it, so a later tap on blank space opens nothing. 0 selects no action.
	int caseval, loadval = 0;
	// Static, so it keeps the last unread-notification count across activity instances; if the
	// database read in onCreate throws, the earlier value (0 on a first run) still decides the
	// badge background and the blink in validuserpopup.
	static int count;

	Button newnotify;
	boolean isInstalled;

	DataBase database;
	Cursor cursor;

	View popUpView;
	PopupWindow popuplayout, popuplayout1;

	// Filled by getdatafromdb from the first alumni row; validuserpopup reads aname, arollno and
	// adob from here. Being static, the values outlive the instance that loaded them.
	static String aregno, aname, arollno, aemail, adob, agender, adept,
			aaddress, alocation, adistrict, apincode, astate, amobileno, ayoj,
			ayop, amartialstatus, apresentstatus, afacebookid, aisimpres;
	static String dPhoto;

	protected static final String PROFILE_FACEBOOK_APP_ID = null;

	SharedPreferences preferences;
	ImageView photoView;

	// Last decoded photo; decodeFile both writes this field and returns it.
	Bitmap bmp;

	LinearLayout visionlay, visiontxt, managlay, managetxt, qualitylay,
			qualitytxt, hostellay, hosteltxt, transportlay, transporttxt,
			librarylay, librarytxt;
	LinearLayout internetlay, internettxt, impresslay, impresstxt,
			nithraedulay, nithraedutxt;
	LinearLayout appdevlay, appdevtxt, embeddedlay, embeddedtxt;
	ImageView ivision, imanage, iquality, ihostel, itransport, ilibrary,
			iinternet;
	ImageView iimpress, inithraedu, iappdev, iembedded;
	LinearLayout civillay, civiltxt, mechlay, mechtxt, ecelay, ecetxt,
			eeelay, eeetxt, complay, comptxt;
	ImageView icivil, imech, iece, ieee, icomp;
	// quidewinval mirrors the QuideWindow preference (0 until the guide has been shown); valid
	// mirrors the Valid preference read in onCreate.
	int quidewinval, valid;
	// Loop index and row count used by getdatafromdb, kept as fields rather than locals.
	int i, k;
	// Date of birth as dd/MM, set by the birthday check and compared with today's date in the same
	// format.
	String studdob;
	boolean networkstatus;
	boolean firstcheck;
	ConnectionDetector connectionDetector;

	TextView cancel, ok, collname;

	// filename names the PDF under <external storage>/Bharath/Download; click handlers set it and
	// DownloadFileAsync and openpdf read it later, so it has to stay unchanged while a download
	// runs.
	String filename = null, path = null;
	// Read by doInBackground through this field, not through the argument passed to execute.
	String downloadurl;
	String packageName;
	File file;

	// Bytes received so far in the current download. Callers reset it to 0 before each execute,
	// because the progress percentage is computed from it.
	long total;

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	// One dialog reused for every download: shown in onPreExecute, dismissed in onPostExecute.
	private ProgressDialog mProgressDialog;
	Boolean tmp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewflipper);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);

		// Loadval 1 asks for the welcome popup. With no extras, b is null, the resulting
		// NullPointerException is caught, and loadval keeps its initial 0.
		try {
			Bundle b = getIntent().getExtras();
			loadval = b.getInt("Loadval");
		} catch (Exception e) {
			System.out.println(e);
		}

		// initiate Progress Dialog
		mContext = this;
		mProgressDialog = new ProgressDialog(MainActivity.this);
		mProgressDialog.setMessage("Downloading file..");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the back key cannot hide it mid-download; only onPostExecute
		// dismisses it.
		mProgressDialog.setCancelable(false);

		mViewFlipper = (ViewFlipper) findViewById(R.id.view_flip);

		fliplayout = (LinearLayout) findViewById(R.id.fliplay);
		fliplayout1 = (LinearLayout) findViewById(R.id.fliplay1);
		fliplayout2 = (LinearLayout) findViewById(R.id.fliplay2);
		fliplayout3 = (LinearLayout) findViewById(R.id.fliplay3);

		// Each page listener returns true so the view consumes ACTION_DOWN and keeps receiving the
		// rest of the gesture. GestureDetector needs the whole down–move–up sequence to recognise
		// a fling or a single tap up.
		mViewFlipper.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				detector.onTouchEvent(event);
				return true;
			}
		});

		// The four page layouts forward to the same detector, so swipes and taps work wherever the
		// finger lands on a page.
		fliplayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				detector.onTouchEvent(event);
				return true;
			}
		});
		fliplayout1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				detector.onTouchEvent(event);
				return true;
			}
		});
		fliplayout2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				detector.onTouchEvent(event);
				return true;
			}
		});
		fliplayout3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				detector.onTouchEvent(event);
				return true;
			}
		});

		font = Typeface.createFromAsset(getAssets(), "ARCHITRN.TTF");
		typeface = Typeface.createFromAsset(getAssets(), "MISTRAL.TTF");

		imabout = (ImageView) findViewById(R.id.aboutus);
		imadmission = (ImageView) findViewById(R.id.admission);
		imfacillites = (ImageView) findViewById(R.id.facilities);
		imdepart = (ImageView) findViewById(R.id.department);
		implacement = (ImageView) findViewById(R.id.placement);
		imcontact = (ImageView) findViewById(R.id.contactus);
		imfacebook = (ImageView) findViewById(R.id.facebook);
		imtwitter = (ImageView) findViewById(R.id.twitter);
		imyoutube = (ImageView) findViewById(R.id.youtube);
		click = (TextView) findViewById(R.id.txtdeveloped);
		newnotify = (Button) findViewById(R.id.notificationbut);
		download = (ImageView) findViewById(R.id.downloadbut);
		share = (ImageView) findViewById(R.id.sharebut);

		immoreapp = (ImageView) findViewById(R.id.moreapps);

		// Opens the policy screen only when ConnectivityManager reports a connected network;
		// otherwise it shows a toast.
		Button pp_but = (Button) findViewById(R.id.pp_but);
		pp_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isNetworkAvailable()) {
					Intent i = new Intent(MainActivity.this, Main_policy.class);
					startActivity(i);
				} else {
					Toast.makeText(getApplicationContext(),
							"Please connect to your internet",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Counts stored notifications for the badge. Any exception skips the rest of the block,
		// leaving the badge text as laid out and count at its previous value.
		try {
			database = new DataBase(MainActivity.this);
			cursor = database.getAllgcm();
			count = cursor.getCount();
			cursor.close();
			database.close();
			newnotify.setText(String.valueOf(count));
		} catch (Exception e) {
		}

		// At least one stored notification selects the unread background; for example, count 3
		// shows the text 3 on unreadbg.
		if (count > 0) {
			newnotify.setBackgroundResource(R.drawable.unreadbg);
		} else {
			newnotify.setBackgroundResource(R.drawable.notificationbg);
		}

		// The welcome popup appears only for Loadval 1. A Valid of 1 loads the alumnus first so
		// the popup can show the name and photo, 0 shows it as Guest, and any other stored value
		// shows nothing.
		if (loadval == 1) {
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			valid = preferences.getInt("Valid", 0);

			if (valid == 1) {
				// Must run before validuserpopup(1), which reads aname and arollno from the
				// statics it fills.
				getdatafromdb();
				validuserpopup(1);

			}

			if (valid == 0) {

				validuserpopup(0);

			}

		}

		// Opens the notification screen; immoreapp below opens the same screen.
		newnotify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, GcmDisplay.class);
				startActivity(i);
			}

		});

		// Returns false, so the touch is not consumed here; showpopup runs later from
		// onSingleTapUp once caseval is 15.
		download.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				caseval = 15;
				return false;
			}
		});

		click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent developerIntent = null;
				// Tries the link with FLAG_ACTIVITY_CLEAR_TOP first and, if starting the activity
				// throws, retries the same address without the flag.
				try {
					developerIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://developer.example/"));

					developerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(developerIntent);
				} catch (Exception e) {
					developerIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://developer.example/"));
					startActivity(developerIntent);
				}

			}
		});

		// Hands a plain-text store link to whichever app the user picks in the chooser.
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent sp = new Intent(Intent.ACTION_SEND);
				sp.setType("text/plain");
				sp.putExtra(Intent.EXTRA_SUBJECT, "Take a Look at Sample Alumni");
				sp.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.brinoria.bharath");
				startActivity(Intent.createChooser(sp, "Share via"));
			}
		});

		// Section images only record a code and return false; the detector's single tap reads it.
		// Codes used here: 1 about, 3 admission, 4 facilities, 5 departments, 8 placements, 14
		// contact, 15 downloads.
		imabout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				caseval = 1;
				return false;
			}
		});

		imadmission.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				caseval = 3;
				return false;
			}
		});

		imfacillites.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				caseval = 4;
				return false;
			}
		});
		imdepart.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				caseval = 5;
				return false;
			}
		});

		implacement.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				caseval = 8;
				return false;
			}
		});

		immoreapp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, GcmDisplay.class);
				startActivity(i);
			}
		});
		imcontact.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				caseval = 14;
				return false;
			}
		});
		// The fb: URI resolves only when an app handles it; otherwise startActivity throws
		// ActivityNotFoundException and the catch opens the web page instead.
		imfacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("fb://profile/100000000000000"));
					facebookIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(facebookIntent);

				} catch (Exception e) {
					Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/sampleinstitute"));
					startActivity(facebookIntent);
				}

			}
		});

		// Same app-first, web-fallback order as the Facebook button.
		imtwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					Intent twitterIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("twitter://user?screen_name=sampleinstitute"));
					twitterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(twitterIntent);

				} catch (Exception e) {

					Intent twitterIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.twitter.com/sampleinstitute"));
					startActivity(twitterIntent);
				}
			}
		});

		// Opens the web address directly, with no app-specific URI tried first.
		imyoutube.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent youtubeIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.youtube.com/sampleinstitute"));
				youtubeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(youtubeIntent);

			}
		});

	}

	// Shows the welcome popup, with the alumnus name and photo for val 1 or Guest otherwise. Its
	// enter button closes it and, on first use, shows the guide window, whose touch leads to the
	// birthday check; on later uses the birthday check runs at once. A greeting appears only for
	// val 1, and only when today's dd/MM equals that of the stored date of birth.
	public void validuserpopup(int val) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(10, 0, 10, 0);
		layoutParams.gravity = Gravity.CENTER;

		LayoutInflater layoutInflater = getLayoutInflater();
		popUpView = layoutInflater.inflate(R.layout.validuser, null);

		popUpView.setLayoutParams(layoutParams);
		popuplayout = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
		// showAtLocation needs the activity window to be attached, which it is not yet during
		// onCreate; posting to the decor view defers the call until the view is set up, and the
		// catch drops a failed show.
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				try {
					popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

				} catch (Exception e) {
				}
			}

		});

		// The popup's views exist from inflation, so they can be filled in now, before the posted
		// show runs.
		photoView = (ImageView) popUpView.findViewById(R.id.validuserphoto);
		Button enter = (Button) popUpView.findViewById(R.id.enterbut);

		TextView vuser = (TextView) popUpView.findViewById(R.id.validusertxt);

		// Photo path is <external storage>/College/Images/<arollno>.jpg. If the file is missing or
		// unreadable, decodeFile yields null (on a first call) and the default picture is used.
		if (val == 1) {
			vuser.setText(aname);
			String p = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/College/Images/"
					+ arollno
					+ ".jpg";

			File imgFile = new File(p);
			bmp = decodeFile(imgFile);

			if (bmp != null) {
				photoView.setImageBitmap(bmp);
			} else {
				photoView.setImageResource(R.drawable.defaultpr);
			}

		} else {
			vuser.setText("Guest");
		}

		// popuplayout is reassigned to the guide window inside this handler, so any later dismiss
		// through the field targets the guide rather than the welcome popup.
		enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				popuplayout.dismiss();

				preferences = PreferenceManager
						.getDefaultSharedPreferences(MainActivity.this);
				// 0 means the guide has never been shown; the key is spelled QuideWindow and must
				// match the write further down.
				quidewinval = preferences.getInt("QuideWindow", 0);

				if (quidewinval == 0) {
					View popUpView = getLayoutInflater().inflate(
							R.layout.guidewindow, null);

					popuplayout = new PopupWindow(popUpView,
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, true);
					popuplayout
							.setAnimationStyle(android.R.style.Animation_Dialog);
					popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

					// Any touch on the guide closes it and then runs the birthday check; returning
					// false leaves the touch unconsumed.
					popUpView.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							popuplayout.dismiss();

							if (val == 1) {

								// Today and the stored date are both formatted as dd/MM, so the
								// year is ignored: a stored 15/08/1990 parses its leading 15/08,
								// which formats back to 15/08 and matches on every 15 August.
								Calendar c = Calendar.getInstance();
								System.out.println("Current time => "
										+ c.getTime());
								SimpleDateFormat df = new SimpleDateFormat(
										"dd/MM");
								String currentdate = df.format(c.getTime());
								System.out.println("Current date "
										+ currentdate);
								// A null or unparseable adob throws, is printed, and leaves
								// studdob unchanged, so no greeting appears unless an earlier
								// parse has already set it.
								try {
									Date d1 = df.parse(adob);
									studdob = df.format(d1);
									System.out.println("Student dob "
											+ df.format(d1));
								} catch (Exception e) {
									System.out.println(e);
								}

								if (currentdate.equals(studdob)) {

									View popUpView = getLayoutInflater()
											.inflate(R.layout.birthdaywishes,
													null);

									// Kept in popuplayout1, apart from popuplayout, so the
									// greeting is dismissed independently of the guide.
									popuplayout1 = new PopupWindow(popUpView,
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT, true);

									popuplayout1
											.setAnimationStyle(android.R.style.Animation_Dialog);
									// A background drawable is set because the popup needs one for
									// setOutsideTouchable to close it on a tap outside.
									popuplayout1
											.setBackgroundDrawable(new BitmapDrawable());
									popuplayout1.setOutsideTouchable(true);
									popuplayout1.showAtLocation(popUpView,
											Gravity.CENTER, 0, 0);

									WebView wv = (WebView) popUpView
											.findViewById(R.id.webviewload);

									// The greeting page comes from the app's assets; the name from
									// aname is shown in a separate TextView of the same layout.
									wv.loadUrl("file:///android_asset/birthday.html");

									TextView studname = (TextView) popUpView
											.findViewById(R.id.studname);

									studname.setText(aname);

									popUpView
											.setOnTouchListener(new OnTouchListener() {

												@Override
												public boolean onTouch(View v,
														MotionEvent event) {

													popuplayout1.dismiss();
													return false;
												}

											});

									// The WebView handles touches over its own area, so the root's
									// listener alone would not see them; both close the greeting.
									wv.setOnTouchListener(new OnTouchListener() {

										@Override
										public boolean onTouch(View v,
												MotionEvent event) {

											popuplayout1.dismiss();
											return false;
										}

									});

								}
							}
							return false;
						}
					});

					// Remember that the guide window has been shown
					preferences = PreferenceManager
							.getDefaultSharedPreferences(MainActivity.this);
					// The flag is written as soon as the guide is shown, not when it is closed, so
					// the guide appears once even if the activity ends before it is touched.
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("QuideWindow", 1);
					editor.commit();

				} else {

					// Guide already seen: the birthday check runs right after the welcome popup
					// closes, with the same dd/MM comparison as above.
					if (val == 1) {

						Calendar c = Calendar.getInstance();
						System.out.println("Current time => " + c.getTime());
						SimpleDateFormat df = new SimpleDateFormat("dd/MM");
						String currentdate = df.format(c.getTime());
						System.out.println("Current date " + currentdate);
						try {
							Date d1 = df.parse(adob);
							studdob = df.format(d1);
							System.out.println("Student dob " + df.format(d1));
						} catch (Exception e) {
							System.out.println(e);
						}

						if (currentdate.equals(studdob)) {

							View popUpView = getLayoutInflater().inflate(
									R.layout.birthdaywishes, null);

							popuplayout1 = new PopupWindow(popUpView,
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT, true);

							popuplayout1
									.setAnimationStyle(android.R.style.Animation_Dialog);
							popuplayout1
									.setBackgroundDrawable(new BitmapDrawable());
							popuplayout1.setOutsideTouchable(true);
							popuplayout1.showAtLocation(popUpView,
									Gravity.CENTER, 0, 0);

							WebView wv = (WebView) popUpView
									.findViewById(R.id.webviewload);

							wv.loadUrl("file:///android_asset/birthday.html");

							TextView studname = (TextView) popUpView
									.findViewById(R.id.studname);

							studname.setText(aname);

							popUpView.setOnTouchListener(new OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {

									popuplayout1.dismiss();
									return false;
								}

							});

							wv.setOnTouchListener(new OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {

									popuplayout1.dismiss();
									return false;
								}

							});

							popuplayout1.setOutsideTouchable(true);
						}

					}

				}

			}
		});

		// The badge blinks while unread notifications exist; count is the static set in onCreate.
		if (count > 0) {
			Animation startAnimation;
			startAnimation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.blink);
			newnotify.startAnimation(startAnimation);
		}

	}

	// Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
	// power-of-two sample size that brings the longer side near 560. For 2000x1500, dspro is 0.28,
	// log(0.28)/log(0.5) is 1.84, which rounds to 2, so scale is 4 and the bitmap is 500x375. For
	// 800x600, the exponent 0.51 rounds to 1, giving scale 2 and 400x300.
	private Bitmap decodeFile(File f) { // you can decode a file into a Bitmap
		try { // decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			// With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
			// and outHeight; the stream is then closed and a fresh one opened for the real decode.
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			int REQUIRED_SIZE = 560;

			int scale = 1;
			// only downsample images larger than the required size
			if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
				// Because the exponent is rounded, the result can land below or above 560: a long
				// side of 1000 gives scale 2 and 500, while 1700 gives exponent 1.6, rounded to 2,
				// scale 4 and 425.
				int max_length = Math.max(o.outHeight, o.outWidth);
				double dspro = (double) REQUIRED_SIZE / max_length;
				scale = (int) Math.pow(2,
						(int) Math.round(Math.log(dspro) / Math.log(0.5)));
			}

			// decode with the computed sample size
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			bmp = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			// The new bitmap goes back through the bmp field; on an exception, such as
			// FileInputStream failing on a missing file, the catch falls through and returns
			// whatever bmp already held.
			return bmp;

		} catch (Exception e) {
			System.out.println(e);
		}
		return bmp;
	}

	// Loads the alumnus into the static fields that validuserpopup reads and appends each value to
	// data. An empty table only shows the No Data toast, and any exception is swallowed.
	public void getdatafromdb() {
		try {

			database = new DataBase(this);

			cursor = database.getallalumidetails();
			k = cursor.getCount();
			if (k == 0) {
				Toast.makeText(getApplication(), "No Data", Toast.LENGTH_SHORT)
						.show();
			}

			if (k != 0) {

				// moveToPosition(0) is used on every pass, so each pass reads the first row: the
				// statics hold row 0, and data gains the same nineteen values once per counted
				// row, for example 38 entries for a two-row cursor.
				for (i = 0; i < k; i++) {

					if (cursor.moveToPosition(0)) {

						int columnindex;

						// Columns are found by name and every value is read as a string, whatever
						// its stored type.
						columnindex = cursor.getColumnIndex("Name");
						aname = cursor.getString(columnindex);

						data.add(aname);

						columnindex = cursor.getColumnIndex("Rollno");
						arollno = cursor.getString(columnindex);

						data.add(arollno);

						columnindex = cursor.getColumnIndex("Regno");
						aregno = cursor.getString(columnindex);

						data.add(aregno);

						columnindex = cursor.getColumnIndex("Email");
						aemail = cursor.getString(columnindex);

						data.add(aemail);

						columnindex = cursor.getColumnIndex("DOB");
						adob = cursor.getString(columnindex);

						data.add(adob);

						columnindex = cursor.getColumnIndex("Dept");
						adept = cursor.getString(columnindex);

						data.add(adept);

						columnindex = cursor.getColumnIndex("Gender");
						agender = cursor.getString(columnindex);

						data.add(agender);

						columnindex = cursor.getColumnIndex("Address");
						aaddress = cursor.getString(columnindex);

						data.add(aaddress);

						columnindex = cursor.getColumnIndex("Location");
						alocation = cursor.getString(columnindex);

						data.add(alocation);

						columnindex = cursor.getColumnIndex("District");
						adistrict = cursor.getString(columnindex);

						data.add(adistrict);

						columnindex = cursor.getColumnIndex("Pincode");
						apincode = cursor.getString(columnindex);

						data.add(apincode);

						columnindex = cursor.getColumnIndex("State");
						astate = cursor.getString(columnindex);

						data.add(astate);

						columnindex = cursor.getColumnIndex("Mobileno");
						amobileno = cursor.getString(columnindex);

						data.add(amobileno);

						columnindex = cursor.getColumnIndex("YOJ");
						ayoj = cursor.getString(columnindex);

						data.add(ayoj);

						columnindex = cursor.getColumnIndex("YOP");
						ayop = cursor.getString(columnindex);

						data.add(ayop);

						columnindex = cursor.getColumnIndex("MaritalStatus");
						amartialstatus = cursor.getString(columnindex);

						data.add(amartialstatus);

						columnindex = cursor.getColumnIndex("PresentStatus");
						apresentstatus = cursor.getString(columnindex);

						data.add(apresentstatus);

						columnindex = cursor.getColumnIndex("Facebookid");
						afacebookid = cursor.getString(columnindex);

						data.add(afacebookid);

						columnindex = cursor.getColumnIndex("Isimpres");
						aisimpres = cursor.getString(columnindex);

						data.add(aisimpres);

					}
				}
			}
			cursor.close();
			database.close();
		} catch (Exception e) {
		}

	}

	// Hands the application form's web address to whatever app handles it, instead of downloading
	// the file in this activity.
	public void downloadpdf() {

		Intent formIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://alumni.college.example/app_android/application-form.pdf"));
		startActivity(formIntent);
	}

	// Shows the two-item download menu anchored under the download image. Each item opens its PDF
	// from <external storage>/Bharath/Download when it is already there; otherwise it starts
	// DownloadFileAsync if ConnectionDetector reports a connection, and openpdf opens the file
	// once the download ends.
	public void showpopup() {

		LayoutInflater layoutInflater = getLayoutInflater();
		popUpView = layoutInflater.inflate(R.layout.downloadpopup, null);

		popuplayout = new PopupWindow(popUpView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				true);

		popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
		popuplayout.setBackgroundDrawable(new BitmapDrawable());
		popuplayout.setOutsideTouchable(true);
		// The -50, -5 offset moves the menu 50 pixels left and 5 pixels up from the bottom-left
		// corner of the download image.
		popuplayout.showAsDropDown(download, -50, -5);

		TextView appform = (TextView) popUpView.findViewById(R.id.appform);
		TextView propect = (TextView) popUpView.findViewById(R.id.propect);

		appform.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// filename is set first because DownloadFileAsync and openpdf both build the
				// target path from it.
				filename = "Applicationform.pdf";

				path = Environment.getExternalStorageDirectory().toString();
				File file = new File(path + "/Bharath/Download/" + filename);

				// A file already on storage is opened without touching the network, so each file
				// name is downloaded once.
				if (file.exists()) {

					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								"No Application Available to View PDF",
								Toast.LENGTH_SHORT).show();

					}

				} else {

					connectionDetector = new ConnectionDetector(
							getApplicationContext());
					networkstatus = connectionDetector.connectiontointernet();

					if (networkstatus) {

						// total and len1 are reset so this download's percentage starts from 0
						// rather than from where the previous download ended.
						total = 0;
						len1 = 0;
						downloadurl = "https://www.college.example/application-form.pdf";
						new DownloadFileAsync()
								.execute(new String[] { downloadurl });

					} else {

						Toast.makeText(getApplicationContext(),
								"Check Your Connection!!!", Toast.LENGTH_SHORT)
								.show();

					}

				}

				// Dismissed on every branch, including while the download keeps running in the
				// background.
				popuplayout.dismiss();
			}
		});

		// Same flow as the application form, with Prospectus.pdf and its own address.
		propect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				filename = "Prospectus.pdf";

				path = Environment.getExternalStorageDirectory().toString();
				File file = new File(path + "/Bharath/Download/" + filename);

				if (file.exists()) {

					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								"No Application Available to View PDF",
								Toast.LENGTH_SHORT).show();

					}

				} else {

					connectionDetector = new ConnectionDetector(
							getApplicationContext());
					networkstatus = connectionDetector.connectiontointernet();

					if (networkstatus) {

						total = 0;
						len1 = 0;
						downloadurl = "https://www.college.example/Prospectus.pdf";
						new DownloadFileAsync()
								.execute(new String[] { downloadurl });

					} else {

						Toast.makeText(getApplicationContext(),
								"Check Your Connection!!!", Toast.LENGTH_SHORT)
								.show();

					}

				}

				popuplayout.dismiss();

			}
		});
	}

	// Opens the current filename under <external storage>/Bharath/Download in a PDF viewer. A
	// missing file, as after a failed download, opens nothing; a device with no PDF viewer gets a
	// toast.
	public void openpdf() {
		path = Environment.getExternalStorageDirectory().toString();
		File file = new File(path + "/Bharath/Download/" + filename);

		if (file.exists()) {

			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"No Application Available to View PDF",
						Toast.LENGTH_SHORT).show();

			}

		}
	}

	// Shows the about panel as an accordion of three sections. At most one text block is visible
	// and only its header icon shows minus: opening one sets the other two icons to plus and hides
	// their text, and tapping the open header hides all three.
	public void display_aboutbharath() {

		View popUpView = getLayoutInflater()
				.inflate(R.layout.aboutbharath, null);

		popuplayout = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
		popuplayout.setBackgroundDrawable(new BitmapDrawable());
		popuplayout.setOutsideTouchable(true);
		popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		visionlay = (LinearLayout) popUpView.findViewById(R.id.visionlayout);
		managlay = (LinearLayout) popUpView
				.findViewById(R.id.managementlayout);
		qualitylay = (LinearLayout) popUpView.findViewById(R.id.qualitylayout);

		visiontxt = (LinearLayout) popUpView
				.findViewById(R.id.visiontxtlayout);
		managetxt = (LinearLayout) popUpView
				.findViewById(R.id.managementtxtlayout);
		qualitytxt = (LinearLayout) popUpView
				.findViewById(R.id.qualitytxtlayout);

		ivision = (ImageView) popUpView.findViewById(R.id.visionim);
		imanage = (ImageView) popUpView.findViewById(R.id.manageim);
		iquality = (ImageView) popUpView.findViewById(R.id.qualityim);

		// All sections start collapsed; the header icons are not set here and keep their laid-out
		// images until the first tap.
		visiontxt.setVisibility(View.GONE);
		managetxt.setVisibility(View.GONE);
		qualitytxt.setVisibility(View.GONE);

		visionlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Collapse branch: only this header's icon needs resetting, since the others were
				// set to plus when this section opened.
				if (visiontxt.getVisibility() == View.VISIBLE) {

					ivision.setImageResource(R.drawable.plus);
					visiontxt.setVisibility(View.GONE);
					managetxt.setVisibility(View.GONE);
					qualitytxt.setVisibility(View.GONE);

				} else {

					ivision.setImageResource(R.drawable.minus);
					iquality.setImageResource(R.drawable.plus);
					imanage.setImageResource(R.drawable.plus);

					visiontxt.setVisibility(View.VISIBLE);
					managetxt.setVisibility(View.GONE);
					qualitytxt.setVisibility(View.GONE);

				}
			}
		});

		managlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (managetxt.getVisibility() == View.VISIBLE) {

					imanage.setImageResource(R.drawable.plus);
					visiontxt.setVisibility(View.GONE);
					managetxt.setVisibility(View.GONE);
					qualitytxt.setVisibility(View.GONE);

				} else {

					imanage.setImageResource(R.drawable.minus);
					iquality.setImageResource(R.drawable.plus);
					ivision.setImageResource(R.drawable.plus);

					visiontxt.setVisibility(View.GONE);
					managetxt.setVisibility(View.VISIBLE);
					qualitytxt.setVisibility(View.GONE);

				}

			}
		});
		qualitylay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (qualitytxt.getVisibility() == View.VISIBLE) {

					iquality.setImageResource(R.drawable.plus);
					visiontxt.setVisibility(View.GONE);
					managetxt.setVisibility(View.GONE);
					qualitytxt.setVisibility(View.GONE);

				} else {
					iquality.setImageResource(R.drawable.minus);
					ivision.setImageResource(R.drawable.plus);
					imanage.setImageResource(R.drawable.plus);

					visiontxt.setVisibility(View.GONE);
					managetxt.setVisibility(View.GONE);
					qualitytxt.setVisibility(View.VISIBLE);

				}
			}
		});
	}

	// Admission panel that repeats showpopup's open-or-download logic for the same two file names,
	// but this popup stays open after a tap and each file comes from its own address.
	public void display_admission() {

		View popUpView = getLayoutInflater().inflate(R.layout.admission, null);

		popuplayout = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
		popuplayout.setBackgroundDrawable(new BitmapDrawable());
		popuplayout.setOutsideTouchable(true);
		popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		// This local TextView hides the download image field inside this method, so the listener
		// below belongs to the admission item.
		TextView download = (TextView) popUpView
				.findViewById(R.id.downloadappl);
		TextView proctus = (TextView) popUpView.findViewById(R.id.downloadpros);

		download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				filename = "Applicationform.pdf";

				path = Environment.getExternalStorageDirectory().toString();
				File file = new File(path + "/Bharath/Download/" + filename);

				if (file.exists()) {

					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								"No Application Available to View PDF",
								Toast.LENGTH_SHORT).show();

					}

				} else {

					connectionDetector = new ConnectionDetector(
							getApplicationContext());
					networkstatus = connectionDetector.connectiontointernet();

					if (networkstatus) {

						total = 0;
						len1 = 0;
						downloadurl = "http://alumni.college.example/app_android/application-form.pdf";
						new DownloadFileAsync()
								.execute(new String[] { downloadurl });

					} else {

						Toast.makeText(getApplicationContext(),
								"Check Your Connection!!!", Toast.LENGTH_SHORT)
								.show();

					}

				}

			}
		});

		proctus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				filename = "Prospectus.pdf";

				path = Environment.getExternalStorageDirectory().toString();
				File file = new File(path + "/Bharath/Download/" + filename);

				if (file.exists()) {

					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								"No Application Available to View PDF",
								Toast.LENGTH_SHORT).show();

					}

				} else {

					connectionDetector = new ConnectionDetector(
							getApplicationContext());
					networkstatus = connectionDetector.connectiontointernet();

					if (networkstatus) {

						total = 0;
						len1 = 0;
						downloadurl = "https://www.college.example/docs/Prospectus.pdf";
						new DownloadFileAsync()
								.execute(new String[] { downloadurl });

					} else {

						Toast.makeText(getApplicationContext(),
								"Check Your Connection!!!", Toast.LENGTH_SHORT)
								.show();

					}

				}

			}
		});

	}

	// Accordion of eight sections under the same rule as the about panel: one open at a time, and
	// tapping the open header collapses all of them.
	public void display_facilities() {

		View popUpView = getLayoutInflater().inflate(R.layout.facilities, null);

		popuplayout = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
		popuplayout.setBackgroundDrawable(new BitmapDrawable());
		popuplayout.setOutsideTouchable(true);
		popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		hostellay = (LinearLayout) popUpView.findViewById(R.id.hostellayout);
		transportlay = (LinearLayout) popUpView
				.findViewById(R.id.transportlayout);
		librarylay = (LinearLayout) popUpView.findViewById(R.id.librarylayout);
		internetlay = (LinearLayout) popUpView
				.findViewById(R.id.internetlayout);
		impresslay = (LinearLayout) popUpView.findViewById(R.id.impresslayout);
		nithraedulay = (LinearLayout) popUpView
				.findViewById(R.id.nithraedulayout);

		appdevlay = (LinearLayout) popUpView
				.findViewById(R.id.androidapplayout);
		embeddedlay = (LinearLayout) popUpView
				.findViewById(R.id.embeddedlayout);

		hosteltxt = (LinearLayout) popUpView
				.findViewById(R.id.hosteltxtlayout);
		transporttxt = (LinearLayout) popUpView
				.findViewById(R.id.transporttxtlayout);
		librarytxt = (LinearLayout) popUpView
				.findViewById(R.id.librarytxtlayout);
		internettxt = (LinearLayout) popUpView
				.findViewById(R.id.internettxtlayout);
		impresstxt = (LinearLayout) popUpView
				.findViewById(R.id.impresstxtlayout);
		nithraedutxt = (LinearLayout) popUpView
				.findViewById(R.id.nithraedutxtlayout);
		appdevtxt = (LinearLayout) popUpView
				.findViewById(R.id.androidapptxtlayout);
		embeddedtxt = (LinearLayout) popUpView
				.findViewById(R.id.embeddedtxtlayout);

		ihostel = (ImageView) popUpView.findViewById(R.id.hostelim);
		itransport = (ImageView) popUpView.findViewById(R.id.transportim);
		ilibrary = (ImageView) popUpView.findViewById(R.id.libraryim);
		iinternet = (ImageView) popUpView.findViewById(R.id.internetim);
		iimpress = (ImageView) popUpView.findViewById(R.id.impressim);
		inithraedu = (ImageView) popUpView.findViewById(R.id.nithraeduim);
		iappdev = (ImageView) popUpView.findViewById(R.id.androidappim);
		iembedded = (ImageView) popUpView.findViewById(R.id.embeddedim);

		// Every section starts collapsed, so the first tap on any header opens it.
		hosteltxt.setVisibility(View.GONE);
		transporttxt.setVisibility(View.GONE);
		librarytxt.setVisibility(View.GONE);
		internettxt.setVisibility(View.GONE);
		impresstxt.setVisibility(View.GONE);
		nithraedutxt.setVisibility(View.GONE);
		appdevtxt.setVisibility(View.GONE);
		embeddedtxt.setVisibility(View.GONE);

		hostellay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (hosteltxt.getVisibility() == View.VISIBLE) {

					ihostel.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				} else {

					// Opening sets the seven other icons to plus and hides the seven other text
					// blocks, which keeps at most one section open.
					ihostel.setImageResource(R.drawable.minus);

					itransport.setImageResource(R.drawable.plus);
					ilibrary.setImageResource(R.drawable.plus);
					iinternet.setImageResource(R.drawable.plus);
					iimpress.setImageResource(R.drawable.plus);
					inithraedu.setImageResource(R.drawable.plus);
					iembedded.setImageResource(R.drawable.plus);
					iappdev.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.VISIBLE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				}

			}
		});

		transportlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (transporttxt.getVisibility() == View.VISIBLE) {

					itransport.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				} else {

					itransport.setImageResource(R.drawable.minus);

					ihostel.setImageResource(R.drawable.plus);
					ilibrary.setImageResource(R.drawable.plus);
					iinternet.setImageResource(R.drawable.plus);
					iimpress.setImageResource(R.drawable.plus);
					inithraedu.setImageResource(R.drawable.plus);
					iembedded.setImageResource(R.drawable.plus);
					iappdev.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.VISIBLE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				}

			}
		});
		librarylay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (librarytxt.getVisibility() == View.VISIBLE) {

					ilibrary.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				} else {

					ilibrary.setImageResource(R.drawable.minus);

					ihostel.setImageResource(R.drawable.plus);
					itransport.setImageResource(R.drawable.plus);
					iinternet.setImageResource(R.drawable.plus);
					iimpress.setImageResource(R.drawable.plus);
					inithraedu.setImageResource(R.drawable.plus);
					iembedded.setImageResource(R.drawable.plus);
					iappdev.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.VISIBLE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				}

			}
		});

		internetlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (internettxt.getVisibility() == View.VISIBLE) {

					iinternet.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				} else {

					iinternet.setImageResource(R.drawable.minus);

					ihostel.setImageResource(R.drawable.plus);
					itransport.setImageResource(R.drawable.plus);
					ilibrary.setImageResource(R.drawable.plus);
					iimpress.setImageResource(R.drawable.plus);
					inithraedu.setImageResource(R.drawable.plus);
					iembedded.setImageResource(R.drawable.plus);
					iappdev.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.VISIBLE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				}

			}
		});

		impresslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (impresstxt.getVisibility() == View.VISIBLE) {

					iimpress.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				} else {

					iimpress.setImageResource(R.drawable.minus);

					ihostel.setImageResource(R.drawable.plus);
					itransport.setImageResource(R.drawable.plus);
					ilibrary.setImageResource(R.drawable.plus);
					iinternet.setImageResource(R.drawable.plus);
					inithraedu.setImageResource(R.drawable.plus);
					iembedded.setImageResource(R.drawable.plus);
					iappdev.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.VISIBLE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				}

			}
		});
		nithraedulay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (nithraedutxt.getVisibility() == View.VISIBLE) {

					inithraedu.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				} else {

					inithraedu.setImageResource(R.drawable.minus);

					ihostel.setImageResource(R.drawable.plus);
					itransport.setImageResource(R.drawable.plus);
					ilibrary.setImageResource(R.drawable.plus);
					iinternet.setImageResource(R.drawable.plus);
					iembedded.setImageResource(R.drawable.plus);
					iappdev.setImageResource(R.drawable.plus);
					iimpress.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.VISIBLE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				}

			}
		});

		appdevlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (appdevtxt.getVisibility() == View.VISIBLE) {

					iappdev.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				} else {

					iappdev.setImageResource(R.drawable.minus);

					ihostel.setImageResource(R.drawable.plus);
					itransport.setImageResource(R.drawable.plus);
					ilibrary.setImageResource(R.drawable.plus);
					iinternet.setImageResource(R.drawable.plus);
					inithraedu.setImageResource(R.drawable.plus);
					iembedded.setImageResource(R.drawable.plus);
					iimpress.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.VISIBLE);
					embeddedtxt.setVisibility(View.GONE);

				}

			}
		});

		embeddedlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (embeddedtxt.getVisibility() == View.VISIBLE) {

					iembedded.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.GONE);

				} else {

					iembedded.setImageResource(R.drawable.minus);

					ihostel.setImageResource(R.drawable.plus);
					itransport.setImageResource(R.drawable.plus);
					ilibrary.setImageResource(R.drawable.plus);
					iinternet.setImageResource(R.drawable.plus);
					inithraedu.setImageResource(R.drawable.plus);
					iimpress.setImageResource(R.drawable.plus);
					iappdev.setImageResource(R.drawable.plus);

					hosteltxt.setVisibility(View.GONE);
					transporttxt.setVisibility(View.GONE);
					librarytxt.setVisibility(View.GONE);
					internettxt.setVisibility(View.GONE);
					impresstxt.setVisibility(View.GONE);
					nithraedutxt.setVisibility(View.GONE);
					appdevtxt.setVisibility(View.GONE);
					embeddedtxt.setVisibility(View.VISIBLE);

				}

			}
		});

	}

	// Five-section accordion under the same one-open rule, each header toggling its own text
	// block.
	public void display_departments() {

		View popUpView = getLayoutInflater()
				.inflate(R.layout.departments, null);

		popuplayout = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
		popuplayout.setBackgroundDrawable(new BitmapDrawable());
		popuplayout.setOutsideTouchable(true);
		popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		civillay = (LinearLayout) popUpView.findViewById(R.id.civillayout);
		mechlay = (LinearLayout) popUpView.findViewById(R.id.mechlayout);
		eeelay = (LinearLayout) popUpView.findViewById(R.id.eeelayout);
		ecelay = (LinearLayout) popUpView.findViewById(R.id.ecelayout);
		complay = (LinearLayout) popUpView.findViewById(R.id.complayout);

		civiltxt = (LinearLayout) popUpView.findViewById(R.id.civiltxtlayout);
		mechtxt = (LinearLayout) popUpView.findViewById(R.id.mechtxtlayout);
		eeetxt = (LinearLayout) popUpView.findViewById(R.id.eeetxtlayout);
		ecetxt = (LinearLayout) popUpView.findViewById(R.id.ecetxtlayout);
		comptxt = (LinearLayout) popUpView.findViewById(R.id.comptxtlayout);

		icivil = (ImageView) popUpView.findViewById(R.id.civilim);
		imech = (ImageView) popUpView.findViewById(R.id.mechim);
		ieee = (ImageView) popUpView.findViewById(R.id.eeeim);
		iece = (ImageView) popUpView.findViewById(R.id.eceim);
		icomp = (ImageView) popUpView.findViewById(R.id.compim);

		civiltxt.setVisibility(View.GONE);
		mechtxt.setVisibility(View.GONE);
		eeetxt.setVisibility(View.GONE);
		ecetxt.setVisibility(View.GONE);
		comptxt.setVisibility(View.GONE);

		civillay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (civiltxt.getVisibility() == View.VISIBLE) {

					icivil.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.GONE);

				} else {

					icivil.setImageResource(R.drawable.minus);

					imech.setImageResource(R.drawable.plus);
					ieee.setImageResource(R.drawable.plus);
					iece.setImageResource(R.drawable.plus);
					icomp.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.VISIBLE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.GONE);

				}

			}
		});
		mechlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (mechtxt.getVisibility() == View.VISIBLE) {

					imech.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.GONE);

				} else {

					imech.setImageResource(R.drawable.minus);
					icivil.setImageResource(R.drawable.plus);
					ieee.setImageResource(R.drawable.plus);
					iece.setImageResource(R.drawable.plus);
					icomp.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.VISIBLE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.GONE);

				}
			}
		});
		eeelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (eeetxt.getVisibility() == View.VISIBLE) {

					ieee.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.GONE);

				} else {

					ieee.setImageResource(R.drawable.minus);

					imech.setImageResource(R.drawable.plus);
					icivil.setImageResource(R.drawable.plus);
					iece.setImageResource(R.drawable.plus);
					icomp.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.VISIBLE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.GONE);
				}

			}
		});

		ecelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ecetxt.getVisibility() == View.VISIBLE) {

					iece.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.GONE);

				} else {

					iece.setImageResource(R.drawable.minus);

					imech.setImageResource(R.drawable.plus);
					ieee.setImageResource(R.drawable.plus);
					icivil.setImageResource(R.drawable.plus);
					icomp.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.VISIBLE);
					comptxt.setVisibility(View.GONE);

				}

			}
		});
		complay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (comptxt.getVisibility() == View.VISIBLE) {

					icomp.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.GONE);

				} else {

					icomp.setImageResource(R.drawable.minus);

					imech.setImageResource(R.drawable.plus);
					ieee.setImageResource(R.drawable.plus);
					iece.setImageResource(R.drawable.plus);
					icivil.setImageResource(R.drawable.plus);

					civiltxt.setVisibility(View.GONE);
					mechtxt.setVisibility(View.GONE);
					eeetxt.setVisibility(View.GONE);
					ecetxt.setVisibility(View.GONE);
					comptxt.setVisibility(View.VISIBLE);

				}

			}
		});

	}

	// Shows a static panel with no listeners; a tap outside closes it because a background is set
	// together with setOutsideTouchable.
	public void display_placements() {

		View popUpView = getLayoutInflater()
				.inflate(R.layout.placement, null);

		popuplayout = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
		popuplayout.setBackgroundDrawable(new BitmapDrawable());
		popuplayout.setOutsideTouchable(true);
		popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
	}
	// Contact panel whose items start a mail chooser, the dialer for two numbers, or a map view of
	// the location.
	public void display_contactus() {

		View popUpView = getLayoutInflater()
				.inflate(R.layout.contactus, null);

		popuplayout = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
		popuplayout.setBackgroundDrawable(new BitmapDrawable());
		popuplayout.setOutsideTouchable(true);
		popuplayout.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		TextView emailus = (TextView) popUpView.findViewById(R.id.emailustxt);
		TextView phoneno = (TextView) popUpView.findViewById(R.id.phonenotxt);
		TextView cellno = (TextView) popUpView.findViewById(R.id.cellnotxt);
		TextView directn = (TextView) popUpView.findViewById(R.id.directiontxt);

		emailus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					final Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { "info@college.example" });
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"Sample");
					emailIntent.setType("message/rfc822");
					startActivity(Intent.createChooser(emailIntent,
							"Choose an Email client :"));
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Not allowed",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// ACTION_DIAL only fills in the number in the dialer; the user still places the call.
		phoneno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:910000000000"));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Not allowed",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		cellno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:+910000000001"));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Not allowed",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		directn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Directions need a connection, so ConnectionDetector is checked before the map
				// intent is sent.
				connectionDetector = new ConnectionDetector(getApplicationContext());
				networkstatus = connectionDetector.connectiontointernet();

				if (networkstatus) {

					Intent googleMap = new Intent(
							android.content.Intent.ACTION_VIEW, Uri
									.parse("http://maps.google.com/maps?q=loc:11.326907,78.027787"));
					startActivity(googleMap);

				} else {

					Toast.makeText(getApplicationContext(),
							"Check your Connection!!!", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		// replaces the listener set above: opens the mail chooser without a subject
		emailus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "info@college.example" });
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent,
						"Choose an Email client :"));

			}
		});

	}

	// The way in to the screens past this one. Search and Update Profile work on the checked
	// alumnus, so they show only when the stored Valid is 1.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		// Read when the menu is created; a later change to Valid shows in the menu only after it
		// is rebuilt.
		boolean alumnus = PreferenceManager.getDefaultSharedPreferences(this).getInt("Valid", 0) == 1;
		menu.findItem(R.id.menu_search).setVisible(alumnus);
		menu.findItem(R.id.menu_update).setVisible(alumnus);
		return super.onCreateOptionsMenu(menu);
	}

	// Maps each known menu id to a screen and starts it, returning true; unlisted ids are left to
	// the superclass.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> screen;
		switch (item.getItemId()) {
		case R.id.menu_news:
			screen = BharathNews.class;
			break;
		case R.id.menu_jobs:
			screen = BrinoriaJobs.class;
			break;
		case R.id.menu_campus:
			screen = Campuslife.class;
			break;
		case R.id.menu_search:
			screen = LoadSearch.class;
			break;
		case R.id.menu_update:
			screen = UpdateAlumni.class;
			break;
		case R.id.menu_albums:
			screen = LoadFacebookAlbum.class;
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		Intent i = new Intent(MainActivity.this, screen);
		startActivity(i);
		return true;
	}

	// True only when an active network exists and reports itself connected; no active network
	// gives false.
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// Turns horizontal flings into page changes and single taps into the action stored in caseval.
	class SwipeGestureDetector extends SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {

				// A leftward fling goes to the next page: down at x 400 and up at x 250 is 150
				// pixels of travel, above 120, so with a speed over 200 px/s the flipper shows the
				// next page. The mirror case shows the previous page.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.left_in));
					mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.left_out));
					mViewFlipper.getInAnimation().setAnimationListener(
							mAnimationListener);

					mViewFlipper.showNext();
					return true;

				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.right_in));
					mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.right_out));
					mViewFlipper.getInAnimation().setAnimationListener(
							mAnimationListener);
					mViewFlipper.showPrevious();
					return true;
				}
			} catch (Exception e) {
				// An exception, for example from a null first event, is printed and the fling is
				// reported as unhandled.
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Runs the action recorded by the last section-image touch. The image listener sets
			// caseval on ACTION_DOWN and the tap completes on ACTION_UP, so the code is in place
			// when this runs.
			switch (caseval) {
			case 1:
				display_aboutbharath();
				break;
			case 3:
				display_admission();
				break;
			case 4:
				display_facilities();
				break;
			case 5:
				display_departments();
				break;

			case 8:
				display_placements();
				break;
			// Opens a store search through the market: scheme.
			case 13:
				Intent marketIntent = new Intent(
						android.content.Intent.ACTION_VIEW);
				marketIntent.setData(Uri
						.parse("market://search?q=pub:ExampleDeveloper"));
				startActivity(marketIntent);
				break;
			case 14:
				display_contactus();
				break;
			case 15:
				showpopup();
				break;
			default:
				break;
			}
			caseval = 0;

			// Returns the base listener's onSingleTapConfirmed result, which is false.
			return super.onSingleTapConfirmed(e);
		}

	}
	// Back never closes the screen by itself, since super is not called; only the dialog's yes
	// button finishes the activity and moves the task to the back.
	@Override
	public void onBackPressed() {
		final CustomDialogClass cd = new CustomDialogClass(this);

		cd.show();
		cd.yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				cd.dismiss();
				MainActivity.this.finish();
				moveTaskToBack(true);
			}
		});
	}
	private Animation.AnimationListener mAnimationListener;

	// Short toast centred on the screen rather than at the default position.
	public void toast(String s) {
		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	LinearLayout fliplayout, fliplayout1, fliplayout2, fliplayout3;
	// Collects the values appended by getdatafromdb; it grows on every call and is not cleared in
	// this class.
	ArrayList<String> data = new ArrayList<String>();
	ArrayList<String> Mail = new ArrayList<String>();
	String[] mail;
	ListView listView;
	int pos = -1;
	// Byte count of the last read in the download loop; it is -1 once the stream ends.
	int len1;

	// Downloads downloadurl into <external storage>/Bharath/Download/<filename> on a background
	// thread, reports a percentage to mProgressDialog, then opens the file through openpdf.
	// doInBackground returns null on success and a message on failure.
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the dialog is up before any bytes
			// arrive.
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// The address is passed through CommonUtilities.url; the argument given to execute
				// is not read.
				URL url = new URL(CommonUtilities.url(downloadurl));
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoOutput(true);

				// connect
				urlConnection.connect();

				// set the path where we want to save the file
				File SDCardRoot = new File(
						Environment.getExternalStorageDirectory()
								+ "/Bharath/Download");
				// mkdirs creates any missing parent folders and does nothing when the folder
				// already exists.
				SDCardRoot.mkdirs();
				// create a new file, to save the downloaded file
				File file = new File(SDCardRoot, filename);

				// An older copy is deleted so the new download replaces it.
				if (file.exists()) {
					file.delete();

				}

				// Content length from the response header; it is -1 when the server sends none.
				int lenghtOfFile1 = urlConnection.getContentLength();

				FileOutputStream fileOutput = new FileOutputStream(file);

				// Stream used for reading the data from the internet
				InputStream inputStream = new BufferedInputStream(
						url.openStream(), 8192);

				Log.d("ANDRO_ASYNC",
						"Lenght of file: " + String.valueOf(lenghtOfFile1));
				// Reads in 1 KB chunks from an 8 KB buffered stream opened through url, separately
				// from urlConnection, which here supplies only the length.
				byte data[] = new byte[1024];

				while ((len1 = inputStream.read(data)) != -1) {
					// Progress is published before the chunk is added, so it shows the share done
					// before this read: for a 10240-byte file, after five 1024-byte chunks total
					// is 5120 and the sixth read publishes 50. A reported length of 0 with data
					// still arriving makes the division throw, and the catch treats that as a
					// failed download; a length of -1 gives negative values.
					publishProgress("" + (int) ((total * 100) / lenghtOfFile1));
					total += len1;
					// writing data to file
					fileOutput.write(data, 0, len1);
				}

				// close the output stream when complete //

				fileOutput.flush();

				fileOutput.close();
				inputStream.close();

			} catch (Exception e) {
				// A failed download leaves no partial file, so nothing is opened and the next tap
				// fetches the file again. onPostExecute tells the user.
				Log.e("UpdateAPP", "Update error! " + e.getMessage());
				new File(Environment.getExternalStorageDirectory()
						+ "/Bharath/Download", filename).delete();
				return "Check Your Connection!!!";
			}
			return null;
		}

		/**
		 * Runs on the main thread for each publishProgress call; the string holds an integer
		 * percentage.
		 */
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String failure) {
			// dismiss the dialog after the file was downloaded
			mProgressDialog.dismiss();
			// A non-null result is the failure message returned by doInBackground.
			if (failure != null) {
				Toast.makeText(getApplicationContext(), failure,
						Toast.LENGTH_SHORT).show();
			}

			// Also called after a failure; openpdf then opens nothing, because the partial file
			// was deleted.
			openpdf();

		}

	}

}

/*
 * Shows a grid of job postings. When the device is online and no fetch has yet succeeded in this
 * process, a Background task posts to a server off the main thread, parses the JSON array reply
 * and writes each job into the local DataBase; getdata then reads every stored row back on the
 * main thread. Otherwise getdata runs straight from onCreate on whatever rows are already stored.
 * getdata copies each column into a parallel String array, ImageAdapter draws each row's title and
 * message, and a tap opens a PopupWindow with that row's full details. The static isfirst flag,
 * shared by all instances, decides whether a fetch happens.
 */
package com.brinoria.bharath;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaJobs extends Activity {

	GridView gv;
	String result = null;
	InputStream is = null;
	StringBuilder sb = null;
	private TextView tit, ttitle, tmessage, morinfo, maintitle, tdate, tqual;
	/**
	 * Parallel arrays rebuilt by getdata: index i in each holds one column of the same stored row,
	 * and both the adapter and the popup read them by grid position.
	 */
	String ntitle[], nmessage[], ndate[], nqualification[], nexperience[],
			nfinaldate[], nemailid[], nphoneno[], naddress[], nurllink[], nvaliddate[];

	int post;
	DataBase db;
	Cursor c;

	ConnectionDetector cd;
	boolean networkstatus;

	JSONArray jArray;
	PopupWindow popuplayout;

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
	/**
	 * Static, so it outlives this activity instance. It turns false only when fecthjobs gets
	 * through the whole JSON array without an exception, and after that later launches show stored
	 * rows instead of fetching.
	 */
	static boolean isfirst = true;

	/**
	 * Accumulators behind the arrays above, one per column; data is only a scratch reference that
	 * getdata points at whichever list it is converting.
	 */
	ArrayList<String> Title = new ArrayList<String>();
	ArrayList<String> Message = new ArrayList<String>();
	ArrayList<String> Date = new ArrayList<String>();
	ArrayList<String> Qualification = new ArrayList<String>();
	ArrayList<String> Experience = new ArrayList<String>();
	ArrayList<String> Finaldate = new ArrayList<String>();
	ArrayList<String> Emailid = new ArrayList<String>();
	ArrayList<String> Phoneno = new ArrayList<String>();
	ArrayList<String> Address = new ArrayList<String>();
	ArrayList<String> Urllink = new ArrayList<String>();
	ArrayList<String> Validdate = new ArrayList<String>();
	ArrayList<String> data = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);
		// Lifting the thread policy means disk or network work on the main thread is neither
		// reported nor blocked on versions above Gingerbread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		gv = (GridView) findViewById(R.id.gridview);
		tit = (TextView) findViewById(R.id.titlegrid);

		tit.setText("Jobs Board");
		cd = new ConnectionDetector(getApplicationContext());
		networkstatus = cd.connectiontointernet();

		// There are three paths: online on the first run fetches and then loads, online later
		// loads stored rows, and offline loads stored rows.
		if (networkstatus == true) {
			if (isfirst == true) {
				Background b = new Background();
				b.execute();

			}

			if (isfirst == false) {
				getdata();
			}

		} else {

			getdata();

		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog caches the Dialog returned here per id, so the progress dialog for id 0 is
		// built once; any other id gets no dialog.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);

			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setIndeterminateDrawable(getResources()
					.getDrawable(R.anim.progressdialog));

			mProgressDialog.setMessage("Fetching Data..");
			// A transparent background leaves only the spinner drawable and message showing.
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
	 * Ties fetch and display together: the dialog appears before the work, fecthjobs runs on a
	 * worker thread, and getdata runs back on the UI thread once it returns. Arguments, progress
	 * and the result are unused.
	 */
	public class Background extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();

			showDialog(DIALOG_DOWNLOAD_PROGRESS);

		}

		@Override
		protected String doInBackground(String... args) {

			fecthjobs();

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);

			// The dialog itself is dismissed: dismissDialog throws once the activity was destroyed
			// (rotated) while this ran.
			mProgressDialog.dismiss();

			// getdata runs only after the fetch has finished, so the grid is built from the rows
			// the fetch just wrote.
			getdata();
		}

	}

	/**
	 * Runs in three guarded stages: the HTTP request, reading the body into result, and parsing
	 * and storing. Each stage catches its own exceptions, so a failure is only printed and the
	 * later stages run on whatever is and result hold.
	 */
	public void fecthjobs() {
		// An empty list posts a form body with no fields.
		ArrayList nameValuePairs = new ArrayList();
		try {
			HttpClient httpclient = new DefaultHttpClient();
			System.out.println("Inside");
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.jobsboard.example/common/jobs.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());

		}

		try {

			// The body is decoded as ISO-8859-1 with an 8-character buffer, and every line is
			// appended with a trailing newline.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			sb = new StringBuilder();
			// With an empty body this readLine returns null and the text becomes "null\n". The
			// JSONArray constructor below rejects that text, so control ends in the JSONException
			// branch with isfirst still true.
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
		try {

			jArray = new JSONArray(result);
			// Stored rows are touched only when the reply holds at least one job. In that case
			// deletenithrajobs is called if getAllBrinoriaJobs reports any row, and always before
			// any insert. An empty array deletes nothing and inserts nothing, yet still clears
			// isfirst.
			if (jArray.length() > 0) {
				try {

					db = new DataBase(this);

					c = db.getAllBrinoriaJobs();

					int cc = c.getCount();
					if (cc >= 1) {
						db.deletenithrajobs();

						c.close();
						db.close();
					}

					c.close();
					db.close();

				} catch (Exception e) {
					System.out.println(e);
				}
			}

			// Each element must carry all eleven string keys. getString throws JSONException on a
			// missing key, which stops the loop with the earlier elements already saved and
			// isfirst left true.
			for (int i = 0; i < jArray.length(); i++) {

				JSONObject json_data = jArray.getJSONObject(i);

				String title = json_data.getString("title");

				String message = json_data.getString("message");

				String date = json_data.getString("date_of_post");
				System.out.println("Date " + date);

				String qualification = json_data.getString("qualification");
				System.out.println("Qualification " + qualification);

				String experience = json_data.getString("experience");
				System.out.println("Experience " + experience);

				String finaldate = json_data.getString("final_date");
				System.out.println("Finaldate " + finaldate);

				String mailid = json_data.getString("email_id");
				System.out.println("Emailid " + mailid);

				String telephonno = json_data.getString("number");
				System.out.println("Phoneno " + telephonno);

				String address = json_data.getString("address");
				System.out.println("Address " + address);

				String urllink = json_data.getString("url_link");
				System.out.println("Urllink " + urllink);

				String validdate = json_data.getString("valid");
				System.out.println("Validdate " + validdate);

				db = new DataBase(this);

				db.AddBrinoriaJobs(title, message, date, qualification,
						experience, finaldate, mailid, telephonno, address,
						urllink, validdate);

				db.close();

				System.out.println("saved!!!!!!!!");

			}

			isfirst = false;

		}

		catch (JSONException e1) {
			System.out.println("Jsone " + e1);
		} catch (ParseException e1) {
			System.out.println("Parse " + e1);
		} catch (java.lang.RuntimeException e) {
			System.out.println("Runtime " + e);
		}

	}

	/**
	 * Fills ntitle to nvaliddate in parallel, one array per column, indexed by cursor position.
	 * The lists are fields that are appended to, never cleared. With no rows the grid gets no
	 * adapter.
	 */
	public void getdata() throws ParseException {

		try {

			db = new DataBase(BrinoriaJobs.this);
			c = db.getAllBrinoriaJobs();

			int cc = c.getCount();
			System.out.println("ROW" + cc);

			// Zero rows shows the toast and leaves the grid without an adapter or click listener.
			if (cc == 0) {
				Toast.makeText(getApplication(), "No Data", Toast.LENGTH_SHORT)
						.show();
			}

			if (cc != 0) {

				// Each pass appends this row's value to every column list and rebuilds each array
				// from its whole list, so after the last pass each array is as long as its list.
				// On a first call with three rows, ntitle is rebuilt at length 1, then 2, then 3.
				for (int loopcount = 0; loopcount < cc; loopcount++) {
					if (c.moveToPosition(loopcount)) {
						int tit = c.getColumnIndex("BrinoriaJobsTitle");
						Title.add(c.getString(tit));
						data = Title;
						ntitle = new String[Title.size()];

						ntitle = data.toArray(ntitle);

						System.out.println("Item " + ntitle);

						int mess = c.getColumnIndex("BrinoriaJobsMessage");

						Message.add(c.getString(mess));
						data = Message;
						nmessage = new String[Message.size()];

						nmessage = data.toArray(nmessage);
						System.out.println("Item1 " + nmessage);

						int date = c.getColumnIndex("BrinoriaJobsDate");
						Date.add(c.getString(date));
						data = Date;
						ndate = new String[Date.size()];
						ndate = data.toArray(ndate);
						System.out.println("Item2 " + ndate);

						int qual = c.getColumnIndex("BrinoriaJobsQualification");
						Qualification.add(c.getString(qual));
						data = Qualification;
						nqualification = new String[Date.size()];
						nqualification = data.toArray(nqualification);
						System.out.println("Item3 " + nqualification);

						int exp = c.getColumnIndex("BrinoriaJobsExperience");
						Experience.add(c.getString(exp));
						data = Experience;
						nexperience = new String[Date.size()];
						nexperience = data.toArray(nexperience);
						System.out.println("Item4 " + nexperience);

						int final1 = c.getColumnIndex("BrinoriaJobsFinalDate");
						Finaldate.add(c.getString(final1));

						data = Finaldate;
						nfinaldate = new String[Date.size()];
						nfinaldate = data.toArray(nfinaldate);
						System.out.println("Item5 " + nfinaldate);

						int mail = c.getColumnIndex("BrinoriaJobsMailId");
						Emailid.add(c.getString(mail));
						data = Emailid;
						nemailid = new String[Date.size()];
						nemailid = data.toArray(nemailid);
						System.out.println("Item6 " + nemailid);

						int phoneno = c.getColumnIndex("BrinoriaJobsPhoneNo");
						Phoneno.add(c.getString(phoneno));
						data = Phoneno;
						nphoneno = new String[Date.size()];
						nphoneno = data.toArray(nphoneno);
						System.out.println("Item7 " + nphoneno);

						int address = c.getColumnIndex("BrinoriaJobsAddress");
						Address.add(c.getString(address));
						data = Address;
						naddress = new String[Date.size()];
						naddress = data.toArray(naddress);
						System.out.println("Item8 " + naddress);

						int urllink = c.getColumnIndex("BrinoriaJobsUrl");
						Urllink.add(c.getString(urllink));
						data = Urllink;
						nurllink = new String[Date.size()];
						nurllink = data.toArray(nurllink);
						System.out.println("Item9 " + nurllink);

						int validdate = c.getColumnIndex("BrinoriaJobsValidDate");
						Validdate.add(c.getString(validdate));
						data = Validdate;
						nvaliddate = new String[Date.size()];
						nvaliddate = data.toArray(nvaliddate);
						System.out.println("Item9 " + nvaliddate);

					}
				}
				c.close();

				db.close();

				// The adapter and listener are set only after the cursor and database are closed;
				// both read the arrays, not the cursor.
				gv.setAdapter(new ImageAdapter(this));
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// post keeps the last tapped position in a field; the popup itself uses
						// position directly.
						post = position;

						LayoutInflater inflater = getLayoutInflater();

						View popUpView = inflater.inflate(R.layout.displaynews,

						null); // inflating popup layout

						// The popup is focusable and sized to its content. With a non-null
						// background and outside touches enabled, a tap outside it or the Back key
						// dismisses it.
						popuplayout = new PopupWindow(popUpView,
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, true); // create a
																	// popup
																	// window
						popuplayout
								.setAnimationStyle(android.R.style.Animation_Dialog);

						popuplayout.setBackgroundDrawable(new BitmapDrawable());

						popuplayout.setOutsideTouchable(true);

						// display the popup in the center
						popuplayout.showAtLocation(popUpView, Gravity.CENTER,
								0, 0);

						maintitle = (TextView) popUpView
								.findViewById(R.id.maintext);
						ttitle = (TextView) popUpView.findViewById(R.id.title);
						tmessage = (TextView) popUpView.findViewById(R.id.news);
						tdate = (TextView) popUpView.findViewById(R.id.date);
						tqual = (TextView) popUpView
								.findViewById(R.id.qualification);
						morinfo = (TextView) popUpView
								.findViewById(R.id.moreinfo);

						// Only the text before the first space of the stored date is shown, so a
						// value "A B" shows as "A"; with no space the whole value is shown.
						String data[] = ndate[position].split(" ");

						System.out.println("Split " + data[0]);
						System.out.println(ntitle[position]);

						maintitle.setText("Jobs Board");
						ttitle.setText(ntitle[position]);
						tmessage.setText(nmessage[position]);
						tdate.setText(data[0]);
						morinfo.setText("More Information");

						// Lines the columns up as labelled lines. The valid date, nvaliddate, is not
						// shown.
						tqual.setText(" Qualification: " + nqualification[position]
								+ "\n Experience: " + nexperience[position]
								+ "\n Last Date: " + nfinaldate[position]
								+ "\n Contact Mail: " + nemailid[position]
								+ "\n Contact no: " + nphoneno[position] + "\n"

								+ naddress[position] + "\n" + nurllink[position]);

						popuplayout.setOutsideTouchable(true);

					}
				});

			}

		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public class ImageAdapter extends BaseAdapter {

		/**
		 * Draws one cell per entry of ntitle using the newsitem layout; the stored Context is not
		 * read by any method here.
		 */
		public ImageAdapter(Context c) {
			MyContext = c;
		}

		Context MyContext;

		public int getCount() {

			// ntitle has one entry per stored row, as do the other arrays.
			return ntitle.length;
		}

		/**
		 * No item objects or stable ids are offered; the click listener works only from the
		 * position.
		 */
		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {

			// A recycled cell is reused as it is and only its two texts are reset. The R.id.title1
			// view gets the job title and R.id.title gets the message.
			if (view == null) {
				LayoutInflater inflater = getLayoutInflater();

				view = inflater.inflate(R.layout.newsitem, null);
			}

			TextView title = (TextView) view.findViewById(R.id.title1);
			TextView message = (TextView) view.findViewById(R.id.title);

			System.out.println("Inside " + ntitle[pos]);
			title.setText(ntitle[pos]);
			message.setText(nmessage[pos]);

			return view;
		}
	}

}

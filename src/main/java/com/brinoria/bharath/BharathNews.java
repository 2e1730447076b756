/*
 * Shows news items in a grid, reading them from a local database that can be refreshed from a web
 * service. onCreate runs the Background task only on the first opening in the process, and only
 * when a connection is found; otherwise it reads the stored rows directly. The task's worker
 * thread fetches JSON, replaces the stored rows and inserts each item, and then onPostExecute
 * calls getnews. getnews copies the rows into parallel arrays, and the grid adapter and the tap
 * popup both index those arrays by position.
 */
package com.brinoria.bharath;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BharathNews extends Activity
{

	Cursor cursor;
	DataBase database;
	ArrayList<String> data = new ArrayList<String>();
	ArrayList<String> Newsid = new ArrayList<String>();
	ArrayList<String> Title = new ArrayList<String>();
	ArrayList<String> Message = new ArrayList<String>();
	ArrayList<String> Date = new ArrayList<String>();
	/**
	 * These are parallel arrays filled by getnews, so index i in each one holds a field of the
	 * same row, which lets the adapter and the click handler use one position for all of them.
	 */
	String nmessage[], ntitle[], nnewsid[], ndate[];
	JSONArray jArray;
	int loopIndex,rowCount;
	/**
	 * Because it is static, every instance in the process shares it, and it turns false only after
	 * a download parses without error, after which later openings skip the network.
	 */
	static boolean isfirst = true;
	String result = null;
	InputStream is = null;
	boolean networkstatus;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);
		gv=(GridView) findViewById(R.id.gridview);
		connectionDetector=new ConnectionDetector(getApplicationContext());
		networkstatus=connectionDetector.connectiontointernet();

		if(isfirst)
		{
			if(networkstatus)
			{
				Background backgrnd = new Background();
				backgrnd.execute();
			}
			else 
			{
				getnews();
			}
		}
		else
		{
			getnews();
		}
	}
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * showDialog in onPreExecute reaches this method, and the dialog is kept in mProgressDialog so
	 * that onPostExecute can close it; setCancelable(false) stops the user from dismissing it
	 * early.
	 */
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
		
		case DIALOG_DOWNLOAD_PROGRESS: 
			mProgressDialog = new ProgressDialog(this); 
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.anim.progressdialog));
			mProgressDialog.setMessage("Fetching Data..");
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}
	public class Background extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			// This runs off the main thread and only writes the database and fields, while the
			// grid is built later in onPostExecute on the UI thread.
			getbharathnewsonline();
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// The dialog itself is dismissed: dismissDialog throws once the activity was destroyed
			// (rotated) while this ran.
			mProgressDialog.dismiss();
			getnews();
		}
	}

	public void getbharathnewsonline()
	{
		try
		{
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.university.example/app/news.php"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}
		catch(Exception e)
		{
			// When the request fails, is is still null, so the read below throws inside its own
			// try, the exception is swallowed and result stays null.
			Log.e("Http Error", "Error in http connection"+e.toString());
		}   
		try
		{
			// The body is decoded as ISO-8859-1 and joined line by line with newline endings
			// before it is parsed.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");

			String line = "0";
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		}
		catch(Exception e){}

		// parsing data
		String Newsid;
		String Title, Message, Date;

		try
		{
			jArray = new JSONArray(result);
			// Old rows are deleted only when the response holds at least one item, so an empty
			// array leaves the cached news in place.
			if(jArray.length()>0)
			{
				try
				{
					database = new DataBase(this);
					cursor = database.getallnews();
					rowCount = cursor.getCount();
					if (rowCount >= 1)
					{
						database.deletenews();
						cursor.close();
						database.close();
					}
					cursor.close();
					database.close();
				}
				catch(NullPointerException e)
				{

				}
			}
			// Each object must carry newsid, title, message and date strings; a missing key throws
			// JSONException, which ends the loop with the earlier items already stored and isfirst
			// still true.
			for(int i=0;i<jArray.length();i++)
			{	
				JSONObject json_data = jArray.getJSONObject(i);
				Newsid = json_data.getString("newsid");
				Title = json_data.getString("title");
				Message = json_data.getString("message");
				Date = json_data.getString("date");

				database = new DataBase(this);
				database.Addnews(Newsid,Title,Message,Date);
				database.close();
			}
			isfirst = false;

		}
		catch(JSONException e1){}
		catch (ParseException e1){}
		catch (RuntimeException e2){}
	}

	public void getnews()
	{
		try
		{
			database = new DataBase(this);
			cursor = database.getallnews();
			int count = cursor.getCount();

			// With no stored rows, only a toast is shown and the grid gets no adapter.
			if(count==0)
			{
				Toast.makeText(getApplication(), "No Data", Toast.LENGTH_SHORT).show();
				cursor.close();
				database.close();
			}

			if(count!=0)
			{
				// Each row is appended to the four lists, and then each matching array is rebuilt
				// from its whole list, so after the loop every array holds all rows in cursor
				// order.
				for(loopIndex = 0;loopIndex<count;loopIndex++)
				{
					if (cursor.moveToPosition(loopIndex))
					{	
						// Columns are looked up by name: Newsid, NewsTitle, NewsMessage and
						// NewsDate.
						int newsid = cursor.getColumnIndex("Newsid");
						Newsid.add(cursor.getString(newsid));
						data = Newsid;
						nnewsid=new String[Newsid.size()];
						nnewsid = data.toArray(nnewsid);

						int title = cursor.getColumnIndex("NewsTitle");
						Title.add(cursor.getString(title));
						data = Title;
						ntitle=new String[Title.size()];
						ntitle = data.toArray(ntitle);

						int nmsg = cursor.getColumnIndex("NewsMessage");
						Message.add(cursor.getString(nmsg));
						data = Message;
						nmessage=new String[Message.size()];
						nmessage = data.toArray(nmessage);

						int ndt = cursor.getColumnIndex("NewsDate");
						Date.add(cursor.getString(ndt));
						data = Date;
						ndate=new String[Date.size()];
						ndate = data.toArray(ndate);
					}
				}
				cursor.close();
				database.close();

				// The adapter is attached only after the arrays are complete, because its count
				// and its views read nnewsid and ntitle.
				gv.setAdapter(new ImageAdapter(BharathNews.this));
				gv.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id)
					{
						LayoutInflater layoutInflater = getLayoutInflater();
						View Popuplayout = layoutInflater.inflate(R.layout.displayevents, null);
						// The popup fills the screen and takes focus, and the background drawable
						// set below is what lets an outside touch or the back key dismiss it.
						popuplayout = new PopupWindow(Popuplayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
						popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
						popuplayout.setBackgroundDrawable(new BitmapDrawable());
						popuplayout.setOutsideTouchable(true);
						popuplayout.showAtLocation(Popuplayout, Gravity.CENTER, 0, 0);
						popuplayout.setOutsideTouchable(true);

						TextView title = (TextView) Popuplayout.findViewById(R.id.newstitle);
						TextView desc = (TextView) Popuplayout.findViewById(R.id.newsmsg);
						// position indexes the same parallel arrays that the adapter used, so the
						// popup shows the tapped item's title and message.
						title.setText(ntitle[position]);
						desc.setText(nmessage[position]);
					} 
				});
			}
		}
		catch(Exception e){}

	}

	PopupWindow popuplayout;
	GridView gv;
	StringBuilder sb = null;
	ConnectionDetector connectionDetector;
	public class ImageAdapter extends BaseAdapter
	{
		Context MyContext;

		public ImageAdapter(Context context)
		{
			MyContext = context;
		}

		public int getCount()
		{
			// The count comes from nnewsid, which getnews fills in step with ntitle, so
			// ntitle[position] in getView stays in range.
			return nnewsid.length;
		}

		public Object getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled item views are reused, and only their title text is replaced.
			if (convertView == null)
			{
				LayoutInflater layoutInflator = getLayoutInflater();
				convertView = layoutInflator.inflate(R.layout.newsitem1, null);
			}

			TextView text = (TextView) convertView.findViewById(R.id.title1);
			text.setText(ntitle[position]);
			return convertView;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed()
	{
		// Returns to MainActivity with CLEAR_TOP, which removes any activities above an existing
		// MainActivity instance, and passes a Loadval extra of 0.
		finish();
		Intent i=new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("Loadval", 0);
		startActivity(i);
	}
}

/*
 * Lists stored notifications from the DataBase in a grid, drawing unread rows (isclose "0") with
 * one background and read rows with another. getnotify loads all rows into four parallel arrays
 * and installs a fresh adapter and click listener. A tap marks the row read by its time value,
 * lowers MainActivity.count if the row was unread, and reloads through getnotify so the cell
 * changes colour. It then opens a full-screen popup with the title and message, and Back finishes
 * this screen and returns to MainActivity.
 */
package com.brinoria.bharath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GcmDisplay extends Activity {

	String[] titles, messages, times, unused;
	TextView tmessage, ttitle;
	DataBase db;
	Cursor c;
	String[] isclose;
	GridView gv;
	int loopcount;
	PopupWindow downloadlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gridview);

		overridePendingTransition(R.anim.leftin, R.anim.leftout);

		TextView tit = (TextView) findViewById(R.id.titlegrid);
		tit.setText("Notification");

		gv = (GridView) findViewById(R.id.gridview);

		getnotify();

	}

	public void getnotify() {

		// The lists are local, so each call rebuilds the arrays from scratch; count is only a
		// scratch reference to whichever list is being converted.
		ArrayList<String> count = new ArrayList<String>();

		ArrayList<String> Message = new ArrayList<String>();

		ArrayList<String> Time = new ArrayList<String>();

		ArrayList<String> closed = new ArrayList<String>();

		ArrayList<String> Title = new ArrayList<String>();

		try {

			db = new DataBase(GcmDisplay.this);
			c = db.getAllgcm1();

			int cc = c.getCount();

			// With no rows the toast appears, and the adapter and listener are left as they were,
			// including any set by an earlier call.
			if (cc == 0) {
				Toast.makeText(getApplication(), "No Data", Toast.LENGTH_SHORT)
						.show();
				c.close();
				db.close();
			}

			if (cc != 0) {

				for (loopcount = 0; loopcount < cc; loopcount++) {
					// Each pass appends one row's four columns and rebuilds each array from its
					// whole list, which keeps index i aligned across titles, messages, times and
					// isclose.
					if (c.moveToPosition(loopcount)) {
						int tit = c.getColumnIndex("Title");
						Title.add(c.getString(tit));
						count = Title;

						titles = new String[Title.size()];

						titles = count.toArray(titles);

						int mess = c.getColumnIndex("Message");

						Message.add(c.getString(mess));

						count = Message;

						messages = new String[Message.size()];

						messages = count.toArray(messages);

						int time = c.getColumnIndex("Time");

						Time.add(c.getString(time));

						count = Time;
						times = new String[Time.size()];
						times = count.toArray(times);

						int clos = c.getColumnIndex("isclose");

						closed.add(c.getString(clos));

						count = closed;
						isclose = new String[closed.size()];
						isclose = count.toArray(isclose);

					}
				}
				c.close();

				db.close();

				gv.setAdapter(new ImageAdapter(this));
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Only a tap on an unread row lowers the shared count.
						if (isclose[position].equals("0")) {
							MainActivity.count = MainActivity.count - 1;
						}

						db = new DataBase(GcmDisplay.this);
						// Marks the row read using its Time value as the key before getnotify
						// re-reads the table. The popup then reads the arrays that this reload
						// rebuilt, at the same position.
						db.updategcm(times[position], 1);
						db.close();

						getnotify();

						LayoutInflater inflater = getLayoutInflater();

						View popUpView = inflater.inflate(R.layout.displayinfo,

						null); // inflating popup layout

						downloadlayout = new PopupWindow(popUpView,
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT, true); // create a
						// popup
						// window
						downloadlayout
								.setAnimationStyle(android.R.style.Animation_Dialog);

						downloadlayout.setBackgroundDrawable(new BitmapDrawable());

						downloadlayout.setOutsideTouchable(true);

						// display the popup in the center
						downloadlayout.showAtLocation(popUpView, Gravity.CENTER,
								0, 0);

						ttitle = (TextView) popUpView
								.findViewById(R.id.infotitle);
						tmessage = (TextView) popUpView
								.findViewById(R.id.infomessage);

						ttitle.setText(titles[position]);
						tmessage.setText(messages[position]);

						downloadlayout.setOutsideTouchable(true);
						// Returning false lets every touch through; only an ACTION_SCROLL event,
						// such as a mouse wheel, closes the popup.
						downloadlayout.setTouchInterceptor(new View.OnTouchListener() {

							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_SCROLL) {
									downloadlayout.dismiss();
								}
								return false;
							}
						});

					}
				});

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Reports messages.length cells and colours each one by its isclose value. It reads the
	 * activity's arrays at draw time, so reloaded values show once a new adapter is set.
	 */
	public class ImageAdapter extends BaseAdapter {

		public ImageAdapter(Context c) {
			MyContext = c;
		}

		Context MyContext;

		public int getCount() {

			return messages.length;
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {

			if (view == null) {
				LayoutInflater inflater = getLayoutInflater();

				view = inflater.inflate(R.layout.newsitem, null);
			}

			LinearLayout mainlayout = (LinearLayout) view
					.findViewById(R.id.mainlayout);

			TextView title = (TextView) view.findViewById(R.id.title1);
			TextView message = (TextView) view.findViewById(R.id.title);

			title.setText(titles[pos]);
			message.setText(messages[pos]);

			if (isclose[pos].equals("0")) {

				mainlayout.setBackgroundResource(R.drawable.unreadbg);

			} else {

				mainlayout.setBackgroundResource(R.drawable.gradientblue);

			}
			return view;
		}

	}

	@Override
	public void onBackPressed() {
		// finish comes first. FLAG_ACTIVITY_CLEAR_TOP then closes any activities that sit above an
		// existing MainActivity in the task.
		finish();
		Intent secondscreen = new Intent(this, MainActivity.class);
		secondscreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(secondscreen);
	}

}

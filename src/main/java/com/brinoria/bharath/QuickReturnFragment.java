/*
 * Searches alumni records on a server by name, roll number, or department plus year of passing,
 * lists the matches as tappable rows, and opens a popup profile with dial, email, profile-page and
 * favourite actions for a tapped row. It also keeps a header view that slides away when the
 * content scrolls down and slides back on an upward scroll. UI handlers set fetchval, sendval and
 * the search fields and then start Background. Its doInBackground calls searchnamefromserver,
 * getparticularstudentdetails or getyopallserver, and its onPostExecute hands the result to
 * displaydata, displaydataparticular or getallyop. These steps share fields rather than return
 * values: result, jArray, the row lists and their array copies, the ispresent flag and the paging
 * counters, written on a worker thread and read on the main thread. Paging through
 * loadMoreListView and loaddatamore appends to the lists that searchnamefromserver created, so a
 * search must run before any page is loaded.
 */
package com.brinoria.bharath;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives scroll and touch callbacks from the ObservableScrollView to drive the sliding header,
 * and serves as the click listener for every result row; each row's view id is its index into text
 * and the parallel arrays.
 */
public class QuickReturnFragment extends Fragment implements
        ObservableScrollView.Callbacks, OnClickListener {
    /**
     * The header's three states: attached to the placeholder, scrolled fully out of view, or
     * sliding back in after the user scrolls up; onScrollChanged and ScrollSettleHandler move
     * between them.
     */
    private static final int STATE_ONSCREEN = 0;
    private static final int STATE_OFFSCREEN = 1;
    private static final int STATE_RETURNING = 2;
    private ObservableScrollView mObservableScrollView;
    private LinearLayout mQuickReturnView;
    private LinearLayout mPlaceholderView;
    /**
     * Measured in the global layout listener; zero until the first layout, so the state thresholds
     * only take effect after layout.
     */
    private int mQuickReturnHeight;
    /**
     * Largest scroll offset the content allows, also set on each layout; onScrollChanged clamps to
     * it so overscroll does not move the header.
     */
    private int mMaxScrollY;
    /**
     * Created with the no-argument Handler constructor, so its delayed settle messages run on the
     * Looper of the thread that constructs the fragment.
     */
    private ScrollSettleHandler mScrollSettleHandler = new ScrollSettleHandler();
    Button b1, b2, loadmore, viewall;
    EditText ed1;
    Cursor cursor;
    DataBase database;
    Spinner type, subtype, subtype1;
    /**
     * Parallel arrays rebuilt from the row lists; index i in each one describes the same result
     * row, and displaydata reads them by that index.
     */
    String[] nname, nrollno, ndept, nphoto, nisphoto, nisimpress;
    /**
     * Set to 1 by any parse loop that keeps a valid row and reset to 0 after the result is shown,
     * so the "No Result found" check reflects only the latest fetch.
     */
    int ispresent = 0;
    LinearLayout.LayoutParams params;
    LinearLayout addname, findlay, displaysearch;
    ProgressDialog dialog, dialog1;
    InputStream is = null;
    StringBuilder sb = null;
    /**
     * result is written by every fetch method in turn; only the method that has just parsed it
     * relies on its value.
     */
    String result = null, result1 = null;
    /**
     * jArray holds the full search reply, and its length is the total used for paging limits and
     * the footer count; jArraylimit holds one page from loaddatamore.
     */
    JSONArray jArray, jArray1, jArraylimit;
    String searchname, searchname1, searchtype, rollno, isimpress;
    /**
     * The loop counter is a field shared by the search, profile and page parse loops, so two of
     * them must not run at once.
     */
    int loopIndex, position;
    ConnectionDetector connectionDetector;
    boolean networkstatus;
    SharedPreferences preferences;
    boolean firstcheck;
    /**
     * Rows store their TextView here by row index, and onClick reads the roll number back out of
     * that text.
     */
    TextView text[] = new TextView[100000], displaycount;
    ImageView photoView;
    String path, dAddress;
    ArrayList<String> yop = new ArrayList<String>();
    ArrayList<String> aphoto;
    ArrayList<String> data, deptlist, isphotolist, rollnolist, isimpresslist;
    /**
     * Static, so the year list loaded by getallyop survives the fragment being recreated and feeds
     * the year spinner in Dept & YOP mode.
     */
    static String nyop[];
    String dName, dRollno, dDept, dEmail, dfacebookid, dMobileno, dpresentstatus, dPhoto, disaddress, disphoto, disphone;
    String dRegno, dDob, dGender, dLocation, dDistrict, dPincode, dState, dYoj, dMaritalstatus, dYop, dNickname;
    PopupWindow popuplayout;

    /**
     * Paging window: start and end are offsets into the full match list, countli is the page size
     * sent to the server, len and arraylen are the footer's shown/total counts, loadval 1 means
     * load everything left, and sendval picks the search field (1 name, 2 roll number, 3
     * department plus year).
     */
    int end = 0, sendval, countli =5, start, len = 0, arraylen = 0, loadval;


    /**
     * Inflates the layout, wires every widget and listener, and starts the first background fetch;
     * later fetches start from the listeners set up here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_content, container, false);

        mObservableScrollView = (ObservableScrollView) rootView
                .findViewById(R.id.scroll_view);
        // Without this registration, onScrollChanged and the motion callbacks never fire and the
        // header stays fixed.
        mObservableScrollView.setCallbacks(this);


        // Lets the network and image downloads that run on the main thread, in
        // displaydataparticular, proceed without a StrictMode violation.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mQuickReturnView = (LinearLayout) rootView.findViewById(R.id.sticky);
        mPlaceholderView = (LinearLayout) rootView.findViewById(R.id.placeholder);

        // Keeps the keyboard closed when the fragment appears, even though the layout holds an
        // EditText.
        getActivity()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A fixed 350-pixel height that the placeholder receives when Dept & YOP is chosen,
        // leaving room for the two extra spinners above the results.
        params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 350);

        // Background shows dialog and loadMoreListView shows dialog1, so a search and a page load
        // each dismiss only their own spinner.
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setIndeterminateDrawable(getResources().getDrawable(
                R.anim.progressdialog));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setMessage("Fetching Data...");

        dialog1 = new ProgressDialog(getActivity());
        dialog1.setCancelable(false);
        dialog1.setIndeterminateDrawable(getResources().getDrawable(
                R.anim.progressdialog));
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.setMessage("Fetching Data...");

        ed1 = (EditText) rootView.findViewById(R.id.searchname);
        b1 = (Button) rootView.findViewById(R.id.searchbut);
        b2 = (Button) rootView.findViewById(R.id.searchbut1);
        type = (Spinner) rootView.findViewById(R.id.searchbatchmate);
        subtype = (Spinner) rootView.findViewById(R.id.subspinner);
        subtype1 = (Spinner) rootView.findViewById(R.id.subspinner1);
        findlay = (LinearLayout) rootView.findViewById(R.id.findlayout);
        addname = (LinearLayout) rootView.findViewById(R.id.addtext);
        loadmore = (Button) rootView.findViewById(R.id.loadmore);
        viewall = (Button) rootView.findViewById(R.id.viewall);
        displaycount = (TextView) rootView.findViewById(R.id.totcount);


        // The footer count, second button and subspinners stay hidden until a search type that
        // uses them is picked.
        displaycount.setVisibility(View.GONE);
        b2.setVisibility(View.GONE);
        subtype.setVisibility(View.GONE);
        subtype1.setVisibility(View.GONE);

        // The strings in this array must match the literals compared in the type listener ("Search
        // By", "Name", "Rollno", "Dept & YOP"); an entry that matches none of them shows no search
        // controls.
        ArrayAdapter adap = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.searchtype));
        adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(adap);


        preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        firstcheck = preferences.getBoolean("Firstcheck",
                Boolean.getBoolean(""));
        connectionDetector = new ConnectionDetector(getActivity()
                .getApplicationContext());
        // When online, fetchval 2 refreshes the year list from the server, and
        // Background.onPostExecute then loads it from the database through getallyop; when
        // offline, only the years already stored locally are loaded.
        networkstatus = connectionDetector.connectiontointernet();

        if (networkstatus == true) {
            fetchval = 2;
            new Background().execute();
        } else {
            getallyop();

        }


        // Fetches the next page of five: loadval 0 keeps loaddatamore at its normal page size, and
        // len and arraylen are cleared so displaydata recounts the footer from the full arrays.
        loadmore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                displaycount.setVisibility(View.GONE);
                connectionDetector = new ConnectionDetector(getActivity());
                networkstatus = connectionDetector.connectiontointernet();
                System.out.println("Network status " + networkstatus);
                if (networkstatus == true) {
                    loadval = 0;
                    len = 0;
                    arraylen = 0;
                    new loadMoreListView().execute();
                } else
                    Toast.makeText(getActivity(), "Check Your Connection!!!", Toast.LENGTH_SHORT).show();
            }
        });
        viewall.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                displaycount.setVisibility(View.GONE);
                connectionDetector = new ConnectionDetector(getActivity());
                networkstatus = connectionDetector.connectiontointernet();
                System.out.println("Network status " + networkstatus);
                if (networkstatus == true) {
                    // loadval 1 makes loaddatamore request every remaining row in one request, so
                    // the load-more button is disabled immediately because nothing will remain
                    // after it.
                    loadval = 1;
                    len = 0;
                    arraylen = 0;
                    new loadMoreListView().execute();
                    loadmore.setClickable(false);
                    loadmore.setText("No More Data to load");
                } else
                    Toast.makeText(getActivity(), "Check Your Connection!!!", Toast.LENGTH_SHORT).show();

            }
        });

        // Each change of search type resets the paging flags and hides the paging buttons and
        // footer, then shows only the controls that type uses.
        type.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> a, View v, int position,
                                       long id) {
                searchtype = a.getItemAtPosition(position).toString();
                loadval = 0;
                len = 0;
                arraylen = 0;
                loadmore.setVisibility(View.GONE);
                viewall.setVisibility(View.GONE);
                displaycount.setVisibility(View.GONE);

                if (searchtype.equalsIgnoreCase("Search By")) {
                    ed1.setHint("Select Type to Search");
                    ed1.setVisibility(View.GONE);
                    b1.setVisibility(View.GONE);
                    subtype.setVisibility(View.GONE);
                    subtype1.setVisibility(View.GONE);
                    b2.setVisibility(View.GONE);
                }

                if (searchtype.equalsIgnoreCase("Name")) {
                    ed1.setVisibility(View.VISIBLE);
                    addname.removeAllViews();
                    b1.setVisibility(View.VISIBLE);
                    findlay.setVisibility(View.VISIBLE);
                    subtype.setVisibility(View.GONE);
                    subtype1.setVisibility(View.GONE);
                    ed1.setHint("Enter Name");
                    b2.setVisibility(View.GONE);
                }
                if (searchtype.equalsIgnoreCase("Rollno")) {
                    ed1.setVisibility(View.VISIBLE);
                    addname.removeAllViews();
                    b1.setVisibility(View.VISIBLE);
                    findlay.setVisibility(View.VISIBLE);
                    subtype.setVisibility(View.GONE);
                    subtype1.setVisibility(View.GONE);
                    ed1.setHint("Enter Rollno");
                    b2.setVisibility(View.GONE);
                }

                // Dept & YOP swaps the single text search for two spinners: departments come from
                // a bundled array, and years come from nyop.
                if (searchtype.equalsIgnoreCase("Dept & YOP")) {
                    mPlaceholderView.setLayoutParams(params);
                    addname.removeAllViews();
                    ed1.setVisibility(View.VISIBLE);
                    findlay.setVisibility(View.GONE);
                    b1.setVisibility(View.VISIBLE);
                    subtype.setVisibility(View.VISIBLE);
                    subtype1.setVisibility(View.VISIBLE);
                    ed1.setHint("Enter Year of passing");
                    b2.setVisibility(View.VISIBLE);
                    ArrayAdapter adap = new ArrayAdapter(getActivity(),
                            android.R.layout.simple_spinner_item, getResources()
                            .getStringArray(R.array.searchtypedept));
                    adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subtype.setAdapter(adap);
                    // If building the adapter from nyop throws, for instance while nyop is still
                    // null because no years were loaded, the bundled searchtypeyop array is used
                    // instead.
                    try {
                        ArrayAdapter adap1 = new ArrayAdapter(getActivity(),
                                android.R.layout.simple_spinner_item, nyop);
                        adap1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subtype1.setAdapter(adap1);
                    } catch (Exception E) {
                        System.out.println(E);
                        ArrayAdapter adap1 = new ArrayAdapter(getActivity(),
                                android.R.layout.simple_spinner_item, getResources()
                                .getStringArray(R.array.searchtypeyop));
                        adap1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subtype1.setAdapter(adap1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Enter or D-pad centre submits the search the same way b1 does, and also hides the
        // view-all button; returning true consumes only those key-downs, so ordinary typing still
        // reaches the field.
        ed1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                        || (keyCode == KeyEvent.KEYCODE_ENTER))) {

                    loadmore.setClickable(true);
                    loadmore.setText("Load More");
                    viewall.setClickable(true);
                    viewall.setText("View All");
                    loadval = 0;
                    len = 0;
                    arraylen = 0;
                    displaycount.setVisibility(View.GONE);
                    // This toast does not return; execution continues, and because neither type
                    // branch below matches "Search By", no request is sent.
                    if (searchtype
                            .equalsIgnoreCase("Search By")) {
                        Toast.makeText(getActivity()
                                        .getApplicationContext(),
                                "Select Type to Search", Toast.LENGTH_SHORT)
                                .show();
                    }
                    searchname = ed1.getText().toString();
                    connectionDetector = new ConnectionDetector(
                            getActivity().getApplicationContext());
                    networkstatus = connectionDetector
                            .connectiontointernet();
                    if (networkstatus == true) {
                        if (searchname.isEmpty()) {
                            Toast.makeText(getActivity(),
                                    "Enter the Required Type",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // A new name search restarts paging at offset 0 with a page of five,
                            // clears the old rows, and has Background call searchnamefromserver
                            // with sendval 1, which posts the text as the name field.
                            if (searchtype.equalsIgnoreCase("Name")) {
                                loadmore.setVisibility(View.GONE);
                                viewall.setVisibility(View.GONE);
                                start = 0;
                                end = 0;
                                countli = 5;
                                addname.removeAllViews();
                                fetchval = 0;
                                sendval = 1;
                                new Background().execute();
                            }

                            if (searchtype.equalsIgnoreCase("Rollno")) {
                                loadmore.setVisibility(View.GONE);
                                viewall.setVisibility(View.GONE);
                                start = 0;
                                end = 0;
                                countli = 5;
                                addname.removeAllViews();
                                fetchval = 0;
                                sendval = 2;
                                new Background().execute();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity()
                                        .getApplicationContext(),
                                "Check your connection!!!", Toast.LENGTH_SHORT)
                                .show();
                    }
                    return true;
                }
                return false;
            }
        });

        // Same submit flow as the Enter key, except that it first hides the soft keyboard from the
        // focused window.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                loadmore.setClickable(true);
                loadmore.setText("Load More");
                viewall.setClickable(true);
                viewall.setText("View All");
                loadval = 0;
                len = 0;
                arraylen = 0;
                displaycount.setVisibility(View.GONE);
                if (searchtype
                        .equalsIgnoreCase("Search By")) {
                    Toast.makeText(getActivity()
                                    .getApplicationContext(),
                            "Select Type to Search", Toast.LENGTH_SHORT).show();
                }

                searchname = ed1.getText().toString();

                connectionDetector = new ConnectionDetector(getActivity()
                        .getApplicationContext());
                networkstatus = connectionDetector.connectiontointernet();
                if (networkstatus == true) {
                    if (searchname.isEmpty()) {
                        Toast.makeText(getActivity(),
                                "Enter the Required Type", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        if (searchtype.equalsIgnoreCase("Name")) {
                            loadmore.setVisibility(View.GONE);
                            start = 0;
                            end = 0;
                            countli = 5;
                            addname.removeAllViews();
                            fetchval = 0;
                            sendval = 1;
                            new Background().execute();
                        }
                        if (searchtype.equalsIgnoreCase("Rollno")) {
                            loadmore.setVisibility(View.GONE);
                            start = 0;
                            end = 0;
                            countli = 5;
                            addname.removeAllViews();
                            fetchval = 0;
                            sendval = 2;
                            new Background().execute();
                        }
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Check your connection!!!", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });

        // In Dept & YOP mode the department choice is kept in searchname, the same field a text
        // search uses, so b2 and loaddatamore send it as the dept value.
        subtype.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> a, View v, int position,
                                       long id) {
                if (searchtype.equalsIgnoreCase("Dept & YOP")) {
                    searchname = a.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The year choice goes to searchname1, which is sent as the yop value whenever sendval is
        // 3.
        subtype1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> a, View v, int position,
                                       long id) {
                if (searchtype.equalsIgnoreCase("Dept & YOP")) {
                    searchname1 = a.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadmore.setClickable(true);
                loadmore.setText("Load More");
                viewall.setClickable(true);
                viewall.setText("View All");
                loadval = 0;
                len = 0;
                arraylen = 0;
                displaycount.setVisibility(View.GONE);
                connectionDetector = new ConnectionDetector(getActivity()
                        .getApplicationContext());
                networkstatus = connectionDetector.connectiontointernet();
                if (networkstatus == true) {
                    // The search is refused when neither spinner has reported a choice, or when
                    // either spinner still shows its "Select ..." prompt entry.
                    if (searchname == null && searchname1 == null) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Select yop and Department to search",
                                Toast.LENGTH_SHORT).show();
                    } else if (searchname
                            .equalsIgnoreCase("Select Department")
                            || searchname1
                            .equalsIgnoreCase("Select YOP")) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                "Select yop and Department to search",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        loadmore.setVisibility(View.GONE);
                        start = 0;
                        end = 0;
                        countli = 5;
                        addname.removeAllViews();

                        // sendval 3 makes searchnamefromserver and loaddatamore post both yop and
                        // dept.
                        sendval = 3;
                        fetchval = 0;
                        new Background().execute();
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Check your connection!!!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });




        // Runs after every layout pass, because the content height and header height can change as
        // rows are added.
        mObservableScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Reapplies the current scroll so the header's translation matches the new
                        // layout.
                        onScrollChanged(mObservableScrollView.getScrollY());
                        // Example: a content range of 2000 px and a view height of 800 px give
                        // mMaxScrollY of 1200.
                        mMaxScrollY = mObservableScrollView
                                .computeVerticalScrollRange()
                                - mObservableScrollView.getHeight();
                        mQuickReturnHeight = mQuickReturnView.getHeight();
                    }
                });


        return rootView;
    }

    /**
     * Runs on Background's worker thread. Fresh lists replace the previous search's rows, and
     * loaddatamore later appends pages to these same lists. The form fields depend on sval, the
     * reply body is parsed as a JSON array into jArray, and the matching rows are either kept
     * directly or handed over to paged loading.
     */
    public void searchnamefromserver(String sname, int sval) {
        data = new ArrayList<String>();
        deptlist = new ArrayList<String>();
        isphotolist = new ArrayList<String>();
        rollnolist = new ArrayList<String>();
        isimpresslist = new ArrayList<String>();
        aphoto = new ArrayList<String>();

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // http post
        try {
            // sval selects the field: 1 posts the text as name and 2 as rollno; 3 posts
            // searchname1 as yop and sname as dept.
            if (sval == 1) {
                nameValuePairs.add(new BasicNameValuePair("name",
                        sname.trim().toString()));
            }
            if (sval == 2) {
                nameValuePairs.add(new BasicNameValuePair("rollno",
                        sname.trim().toString()));
            }
            if (sval == 3) {
                nameValuePairs.add(new BasicNameValuePair("yop", searchname1
                        .trim().toString()));
                nameValuePairs.add(new BasicNameValuePair("dept", sname.trim()
                        .toString()));
            }

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/getalumnidetails.php"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            // Clearing the stream makes the read step below fail, and that failure becomes an
            // empty reply.
            Log.e("Http Error", "Error in http connection" + e.toString());
            is = null;
        }
        // convert response to string
        try {
            // The whole body is read line by line and rejoined with newlines before it is parsed
            // as JSON.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                    "iso-8859-1"), 8);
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
            // A failed request reads as no rows, not as the previous reply.
            result = "[]";
        }
        try {
            // jArray keeps the full match list; its length is the total that loaddatamore pages
            // through and that displaydata shows as the footer denominator.
            jArray = new JSONArray(result);
            System.out.println("Array length " + jArray.length());
            // Fewer than 10 matches are shown at once from this reply; 10 or more are loaded five
            // at a time instead. Example: 23 matches start a loadMoreListView that requests offset
            // 0 with a page of 5.
            if(jArray.length()<10) {
                for (loopIndex = 0; loopIndex < jArray.length(); loopIndex++) {
                    JSONObject json_data = jArray.getJSONObject(loopIndex);
                    // Rows whose isvalid is not 1 are skipped, so the lists can be shorter than
                    // jArray.
                    if (json_data.getInt("isvalid") == 1) {
                        ispresent = 1;
                        String name = json_data.getString("Name");
                        data.add(name);
                        // Each array is rebuilt after every add, so the arrays always match their
                        // lists in length and stay index-aligned across name, roll number,
                        // department and photo flag.
                        nname = new String[data.size()];
                        nname = data.toArray(nname);
                        String rollno = json_data.getString("rollno");
                        rollnolist.add(rollno);
                        nrollno = new String[rollnolist.size()];
                        nrollno = rollnolist.toArray(nrollno);
                        String dept = json_data.getString("dept");
                        deptlist.add(dept);
                        ndept = new String[deptlist.size()];
                        ndept = deptlist.toArray(ndept);
                        String isphoto = json_data.getString("isphoto");

                        isphotolist.add(isphoto);
                        nisphoto = new String[isphotolist.size()];
                        nisphoto = isphotolist.toArray(nisphoto);
                        // Every row gets "0" here; onClick reads this value by row index.
                        isimpresslist.add("0");
                        nisimpress = new String[isimpresslist.size()];
                        nisimpress = isimpresslist.toArray(nisimpress);
                    }
                }
            }
            else{
                // This reply is used only for its length; the rows actually shown come from the
                // page requests.
                new loadMoreListView().execute();
            }
        } catch (Exception e) {
        }

    }


    /**
     * Posts a roll number to the image lookup endpoint and reads the GenFName value from each
     * returned entry. With select 0 the values are appended to aphoto and nphoto, which must
     * already exist from searchnamefromserver; with any other select value only dPhoto is set.
     */
    public void getphoto(String rollno, int select) {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // http post
        try {
            nameValuePairs.add(new BasicNameValuePair("Rollno", rollno.trim()
                    .toString()));

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/campus/getimg.php"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            Log.e("log_tag", "Error in http connection" + e.toString());
        }
        // convert response to string
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                    "iso-8859-1"), 8);
            sb = new StringBuilder();
            sb.append(reader.readLine() + "\n");
            String line = "0";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result1 = sb.toString();
        } catch (Exception e) {
        }
        try {
            jArray1 = new JSONArray(result1);
            // An empty reply still appends a blank entry when select is 0, which keeps aphoto
            // aligned one-to-one with the rows.
            if (jArray1.length() == 0) {
                if (select == 0) {

                    aphoto.add(" ");
                    nphoto = new String[aphoto.size()];
                    nphoto = aphoto.toArray(nphoto);
                } else
                    dPhoto = " ";

            } else {
                // When several entries come back, dPhoto ends up holding the last one.
                for (int i = 0; i < jArray1.length(); i++) {
                    JSONObject json_data = jArray1.getJSONObject(i);
                    if (select == 0) {
                        dPhoto = json_data.getString("GenFName");
                        aphoto.add(dPhoto);

                        nphoto = new String[aphoto.size()];
                        nphoto = aphoto.toArray(nphoto);
                    } else {

                        dPhoto = json_data.getString("GenFName");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /*-----------------------------MainPart to display data------------------------------------------------------------------------*/

    public void displaydata() {
        // Runs on the main thread and rebuilds the whole result list from the parallel arrays, not
        // just the newest page, because loaddatamore appends to the lists and displaydata clears
        // the old rows first.
        ed1.setText("");
        int i, len1;
        addname.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        params.gravity = Gravity.CENTER;
        // No valid row was parsed by the last fetch, so only a toast is shown and the list stays
        // empty.
        if (ispresent == 0) {
            Toast.makeText(getActivity().getApplicationContext(),
                    "No Result found", Toast.LENGTH_SHORT).show();
        } else {
         // Footer counts start at the rows held (len) and the total matches (arraylen), and each
         // row that is the user's own entry takes one off both. Example: 5 rows held, 12 matches,
         // one of them the user's own entry gives "4/11".
         len1 = nname.length;
            len = nname.length;
            arraylen = jArray.length();
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    50, 50);
            params1.setMargins(0, 5, 10, 5);
            params1.gravity = Gravity.CENTER;

            LayoutParams params3 = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params3.gravity = Gravity.CENTER;

            for (i = 0; i < len1; i++) {
                System.out.println("Search Roll "+nrollno[i]);
                System.out.println("Main Roll "+ MainActivity.arollno);
                // the logged-in user's own entry is not listed
                if(!nrollno[i].trim().equalsIgnoreCase(MainActivity.arollno.trim())) {
                    displaysearch = new LinearLayout(getActivity());
                    // The row's id is its index i, and onClick uses it to find text[i] and
                    // nisimpress[i].
                    displaysearch.setId(i);


                    displaysearch.setLayoutParams(params);
                    displaysearch.setOrientation(LinearLayout.HORIZONTAL);

                    displaysearch.setBackgroundResource(R.drawable.gradientblue);
                    // Taps on any row go to the fragment's onClick, which opens that person's
                    // profile.
                    displaysearch.setOnClickListener(this);
                    photoView = new ImageView(getActivity());

                    photoView.setLayoutParams(params1);

                    displaysearch.addView(photoView);

                    text[i] = new TextView(getActivity());
                    text[i].setText("Name: " + nname[i] + "\nRollno: " + nrollno[i]
                            + "\nDept: " + ndept[i]);

                    text[i].setLayoutParams(params3);
                    text[i].setTextColor(Color.WHITE);

                    displaysearch.addView(text[i]);
                    addname.addView(displaysearch);

                    // Thumbnails depend on MainActivity.agender: for MALE one is fetched only when
                    // the row's isphoto flag is "0" and the default picture is used otherwise; for
                    // FEMALE one is always fetched; for any other value the image view stays
                    // empty.
                    if (MainActivity.agender.equalsIgnoreCase("MALE")) {
                        if (nisphoto[i].equals("0")) {
                            String s = CommonUtilities.url("https://www.college.example/alumni/app_android/images/thumbnails/" + nrollno[i] + ".jpg");
                            // The thumbnail is downloaded and decoded off the main thread.
                            new ThumbnailTask(photoView).execute(s);
                        } else {
                            photoView.setImageResource(R.drawable.defaultpr);
                            photoView.setLayoutParams(params1);
                        }

                    }

                    if (MainActivity.agender.equalsIgnoreCase("FEMALE")) {

                        String s = CommonUtilities.url("https://www.college.example/alumni/app_android/images/thumbnails/" + nrollno[i] + ".jpg");
                        new ThumbnailTask(photoView).execute(s);
                    }
                }
                // The user's own row is not drawn, so it is removed from both footer counts.
                if(nrollno[i].trim().equalsIgnoreCase(MainActivity.arollno.trim())){
                    len=len-1;
                    arraylen=arraylen-1;

                }

            }
                displaycount.setVisibility(View.VISIBLE);
                displaycount.setText(len+"/"+arraylen);

            // Cleared so the next fetch must set ispresent again to show results.
            ispresent = 0;
        }

    }

    /*--------------------------------------------------------------------OnClick particular User Profile---------------------------------------------------------------*/

    public void getparticularstudentdetails(String rollno) {

        // Runs on Background's worker thread for a tapped row. It posts the roll number to the
        // details endpoint and copies every field of a valid row into the d* fields that
        // displaydataparticular reads, then sets ispresent, which Background.onPostExecute checks
        // before showing the popup.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // http post
        try {
            nameValuePairs
                    .add(new BasicNameValuePair("rollno", rollno));
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/getalumnidetails.php"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            Log.e("Http Error", "Error in http connection" + e.toString());
            is = null;
        }
        // convert response to string

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                    "iso-8859-1"), 8);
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
            result = "[]";
        }
        try {
            // A local array: the search's jArray still drives paging and the footer.
            JSONArray jArray = new JSONArray(result);
            // A missing key makes getString throw, and the empty catch below then ends parsing
            // with only the fields read up to that point; ispresent is already 1 by then.
            for (loopIndex = 0; loopIndex < jArray.length(); loopIndex++) {
                JSONObject json_data = jArray.getJSONObject(loopIndex);
                // If several valid rows come back, the last one wins. With none, ispresent stays
                // 0 and no profile is shown.
                if (json_data.getInt("isvalid") == 1) {
                    // store each data in separate variable

                    ispresent = 1;
                    dName = json_data.getString("Name");
                    dNickname = json_data.getString("nickname");
                    dRollno = json_data.getString("rollno");
                    dRegno = json_data.getString("regno");
                    dDept = json_data.getString("dept");
                    dEmail = json_data.getString("emailid");
                    System.out.println("Email "+dEmail);
                    dDob = json_data.getString("dob");
                    dGender = json_data.getString("gender");
                    dAddress = json_data.getString("address");

                    dLocation = json_data.getString("location");
                    dDistrict = json_data.getString("district");
                    dPincode = json_data.getString("pincode");
                    dState = json_data.getString("state");
                    dYoj = json_data.getString("yoj");
                    dYop = json_data.getString("yop");
                    dMaritalstatus = json_data.getString("marriedstatus");
                    dpresentstatus = json_data.getString("presentstatus");
                    dfacebookid = json_data.getString("facebookid");
                    System.out.println("Facebook id "+dfacebookid);
                    dMobileno = json_data.getString("mobileno");
                    disphone = json_data.getString("isphone");
                    disaddress = json_data.getString("isaddress");
                    disphoto = json_data.getString("isphoto");

                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows a full-screen popup filled from the d* fields set by getparticularstudentdetails,
     * looks up the favourite state in the local database, and wires the dial, email, profile-page
     * and favourite buttons. It runs on the main thread, and the photo download inside it relies
     * on the permissive thread policy set in onCreateView.
     */
    public void displaydataparticular(int k) {


        Activity details = getActivity();
        LayoutInflater inflater = details.getLayoutInflater();
        View inflatedView = inflater.inflate(R.layout.fullview, null);
        // The popup is focusable, so it takes key events such as back while it is shown.
        popuplayout = new PopupWindow(inflatedView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        popuplayout.setAnimationStyle(android.R.style.Animation_Dialog);
        // An empty background drawable is set so the outside-touch setting can dismiss the popup
        // on platform versions that require a background for it.
        popuplayout.setBackgroundDrawable(new BitmapDrawable());
        popuplayout.setOutsideTouchable(true);
        popuplayout.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
        popuplayout.setOutsideTouchable(true);

        LayoutParams params1 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        LayoutParams params2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 10, 0, 0);
        LayoutParams params3 = new LinearLayout.LayoutParams(
                50, 50);
        params3.setMargins(0, 0, 0, 0);
        EditText name = (EditText) inflatedView.findViewById(R.id.sname);
        EditText nickname = (EditText) inflatedView.findViewById(R.id.snickname);
        EditText rollno = (EditText) inflatedView.findViewById(R.id.srollno);
        EditText dept = (EditText) inflatedView.findViewById(R.id.sdept);
        EditText email = (EditText) inflatedView.findViewById(R.id.semail);
        EditText fbid = (EditText) inflatedView.findViewById(R.id.sfacebook);
        EditText mobileno = (EditText) inflatedView
                .findViewById(R.id.sphoneno);

        EditText address = (EditText) inflatedView
                .findViewById(R.id.saddress);
        EditText pstatus = (EditText) inflatedView.findViewById(R.id.spstatus);
        ImageView photo = (ImageView) inflatedView.findViewById(R.id.fullphoto);
        ImageView emailim = (ImageView) inflatedView.findViewById(R.id.semailim);
        ImageView phone = (ImageView) inflatedView.findViewById(R.id.sphoneim);
        ImageView fb = (ImageView) inflatedView.findViewById(R.id.sfbim);
        ImageView favourite = (ImageView) inflatedView.findViewById(R.id.favourites);
        photo.setImageResource(R.drawable.defaultpr);
        photo.setLayoutParams(params1);

        // Favourite state comes from the Isadded column of the first stored row for this roll
        // number; 1 shows the yellow drawable, and no row or any other value shows the blue one.
        database = new DataBase(getActivity());
        cursor = database.getallfavrollno(dRollno);
        int k1 = 0, r = 0;



        k1 = cursor.getCount();
        System.out.println("k " + k1);
        if (k1 != 0) {
            if (cursor.moveToPosition(0)) {
                r = cursor.getInt(cursor.getColumnIndex("Isadded"));
                System.out.println("is Added" + r);
            }

            cursor.close();
            database.close();

        } else {
            r = 0;
        }
        cursor.close();
        database.close();
        if (r == 1) {
            favourite.setBackgroundResource(R.drawable.favouriteyellow);
        } else {
            favourite.setBackgroundResource(R.drawable.favouriteblue);

        }
        System.out.println("Email "+dEmail);
        System.out.println("facebook id  "+dfacebookid);
        name.setText(dName);
        nickname.setText(dNickname);
        rollno.setText(dRollno);
        dept.setText(dDept);
        email.setText(dEmail);
        pstatus.setText(dpresentstatus);
        fbid.setText(dfacebookid);
        // An isphone value of "0" shows the number and enables dialling; any other value shows
        // "Not Specified" and leaves the phone icon with no click handler.
        if(disphone.equals("0")){
            mobileno.setText(dMobileno);
            phone.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call. A failure to start the dialer becomes a "Not
                        // allowed" toast.
                        Intent callIntent = new Intent(
                                "android.intent.action.DIAL");
                        callIntent.setData(Uri.parse("tel:" + dMobileno));
                        startActivity(callIntent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Not allowed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else{
            mobileno.setText("Not Specified");
        }

        // The address follows the same rule: it is shown only when isaddress is "0".
        if(disaddress.equals("0")){
            address.setText(dAddress);
        }
        else {
            address.setText("Not Specified");
        }

        // Resets the task selector so that a later Background run, unless a caller sets fetchval
        // again, takes the search branch.
        fetchval=0;
        // Photo rules mirror the thumbnails in displaydata; a stream that cannot be decoded gives
        // a null bitmap, and the default picture is used in that case.
        if (MainActivity.agender.equalsIgnoreCase("MALE")) {
            if(disphoto.equals("0")) {
                try {
                    String s = CommonUtilities.url("https://www.college.example/alumni/app_android/images/" + dRollno + ".jpg");
                    // The full-size photo is downloaded and decoded synchronously here, so the
                    // popup waits on the network before its remaining buttons are wired.
                    Bitmap bm = BitmapFactory.decodeStream((InputStream) new URL(s).getContent());
                    if(bm==null){
                        photo.setImageResource(R.drawable.defaultpr);

                    }
                    else
                    photo.setImageBitmap(bm);
                } catch (MalformedURLException e) {
                    photo.setImageResource(R.drawable.defaultpr);
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    photo.setImageResource(R.drawable.defaultpr);
                }
            }
            else{
                photo.setImageResource(R.drawable.defaultpr);

            }
        }
        if (MainActivity.agender.equalsIgnoreCase("FEMALE")) {

            try {
                String s = CommonUtilities.url("https://www.college.example/alumni/app_android/images/" + dRollno + ".jpg");
                Bitmap bm = BitmapFactory.decodeStream((InputStream) new URL(s).getContent());

                if(bm==null){
                    photo.setImageResource(R.drawable.defaultpr);
                }
                else
                photo.setImageBitmap(bm);
            } catch (MalformedURLException e) {
                photo.setImageResource(R.drawable.defaultpr);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                photo.setImageResource(R.drawable.defaultpr);
            }
        }
        // Email opens an app chooser for a message addressed to dEmail, but only when the value
        // contains "@"; otherwise a "Not allowed" toast is shown.
        emailim.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if(dEmail.contains("@")) {
                        Intent emailIntent = new Intent(
                                android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                                new String[]{dEmail});
                        emailIntent.setType("message/rfc822");
                        startActivity(Intent.createChooser(emailIntent,
                                "Choose an Email client :"));
                    }
                    else
                        Toast.makeText(getActivity(),"Not allowed",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(),
                            "Not allowed",Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });


        // Opens the person's profile page, built from dfacebookid, in whatever app handles the
        // link; a null id shows a toast instead.
        fb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("Username "+dfacebookid);
                if(dfacebookid!=null) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/" + dfacebookid)));
                }
                else
                Toast.makeText(getActivity(),"User name not specified",Toast.LENGTH_SHORT).show();
            }
        });

        // Toggles the favourite entry. An empty favourites table means adding the entry; otherwise
        // the stored roll numbers are collected and checked for dRollno, an existing entry is
        // marked with flag 0, and a missing one is added with flag 1. The star drawable is updated
        // to match.
        favourite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                int n=0;
                ArrayList<String> rolln=new ArrayList<String>();
                database = new DataBase(getActivity());
                // Each database use opens a fresh DataBase and closes it afterwards; the cursor
                // has to be read before database.close.
                cursor = database.getallfav();
                n = cursor.getCount();
                System.out.println("Table count Alumni " + n);
                if (n == 0) {
                    cursor.close();
                    database.close();
                    database = new DataBase(getActivity());

                    database.addalumnifav(dName,dNickname,dRollno,dDept,dEmail,dfacebookid,dpresentstatus,dPhoto,dMobileno,dAddress,disphoto,disphone,disaddress,1);
                    database.close();
                    Toast.makeText(getActivity(),
                            "Added to My Friends", Toast.LENGTH_SHORT).show();
                    favourite.setBackgroundResource(R.drawable.favouriteyellow);
                }

                if (n != 0) {

                    for (int i = 0; i < n; i++) {
                        if (cursor.moveToPosition(i)) {
                            rolln.add(cursor.getString(cursor.getColumnIndex("Rollno")));
                            System.out.println(rolln);


                        }

                    }
                    cursor.close();
                    database.close();
                    // Membership is checked against the Rollno column of every stored favourite
                    // row, whatever its Isadded flag.
                    if (rolln.contains(dRollno)) {
                        database = new DataBase(getActivity());
                        database.updatefav(dRollno, 0);


                        database.close();
                        Toast.makeText(getActivity(), "Removed",
                                Toast.LENGTH_SHORT).show();
                        favourite.setBackgroundResource(R.drawable.favouriteblue);
                    }
                    else{
                        database = new DataBase(getActivity());
                        database.addalumnifav(dName,dNickname,dRollno,dDept,dEmail,dfacebookid,dpresentstatus,dPhoto,dMobileno,dAddress,disphoto,disphone,disaddress,1);
                        database.close();
                        Toast.makeText(getActivity(),
                                "Added to My Friends", Toast.LENGTH_SHORT).show();
                        favourite.setBackgroundResource(R.drawable.favouriteyellow);
                    }

                }

                // The full photo is saved to local storage on every tap, whether the entry was
                // just added or removed.
                downloadimagefromurl1(dRollno);
            }
        });

    }


    /**
     * Runs on Background's worker thread. It posts an empty form to the year endpoint and, when
     * the reply is a non-empty JSON array, replaces the local year table with the reply's yop
     * values; getallyop later reads them back into nyop.
     */
    public void getyopallserver() {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // http post
        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/getyop.php"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            Log.e("Http Error", "Error in http connection" + e.toString());
        }
        // convert response to string
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                    "iso-8859-1"), 8);
            sb = new StringBuilder();
            sb.append(reader.readLine() + "\n");
            String line = "0";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();

        } catch (Exception e) {
        }

        try {
            jArray = new JSONArray(result);
            // Old years are cleared only when the server returned at least one, so a failed or
            // empty reply leaves the stored list in place.
            if (jArray.length() > 0) {

                try {
                    database = new DataBase(getActivity());

                    cursor = database.getallyop();
                    int z = cursor.getCount();

                    // The delete runs only when the table already holds rows.
                    if (z >= 1) {
                        database.deleteallyop();
                        database.close();
                    }
                    cursor.close();
                    database.close();

                } catch (NullPointerException e) {

                }

            }
            // Each year is inserted through its own DataBase instance, which is closed after the
            // insert.
            for (int i = 0; i < jArray.length(); i++) {
                String yop = jArray.getJSONObject(i).getString("yop");
                database = new DataBase(getActivity());
                database.Addyopall(yop);
                database.getallyop().close();
                database.close();

            }

        } catch (JSONException | RuntimeException e) {
        }


    }


    /*---------------------------------------------To get all Yop----------------------------------------------------------------------------------*/

    public void getallyop() {
        // Reads the yopalldata column of the local year table into the yop list, drops blank and
        // null entries, and publishes the list as nyop for the year spinner. A database failure is
        // swallowed and nyop keeps its previous value.
        int n = 0;

        data = new ArrayList<String>();
        try {
            database = new DataBase(getActivity());
            cursor = database.getallyop();
            n = cursor.getCount();
            if (n == 0) {
                System.out.println("No data");
            }


            if (n != 0) {
                for (int i = 0; i < n; i++) {
                    if (cursor.moveToPosition(i)) {
                        yop.add(cursor.getString(cursor.getColumnIndex("yopalldata")));
                        // Arrays.asList("", null) makes removeAll drop every empty string and
                        // every null entry before the array is built.
                        yop.removeAll(Arrays.asList("", null));
                        // data now refers to the same list as yop, so both see the same entries.
                        data = yop;
                        nyop = new String[yop.size()];

                        nyop = data.toArray(nyop);
                    }
                }
            }

            cursor.close();
            database.close();
        } catch (Exception e) {

        }
    }

    /*----------------------------------------Scroll method-------------------------------------------------------------------------*/

    private int mMinRawY = 0;
    /**
     * mMinRawY is the lowest placeholder position seen while the header is off screen; in the
     * returning state the header's slide-in distance is measured from it.
     */
    private int mState = STATE_ONSCREEN;

    /**
     * Computes where the header should sit for a scroll offset and moves it there without
     * animation. rawY is the placeholder's top relative to the visible area, and it goes negative
     * once the placeholder has scrolled past the top.
     */
    @Override
    public void onScrollChanged(int scrollY) {
        // Clamping keeps an overscroll past the end of the content from being read as scrolling.
        scrollY = Math.min(mMaxScrollY, scrollY);

        mScrollSettleHandler.onScroll(scrollY);

        int rawY = mPlaceholderView.getTop() - scrollY;
        int translationY = 0;

        switch (mState) {
            // While the header is hidden, any move back up, meaning rawY rises above its lowest
            // value, switches to returning.
            case STATE_OFFSCREEN:
                if (rawY <= mMinRawY) {
                    mMinRawY = rawY;
                } else {
                    mState = STATE_RETURNING;
                }
                translationY = rawY;
                break;

            // The header follows the placeholder until the placeholder is more than one header
            // height above the top; the header is then fully hidden and the state becomes off
            // screen.
            case STATE_ONSCREEN:
                if (rawY < -mQuickReturnHeight) {
                    mState = STATE_OFFSCREEN;
                    mMinRawY = rawY;
                }
                translationY = rawY;
                break;

            // The header slides in by as much as the user has scrolled up since the lowest point.
            // Example: height 100, mMinRawY -500 and rawY -460 give -60, so 40 px of the header
            // are showing.
            case STATE_RETURNING:
                translationY = (rawY - mMinRawY) - mQuickReturnHeight;
                // Once the header is fully shown it stays at 0, and the baseline moves with the
                // scroll so that scrolling down starts hiding it at once.
                if (translationY > 0) {
                    translationY = 0;
                    mMinRawY = rawY - mQuickReturnHeight;
                }

                // The placeholder is visible again, so the header reattaches to it.
                if (rawY > 0) {
                    mState = STATE_ONSCREEN;
                    translationY = rawY;
                }

                // The header has been scrolled fully out again, so tracking restarts from this
                // position.
                if (translationY < -mQuickReturnHeight) {
                    mState = STATE_OFFSCREEN;
                    mMinRawY = rawY;
                }
                break;
        }

        // Cancels any settle animation in progress so the position set here wins.
        mQuickReturnView.animate().cancel();
        // Adding scrollY turns the viewport-relative offset into the scrolled content's
        // coordinates, which keeps the header translationY pixels from the visible top.
        mQuickReturnView.setTranslationY(translationY + scrollY);
    }

    /**
     * Settling is disabled while a finger is down, so the header does not snap during a drag.
     */
    @Override
    public void onDownMotionEvent() {
        mScrollSettleHandler.setSettleEnabled(false);
    }

    /**
     * On release, settling is enabled again and a settle is scheduled for the current offset.
     */
    @Override
    public void onUpOrCancelMotionEvent() {
        mScrollSettleHandler.setSettleEnabled(true);
        mScrollSettleHandler.onScroll(mObservableScrollView.getScrollY());
    }

    /**
     * Debounces scrolling: each new offset cancels the pending message and posts another 100 ms
     * later, so handleMessage runs only after the scroll has held still for that long.
     */
    private class ScrollSettleHandler extends Handler {
        private static final int SETTLE_DELAY_MILLIS = 100;

        /**
         * Integer.MIN_VALUE means that no settle is pending; any real offset differs from it, so
         * the next onScroll always schedules one.
         */
        private int mSettledScrollY = Integer.MIN_VALUE;
        private boolean mSettleEnabled;

        public void onScroll(int scrollY) {
            if (mSettledScrollY != scrollY) {
                // Clear any pending messages and post delayed
                removeMessages(0);
                sendEmptyMessageDelayed(0, SETTLE_DELAY_MILLIS);
                mSettledScrollY = scrollY;
            }
        }

        public void setSettleEnabled(boolean settleEnabled) {
            mSettleEnabled = settleEnabled;
        }

        @Override
        public void handleMessage(Message msg) {
            // Handle the scroll settling.
            if (STATE_RETURNING == mState && mSettleEnabled) {
                int mDestTranslationY;
                // If more than half of the header is hidden it animates fully out, but never above
                // the placeholder's top, and the state becomes off screen; otherwise it animates
                // fully in. Example: height 100 at a settled offset of 800 with translation 760
                // hides 40, which is not more than 50, so it animates to 800.
                if (mSettledScrollY - mQuickReturnView.getTranslationY() > mQuickReturnHeight / 2) {
                    mState = STATE_OFFSCREEN;
                    mDestTranslationY = Math.max(
                            mSettledScrollY - mQuickReturnHeight,
                            mPlaceholderView.getTop());
                } else {
                    mDestTranslationY = mSettledScrollY;
                }

                // Recomputes the baseline so the next scroll in the returning state continues from
                // where the animation leaves the header.
                mMinRawY = mPlaceholderView.getTop() - mQuickReturnHeight
                        - mDestTranslationY;
                mQuickReturnView.animate().translationY(mDestTranslationY);
            }
            // Cleared after every message so that the same offset schedules a new settle later.
            mSettledScrollY = Integer.MIN_VALUE; // reset
        }
    }

    /*-----------------------------------------OnClick------------------------------------------------------------------------*/

    @Override
    public void onClick(View v) {
        // Opens the profile for a tapped row: the view id is the row index, and the roll number is
        // cut from the row text between "Rollno: " and "Dept:". Example: "Name: A\nRollno:
        // 12X\nDept: CSE" yields "12X\n", which doInBackground trims to "12X". Any exception here
        // is swallowed, and the tap then does nothing.
        int id = v.getId();

        try {
            position = v.getId();
            rollno = (text[v.getId()].getText().toString().split("Rollno: "))[1]
                    .split("Dept:")[0];
            isimpress = nisimpress[position];
            connectionDetector = new ConnectionDetector(getActivity()
                    .getApplicationContext());
            networkstatus = connectionDetector.connectiontointernet();
            if (networkstatus == true) {
                fetchval = 1;
                new Background().execute();
            } else {
                Toast.makeText(getActivity().getApplicationContext(),
                        "Check Your Connection!!!", Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (Exception e) {
        }
    }

    /*---------------------------------------------Download Profile photo according to roll no-----------------------------------------------------------*/
    public void downloadimagefromurl1(String rollno) {
        // Fetches the full photo and saves it as a JPEG at quality 85 under College/Images/Fav on
        // external storage, named after the roll number. It runs on the main thread from the
        // favourite click, and any failure, including a null bitmap, is only printed.
        try {

            String s = CommonUtilities.url("https://www.college.example/alumni/app_android/images/"+rollno+".jpg");
            HttpURLConnection c = (HttpURLConnection) new URL(s)
                    .openConnection();
            c.setDoInput(true);
            c.connect();

            Bitmap bitmap = (BitmapFactory.decodeStream(
                    c.getInputStream()));

            File folder = new File(
                    Environment.getExternalStorageDirectory(),
                    "College/Images/Fav/");
            folder.mkdirs();
            path = folder.getPath();
                String filePath = String
                        .format(path + "/" + rollno + ".jpg",
                                System.currentTimeMillis());

                // The file is written only when its canonical parent is the folder itself; a roll
                // number containing path separators or ".." makes the method return without
                // writing.
                File target = new File(filePath).getCanonicalFile();
                if (!folder.getCanonicalFile().equals(target.getParentFile())) {
                    return;
                }

                FileOutputStream out = new FileOutputStream(target);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                byte data[] = baos.toByteArray();

                out.write(data);
                out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects Background's work: 0 searches, 1 loads a profile, 2 refreshes the year list.
     * Background reads it in both doInBackground and onPostExecute, so it must be set before
     * execute and stay unchanged until the task has finished.
     */
    int fetchval = 0;

    /**
     * One task type for the three server calls; the worker step fills shared fields, and the
     * main-thread step displays them.
     */
    public class Background extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The start-up year refresh cannot be cancelled with back; searches and profile loads
            // can.
            if(fetchval==2){
                dialog.setCancelable(false);
            }
            else{
                dialog.setCancelable(true);
            }
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on the worker thread; at most one of the three branches matches a given
            // fetchval.
            if (fetchval == 0){
                searchnamefromserver(searchname, sendval);

            }
            if (fetchval == 1)
                getparticularstudentdetails(rollno.trim());
            if (fetchval == 2)
                getyopallserver();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Mirrors the threshold in searchnamefromserver: a reply of 10 or more rows is
            // displayed by loadMoreListView instead, so nothing is drawn here.
            if (fetchval == 0){
                if(jArray.length()<10){
                displaydata();
                }

            }
            // ispresent comes from getparticularstudentdetails and is cleared so it does not carry
            // over to the next fetch.
            if (fetchval == 1) {
                if (ispresent == 1)
                    displaydataparticular(position);
                else
                    Toast.makeText(getActivity(), "No Result found", Toast.LENGTH_SHORT).show();
                ispresent = 0;
            }


            // Reloads nyop from the database that getyopallserver has just refreshed.
            if (fetchval == 2)
                getallyop();


            dialog.dismiss();
        }

    }

    /**
     * Downloads one row's thumbnail off the main thread. A null bitmap, meaning undecodable data,
     * or a failed download falls back to the default picture.
     */
    private class ThumbnailTask extends AsyncTask<String, String, Bitmap> {
        private final ImageView view;

        /**
         * Holding the ImageView passed in ties the bitmap to its own row, even though the
         * photoView field is reassigned for the next row before the download finishes.
         */
        ThumbnailTask(ImageView view) {
            this.view = view;
        }

        @Override
        protected Bitmap doInBackground(String... address) {
            try {
                // The stream is opened and decoded on the worker thread; only IOException is
                // caught, and it leads to the default picture.
                InputStream in = (InputStream) new URL(address[0]).getContent();
                Bitmap bm = BitmapFactory.decodeStream(in);
                in.close();
                System.out.println("Bitmap search " + bm);
                return bm;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            if (bm == null)
                view.setImageResource(R.drawable.defaultpr);
            else
                view.setImageBitmap(bm);
        }
    }

    /**
     * Loads the next page: doInBackground runs loaddatamore.
     */
    private class loadMoreListView extends AsyncTask<String, String, String> {

        /**
         * Loads the next page through loaddatamore on a worker thread, then redraws the whole list
         * and shows the paging buttons again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the thread that called execute; when the task is started from
            // searchnamefromserver that is a worker thread, so the dialog is shown through
            // runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    System.out.println("inside loadmore");
                    dialog1.show();
                }
            });

        }


        @Override
        protected String doInBackground(String... params) {
            // The page request runs here, off the main thread; loaddatamore posts its button
            // changes to the main thread, ahead of onPostExecute's displaydata.
            loaddatamore();
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // Redraws every row collected so far, closes the page dialog, and shows both paging
            // buttons; loaddatamore disables a button when no data is left for it.
            super.onPostExecute(result);

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    System.out.println("inside loadmore1");
                    displaydata();
                    dialog1.dismiss();
                    loadmore.setVisibility(View.VISIBLE);
                    viewall.setVisibility(View.VISIBLE);

                }
            });

        }
    }

    // Marks a paging button as at the end of the data. loaddatamore runs off the main thread, so
    // the change is posted to it.
    private void showNoMoreData(final Button button) {
        // Posted to the main thread because loaddatamore calls this from the worker thread; the
        // button stays visible but no longer reacts to taps.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                button.setClickable(false);
                button.setText("No More Data to load");
            }
        });
    }

    /**
     * Runs on the worker thread. It advances the window to start at the previous end, clips it to
     * the total in jArray, disables the buttons that have nothing left to load, posts the search
     * fields with start and countli, and appends the valid rows of the page to the lists that
     * searchnamefromserver created.
     */
    public void loaddatamore() {
        start = end;
        try {
            end = start + 5;
            System.out.println("Start: " + start);
            System.out.println("End:" + end);
            System.out.println("Length " + jArray.length());
            // A window that runs past the total is shortened, and the page size shrinks by the
            // overshoot. Example: 12 matches, start 10, end 15 give a balance of 3, so end becomes
            // 12 and countli 2.
            if (end > jArray.length()) {
                System.out.println("Inside End:" + end);
                int balance = end - jArray.length();
                end = end - balance;
                countli = countli - balance;
                showNoMoreData(loadmore);

            }
            System.out.println("End out :" + end);

            // After clipping, end never exceeds the total, so this block runs on every call that
            // gets this far.
            if (end <= jArray.length()) {
                if (end == jArray.length()) {
                    showNoMoreData(loadmore);
                    showNoMoreData(viewall);
                }
                // View-all asks for the whole total as the page size, starting at the current
                // start offset. Example: start 5 with 12 matches requests start 5 and size 12.
                if (loadval == 1) {
                    countli = jArray.length();
                    showNoMoreData(viewall);
                }
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // http post
                System.out.println("Start " + start);
                System.out.println("countli " + countli);
                System.out.println("Send val " + sendval);
                System.out.println("Search name " + searchname);
                // The same field mapping as searchnamefromserver, read from the shared searchname
                // and searchname1 fields.
                if (sendval == 1) {
                    nameValuePairs.add(new BasicNameValuePair("name", searchname
                            .trim().toString()));
                }
                if (sendval == 2) {
                    nameValuePairs.add(new BasicNameValuePair("rollno", searchname
                            .trim().toString()));
                }
                if (sendval == 3) {
                    nameValuePairs.add(new BasicNameValuePair("yop", searchname1
                            .trim().toString()));
                    nameValuePairs.add(new BasicNameValuePair("dept", searchname
                            .trim().toString()));
                }
                // countli is sent under the name end, but it holds the page size, not the window's
                // end offset.
                nameValuePairs.add(new BasicNameValuePair("start", String
                        .valueOf(start)));
                nameValuePairs.add(new BasicNameValuePair("end", String
                        .valueOf(countli)));

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(CommonUtilities.url("https://www.college.example/alumni/app_android/getalumnidetails_limit.php"));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "iso-8859-1"), 8);
                sb = new StringBuilder();
                sb.append(reader.readLine() + "\n");
                String line = "0";
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                result = sb.toString();
                System.out.println("Result " + result);

                // The reply is trimmed before parsing, so the trailing newline added while reading
                // does not reach the parser.
                jArraylimit = new JSONArray(result.trim());
                System.out.println("Array length " + jArraylimit.length());
                for (loopIndex = 0; loopIndex < jArraylimit.length(); loopIndex++) {
                    JSONObject json_data = jArraylimit.getJSONObject(loopIndex);
                    // Valid rows are appended and the arrays rebuilt, so displaydata shows every
                    // page loaded so far. The d* fields set here are the ones the profile popup
                    // reads; getparticularstudentdetails sets them again before each popup.
                    if (json_data.getInt("isvalid") == 1) {
                        ispresent = 1;
                        dName = json_data.getString("Name");
                        data.add(dName);
                        nname = new String[data.size()];
                        nname = data.toArray(nname);
                        dRollno = json_data.getString("rollno");
                        rollnolist.add(dRollno);
                        nrollno = new String[rollnolist.size()];
                        nrollno = rollnolist.toArray(nrollno);
                        dDept = json_data.getString("dept");

                        deptlist.add(dDept);
                        ndept = new String[deptlist.size()];
                        ndept = deptlist.toArray(ndept);
                        disphoto = json_data.getString("isphoto");
                        isphotolist.add(disphoto);
                        nisphoto = new String[isphotolist.size()];
                        nisphoto = isphotolist.toArray(nisphoto);

                        isimpresslist.add("0");
                        nisimpress = new String[isimpresslist.size()];
                        nisimpress = isimpresslist.toArray(nisimpress);
                    }
                }
            }
        } catch (Exception e) {
            // A network or JSON failure ends the page early; onPostExecute still redraws the rows
            // held so far and shows the paging buttons.
            System.out.println("Jsone " + e);
        }

    }

}

/*
 * Shows campus-life pictures grouped by category, fetched from a server when the device is online
 * and otherwise taken from the local DataBase. Online, Background shows a progress dialog and
 * downloads a JSON list on a worker thread. It replaces the stored rows with that list and saves
 * each picture as a JPEG under Campus/tempimages on external storage, then builds the screen from
 * the database. Each category becomes a heading, a white rule and a row of picture buttons;
 * tapping one opens a full-screen popup pager over that category's pictures, starting at the
 * tapped one. Cursor, db, bmp and the name and description arrays are fields that these steps
 * share and overwrite, so later steps read what earlier ones left there.
 */
package com.brinoria.bharath;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinoria.bharathfacebook.TouchImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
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

/**
 * Activity that is its own click listener for every picture button it creates.
 */
public class Campuslife extends Activity implements View.OnClickListener {

    /**
     * Created by onCreateDialog and dismissed directly in onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    DataBase db;
    LinearLayout laymain;
    LinearLayout.LayoutParams params, gvparams;
    TextView tv;
    View v;
    GridView gv;
    String path;
    Cursor c;
    /**
     * Array snapshots of the lists below; onClick and the page listener index them by position.
     */
    String[] nCategory, ndate, nFilename, nDescription;
    ArrayList<String> Category = new ArrayList<String>();
    ArrayList<String> Filename, Description;
    ConnectionDetector cd;
    boolean networkstatus;
    JSONArray jArray;
    /**
     * idno is the next free slot in im and the id given to the next button; it only grows while
     * the activity lives, so ids stay unique across categories.
     */
    int k, i, idno;
    String result = null;
    InputStream is = null;
    StringBuilder sb = null;
    /**
     * Buttons by id, so onClick can get the tapped button's hint and tag back from v.getId().
     */
    Button im[] = new Button[100000];
    /**
     * Output of decodeFile; callers read it right after the call, so each decode replaces the
     * picture left by the one before.
     */
    Bitmap bmp;
    LinearLayout linearlayout;
    String filename;
    PopupWindow popup;

    /**
     * Static, so it outlives the activity; it is set false after the online JSON loop completes
     * and is otherwise only printed in onCreate.
     */
    static boolean isfirst = true;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campuslife);
        laymain = (LinearLayout) findViewById(R.id.campuslifelay);
        // Layout for the 2-pixel-high, full-width white rule under each heading.
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        // Each picture button is 100 by 100 pixels with 10-pixel left and top margins.
        gvparams = new LinearLayout.LayoutParams(100, 100);
        gvparams.setMargins(10, 10, 0, 0);
        cd = new ConnectionDetector(getApplicationContext());
        // Chooses the path: an online refresh followed by display, or display of what was stored
        // earlier.
        networkstatus = cd.connectiontointernet();
        System.out.println(isfirst);

        if (networkstatus) {
            // The network work runs in doInBackground; the screen is built in onPostExecute, back
            // on the main thread.
            new Background().execute();
        } else {
            getdatacampuslife();
        }

    }

    /**
     * Reached through showDialog in onPreExecute; DIALOG_DOWNLOAD_PROGRESS builds an
     * indeterminate, non-cancelable spinner on a transparent window, and any other id gets no
     * dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(Campuslife.this);
                mProgressDialog.setIndeterminate(true);

                mProgressDialog.setIndeterminateDrawable(getResources()
                        .getDrawable(R.anim.progressdialog));

                mProgressDialog.setMessage("Fetching Data..");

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
     * Runs on the Background worker thread. It posts an empty form to the details address, reads
     * the whole reply as ISO-8859-1 text and parses it as a JSON array. When the array has
     * elements, it replaces the stored campus-life rows with them, downloading each picture as it
     * goes. Errors in each stage are logged or printed, and the later stages still run with
     * whatever the earlier ones left.
     */
    private void getcampuslifeonline() {
        try {
            ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(CommonUtilities.url("https://www.campus.example//alumni/app_android/campuslife/details.php"));
            httpPost.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity e = response.getEntity();
            is = e.getContent();

        } catch (Exception e)

        {
            Log.e("Http Error", "Error in http connection" + e.toString());

        }

        try {

            // Lines are re-joined with a newline, so result holds the full body as one string.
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

        }
        try

        {
            // Create an array

            jArray = new JSONArray(result);


// Old rows are deleted only when the reply has at least one entry, so an empty array leaves the
// stored list in place.
if (jArray.length()>0 )
{

try {
    db = new DataBase(Campuslife.this);
    c = db.getallcampuslife();
    k = c.getCount();
    if (k >= 1) {
        db.deletecampuslife();

        c.close();
        db.close();
    }
    c.close();
    db.close();
}catch (NullPointerException e)
{
    System.out.println(e);
}

}

            // Each element needs catagory, filename, description and sort_order keys. A missing
            // key throws JSONException, which ends the loop and skips the isfirst update, but the
            // rows added before it stay.
            for (int i = 0; i < jArray.length(); i++) {


                JSONObject json = jArray.getJSONObject(i);
                String category = json.getString("catagory");
                System.out.println(category);
                String filename = json.getString("filename");
                System.out.println(filename);
                String decription = json.getString("description");
                System.out.println(decription);
                String sortorder = json.getString("sort_order");
                System.out.println(sortorder);

                // A DataBase is opened and closed for each row, so each insert stands alone.
                db = new DataBase(Campuslife.this);
                db.Addcampuslife(category, filename, decription, sortorder);
                db.close();
                System.out.println("saved!!!!!!!!");

                // The picture is fetched synchronously on this worker thread before the next entry
                // is read.
                downloadimagefromurl(filename);



            }
            isfirst = false;
        } catch (JSONException e) {


            System.out.println(e);

        } catch (ParseException e) {

            System.out.println(e);
        } catch (RuntimeException e) {

            System.out.println(e);
        }

    }

    /**
     * Wraps the online fetch in the progress dialog; no data passes between the stages, because
     * the fetch leaves its results in the database.
     */
    public class Background extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... params) {

            getcampuslifeonline();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog itself is dismissed: dismissDialog throws once the activity was destroyed
            // (rotated) while this ran.
            mProgressDialog.dismiss();
            // Reads back what the fetch stored, or the older rows if the fetch failed before
            // deleting them.
            getdatacampuslife();
        }

    }

    // local data base
    public void getdatacampuslife() {
        // Collects the Category column of every stored row into Category, in cursor order, then
        // builds the screen; with no rows it shows a No Data toast and builds nothing.
        try {
            db = new DataBase(Campuslife.this);
            c = db.getallcampuslife();
            int h = c.getCount();
            if (h == 0) {
                Toast.makeText(getApplication(), "No Data", Toast.LENGTH_SHORT)
                        .show();
                c.close();
                db.close();
            }
            if (h != 0) {
                for (i = 0; i < h; i++) {
                    if (c.moveToPosition(i)) {
                        int irow_NO_column_Index = c.getColumnIndex("Category");
                        Category.add(c.getString(irow_NO_column_Index));
                        System.out.println(Category);
                        // nCategory is rebuilt from the list on every row, so after the loop it
                        // holds all of them.
                        nCategory = new String[Category.size()];
                        nCategory = Category.toArray(nCategory);
                    }
                }
                c.close();
                db.close();
                loadcampuslife();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    //download images from server and save them as JPEG files in the temp image folder
    public void downloadimagefromurl(String s) {
        // Fetches images/<s> from the server, decodes it and stores it under Campus/tempimages
        // with the same name s, re-encoded as JPEG at quality 85; the folder is created when
        // needed.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            System.out.println("inside");
            URL url = new URL(CommonUtilities.url("https://www.campus.example//alumni/app_android/campuslife/images/"+s));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            File sdCardFile = new File(Environment.getExternalStorageDirectory(),"Campus/tempimages/");
            sdCardFile.mkdirs();
            path = sdCardFile.getPath();
            System.out.println("File Path" + path);
            String imageurl = path + "/" + s;
            File target = new File(imageurl);
            // The resolved target must sit inside the tempimages folder; a name such as ../x
            // resolves outside it, so the stream is closed and nothing is written.
            if (!target.getCanonicalPath().startsWith(
                    sdCardFile.getCanonicalPath() + File.separator)) {
                is.close();
                return;
            }
            FileOutputStream out = new FileOutputStream(target);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85,
                    bytearrayoutputstream);
            byte[] bitmapdata = bytearrayoutputstream.toByteArray();
            out.write(bitmapdata);
            out.close();
            System.out.println("Downoaded and Saved");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //decode a scaled-down bitmap of the file into bmp
    private Bitmap decodeFile(File f) {

        // Two passes over the file: the first reads only the size, and the second decodes with a
        // power-of-two sample size so the longer side ends near 560 pixels.
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();
            int IMAGE_MAX_SIZE = 560;
            int scale = 1;
            // Scale is 2 to the power of round(log2(longer side / 560)). For 2000 by 1500:
            // 560/2000 = 0.28, log(0.28)/log(0.5) ≈ 1.84, rounded to 2, so scale 4 gives a 500 by
            // 375 bitmap. A 1000-pixel side gives 0.84, rounded to 1, so scale 2. Images no larger
            // than 560 on both sides keep scale 1.
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                scale = (int) Math
                        .pow(2,
                                (int) Math.round(Math.log(IMAGE_MAX_SIZE
                                        / (double) Math.max(o.outHeight, o.outWidth))
                                        / Math.log(0.5)));
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            bmp = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bmp;

        } catch (Exception e) {
            System.out.println(e);
            // A missing or unreadable file gives no picture, not the previous item's.
            bmp = null;
        }
        return bmp;

    }

    /**
     * Builds one section for each entry of nCategory: a heading, a white rule, and a horizontal
     * row with one picture button for each stored row of that category. Each button carries what
     * onClick needs. Its id is its index in im and its tag is its position j within the category.
     * Its hint is the category name, drawn in a transparent colour so it never shows.
     */
    private void loadcampuslife() {

        for (int i = 0; i < nCategory.length; i++) {

            // Fresh lists for each category, so after the loop nFilename and nDescription hold
            // only the last category's rows.
            Filename = new ArrayList<String>();
            Description = new ArrayList<String>();

             tv = new TextView(this);
            tv.setTextSize(25);
            tv.setText(nCategory[i]);
            laymain.addView(tv);

            v = new View(this);
            v.setLayoutParams(params);
            v.setBackgroundColor(Color.WHITE);
            laymain.addView(v);

            linearlayout = new LinearLayout(this);
            linearlayout.setOrientation(LinearLayout.HORIZONTAL);
            laymain.addView(linearlayout);

            db = new DataBase(Campuslife.this);
            c = db.getallcampuslife(nCategory[i]);
            int h = c.getCount();
            if (h == 0) {
                System.out.println("No data");
                c.close();
                db.close();
            }
            if (h != 0) {

                for (int j = 0; j < h; j++) {
                    if (c.moveToPosition(j)) {
                        int cat = c.getColumnIndex("Category");
                        String Category = c.getString(cat);
                        System.out.println("category " + Category);
                        int fn = c.getColumnIndex("Filename");
                        filename = c.getString(fn);
                        Filename.add(c.getString(fn));
                        System.out.println("Filename " + Filename);
                        nFilename = new String[Filename.size()];
                        nFilename = Filename.toArray(nFilename);
                        int ds = c.getColumnIndex("Decription");
                        Description.add(c.getString(ds));
                        nDescription = new String[Description.size()];
                        nDescription = Description.toArray(nDescription);
                        im[idno] = new Button(this);
                        im[idno].setId(idno);
                        im[idno].setTag(j);
                        System.out.println("File name Im " + filename);
                        im[idno].setHint(nCategory[i]);
                        im[idno].setHintTextColor(Color.TRANSPARENT);
                        im[idno].setLayoutParams(gvparams);
                        im[idno].setOnClickListener(this);
                        path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // decodeFile leaves its result in bmp, which the next line reads; a file
                        // that can't be read gives a null bmp and so a button with no picture.
                        decodeFile(new File(path + "/Campus/tempimages/" + filename));
                        BitmapDrawable background = new BitmapDrawable(getResources(), bmp);
                        im[idno].setBackgroundDrawable(background);
                        linearlayout.addView(im[idno]);
                        // Ids keep counting across categories, so the first button of the second
                        // category follows the last button of the first.
                        idno += 1;

                    }
                }

                c.close();
                db.close();
            }
        }


    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The view id is the button's index in im; its hint gives the category and its tag gives
        // the position inside that category.
        int i = v.getId();
        System.out.println("Onclick " + i);
        String cat_name = im[i].getHint().toString().trim();
        String ptag = im[i].getTag().toString().trim();

        LayoutInflater li = this.getLayoutInflater();
        View pp = li.inflate(R.layout.swipeimage, null);

        popup = new android.widget.PopupWindow(pp, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.showAtLocation(pp, Gravity.CENTER, 0, 0);
         final TextView titleset = (TextView) pp.findViewById(R.id.viewpagertitle);
        final TextView count = (TextView) pp.findViewById(R.id.countim);


        // Reloads nFilename and nDescription for the tapped category with the same query
        // loadcampuslife used, in cursor order, so the tag indexes them directly.
        getcategoryitem(cat_name);
        ViewPageAdapter adapter = new ViewPageAdapter(
                getApplicationContext(), nFilename);
        final ViewPager pager = (ViewPager) pp.findViewById(R.id.pager);

        titleset.setText(nDescription[Integer.valueOf(ptag)]);
        // The counter is one-based: the third picture (tag 2) of five shows 3/5.
        count.setText(String.valueOf(Integer.valueOf(ptag)+1) + "/"
                + String.valueOf(nFilename.length));
        pager.setAdapter(adapter);
        pager.setCurrentItem(Integer.valueOf(ptag));
        // Keeps the counter and title in step with the page swiped to.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                count.setText(String.valueOf(position + 1) + "/"
                        + String.valueOf(nFilename.length));
                titleset.setText(nDescription[Integer.valueOf(position)]);
            }

            @Override
            public void onPageScrollStateChanged(int status) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

    }

    // local data base
    public void getcategoryitem(String category) {
        // Replaces Filename and Description with the rows of one category and snapshots them into
        // nFilename and nDescription. Each row's category is also appended to Category and
        // nCategory. With no rows it shows a No Data toast and leaves the arrays as they were.
        Filename = new ArrayList<String>();
        Description = new ArrayList<String>();
        try {
            db = new DataBase(Campuslife.this);
            c = db.getallcampuslife(category);
            int h = c.getCount();
            if (h == 0) {
                Toast.makeText(getApplication(), "No Data", Toast.LENGTH_SHORT)
                        .show();
                c.close();
                db.close();
            }
            if (h != 0) {
                for (i = 0; i < h; i++) {
                    if (c.moveToPosition(i)) {
                        int cat = c.getColumnIndex("Category");
                        Category.add(c.getString(cat));
                        System.out.println(Category);
                        nCategory = new String[Category.size()];
                        nCategory = Category.toArray(nCategory);

                        int fn = c.getColumnIndex("Filename");
                        filename = c.getString(fn);
                        Filename.add(c.getString(fn));
                        System.out.println("Filename " + Filename);
                        nFilename = new String[Filename.size()];
                        nFilename = Filename.toArray(nFilename);
                        int dp = c.getColumnIndex("Decription");
                        Description.add(c.getString(dp));
                        nDescription = new String[Description.size()];
                        nDescription = Description.toArray(nDescription);

                    }
                }

                c.close();
                db.close();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    //swipe layout

    public class ViewPageAdapter extends PagerAdapter {
        /**
         * The context passed in is stored, but pages are inflated from the pager's own context.
         */
        Context MyContext;
        String[] photos;
        Activity activity;

        /**
         * One page for each name in images; the array reference is held and read whenever pages
         * are built.
         */
        public ViewPageAdapter(Context context, String[] images) {
            MyContext = context;
            photos = images;
        }

        @Override
        public int getCount() {
            return photos.length;
        }

        /**
         * Builds a page on demand: it inflates viewimage, decodes the named file from tempimages
         * through the outer decodeFile and shows the shared bmp that call leaves. It then adds the
         * page to the pager and returns the view as the page's key.
         */
        @Override
        public Object instantiateItem(View collection, int position) {
            LayoutInflater inflater = (LayoutInflater) collection.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.viewimage, null);
            TouchImageView Image = (TouchImageView) view.findViewById(R.id.full_image_view);

            String PATH = Environment
                    .getExternalStorageDirectory().getAbsolutePath();
            File f = new File(PATH + "/Campus/tempimages/"
                    + photos[position]);
            System.out.println("file " + f);

            decodeFile(f);
            Image.setImageBitmap(bmp);
            ((ViewPager) collection).addView(view);
            return view;
        }

        /**
         * Removes a page the pager no longer keeps.
         */
        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);

        }

        /**
         * The key returned by instantiateItem is the page view itself, so an identity check is the
         * match.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * No adapter state is saved.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }


}

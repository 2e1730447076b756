/*
 * Activity that lists albums in a spinner and shows the chosen album's photos in a grid.
 * GetAlbumsTask fetches and parses the album list. Selecting an album runs UpdateAlbumGalleryTask,
 * which fetches the photo list; parsePhotos also saves every photo under external storage. The
 * grid and the full-screen pager then load each picture from that file, keyed by the hash of its
 * source URL, through decodeFile, which returns its result in the shared bmp field. Tapping a grid
 * item opens a popup ViewPager over the same list, and its page counter reads
 * FacebookJSONParser.imgcount.
 */
package com.brinoria.bharathfacebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinoria.bharath.MainActivity;
import com.brinoria.bharath.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class LoadFacebookAlbum extends Activity {

	String path;
	ProgressDialog dialog;
	GridView gallerySelectedAlbum;
	LinearLayout contentLayout;
	Spinner spinnerSelectAlbum;
	TextView textViewAlbumDescription;
	AlbumItem selectedAlbum;
	PhotoItem selectedImage;
	ArrayAdapter<AlbumItem> albumArrayAdapter;
	final static String TAG = "FacebookAlbumDemoActivity";
	ImageView imageViewSelectedImage;
	/**
	 * Output slot of decodeFile; each caller reads it right after the call, so the call and the
	 * read must stay together on one thread.
	 */
	Bitmap bmp;
	static ViewPager myPager;
	PopupWindow popup;
	LayoutInflater inflater;
	static int countpos = 0;
	String settittle;
	/**
	 * Spinner position of the selected album, used when a grid item is tapped to look up the
	 * album's name for the popup title.
	 */
	static int titpos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// permitAll turns off the thread policy checks, so the disk reads that decodeFile does
		// from the adapters are not flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		spinnerSelectAlbum = (Spinner) this
				.findViewById(R.id.SpinnerSelectAlbum);
		spinnerSelectAlbum
				.setOnItemSelectedListener(new AlbumSelectedListener());

		textViewAlbumDescription = (TextView) this
				.findViewById(R.id.TextViewAlbumDescription);
		gallerySelectedAlbum = (GridView) this
				.findViewById(R.id.GallerySelectedAlbum);
		dialog = new ProgressDialog(this);
		// One non-cancelable dialog is shared by both tasks; each shows it in onPreExecute and
		// dismisses it in onPostExecute.
		dialog.setCancelable(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("Fetching Data...");

		if (albumArrayAdapter == null || albumArrayAdapter.getCount() < 1) {
			new GetAlbumsTask().execute("");
		}

	}

	private class GetAlbumsTask extends UserTask<String, String, String> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		public String doInBackground(String... timestamp) {
			try {
				Resources resources = getResources();

				long t = System.currentTimeMillis();
				String response = RestInvoke.invoke(resources
						.getString(R.string.facebook_url_albums));

				long t2 = System.currentTimeMillis();
				Log.d(TAG, "Time to download albums=" + (t2 - t) + "ms");

				ArrayList<AlbumItem> albumList = FacebookJSONParser
						.parseAlbums(response);
				long t3 = System.currentTimeMillis();
				Log.d(TAG, "Time to parse albums=" + (t3 - t2) + "ms");

				// An empty list leaves albumArrayAdapter null, which onPostExecute shows as "No
				// albums found".
				if (albumList.size() > 0) {
					albumArrayAdapter = new ArrayAdapter<AlbumItem>(
							getApplicationContext(),
							android.R.layout.simple_spinner_item, albumList);
					albumArrayAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				}

			} catch (Exception e) {
				Log.e(TAG, "GetAlbumsTask", e);
				return null;
			}

			return "";
		}

		@Override
		public void onPostExecute(String response) {
			dialog.dismiss();
			// Covers both a failed fetch and an empty album list: the spinner shows one
			// placeholder string and is disabled.
			if (albumArrayAdapter == null || albumArrayAdapter.isEmpty()) {
				ArrayList<String> list = new ArrayList<String>();
				list.add("No albums found");
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_spinner_item, list);
				spinnerSelectAlbum.setAdapter(adapter);
				spinnerSelectAlbum.setEnabled(false);
			} else {
				// Setting the adapter makes the spinner report its first item as selected, which
				// loads that album's photos.
				spinnerSelectAlbum.setAdapter(albumArrayAdapter);
				spinnerSelectAlbum.setEnabled(true);
			}
		}
	}

	public class AlbumSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			try {
				// If the spinner holds the placeholder String, this cast throws ClassCastException
				// and the catch shows a toast instead of loading.
				selectedAlbum = (AlbumItem) spinnerSelectAlbum
						.getItemAtPosition(pos);
				titpos = pos;
				updateAlbum();

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "No Album Found",
						Toast.LENGTH_SHORT).show();
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * selectedAlbum must already be set: its name feeds the message here, and the task reads its
	 * id.
	 */
	private void updateAlbum() {
		gallerySelectedAlbum.setEnabled(false);
		textViewAlbumDescription.setText("Loading " + selectedAlbum.getName()
				+ "...");
		new UpdateAlbumGalleryTask().execute("");
	}

	private class UpdateAlbumGalleryTask extends
			UserTask<String, String, ArrayList<PhotoItem>> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		public ArrayList<PhotoItem> doInBackground(String... timestamp) {
			try {
				Resources resources = getResources();
				long t = System.currentTimeMillis();
				// Each [ALBUMID] token in the photos URL resource is replaced by the selected
				// album's id.
				String response = RestInvoke.invoke(resources.getString(
						R.string.facebook_url_photos).replace("[ALBUMID]",
						selectedAlbum.getId()));

				long t2 = System.currentTimeMillis();
				Log.d(TAG, "Time to download photos=" + (t2 - t) + "ms");

				// Also downloads every photo to the cache and sets imgcount, so the files exist
				// before the grid draws.
				ArrayList<PhotoItem> photoList = FacebookJSONParser
						.parsePhotos(response);
				long t3 = System.currentTimeMillis();
				Log.d(TAG, "Time to parse latest status=" + (t3 - t2) + "ms");

				return photoList;

			} catch (Exception e) {
				Log.e(TAG, "UpdateAlbumGalleryTask", e);
				return null;
			}
		}

		@Override
		public void onPostExecute(ArrayList<PhotoItem> photoList) {
			dialog.dismiss();
			// A failed fetch (null) and an album with no photos both end here.
			if (photoList == null || photoList.size() < 1) {
				textViewAlbumDescription.setText("Unable to download "
						+ selectedAlbum.getName());
			} else {
				textViewAlbumDescription.setText(selectedAlbum.getDescription());
				gallerySelectedAlbum.setAdapter(new ImageAdapter(
						getApplicationContext(), photoList));
			}
		}
	}

	File cacheDir;

	// Decodes the file into the bmp field, downsampled by a power of two when larger than 560px
	private Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;

			FileInputStream stream = new FileInputStream(f);
			// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and
			// allocates no pixels.
			BitmapFactory.decodeStream(stream, null, option);
			stream.close();
			final int REQUIRED_SIZE = 560;
			int width_tmp = option.outWidth, height_tmp = option.outHeight, scale = 1;

			// Example: 1200x800 gives 560/1200 = 0.467, and log(0.467)/log(0.5) = 1.10 rounds to
			// 1, so scale is 2 and the result is 600x400. A 2000px side gives 0.28, 1.84 rounds to
			// 2, so scale is 4. At 560px or below, scale stays 1.
			if (width_tmp > REQUIRED_SIZE || height_tmp > REQUIRED_SIZE) {
				double val = Math.max(width_tmp, height_tmp);
				final double REQUIRED_SCALE = REQUIRED_SIZE / val;

				final double REQUIRED_POW = (int) Math.round(Math
						.log(REQUIRED_SCALE) / Math.log(0.5));
				scale = (int) Math.pow(2, REQUIRED_POW);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize keeps one pixel in every scale along each side.
			options.inSampleSize = scale;
			stream = new FileInputStream(f);
			// The result goes into the shared bmp field. If decoding fails, bmp is null.
			bmp = BitmapFactory.decodeStream(stream, null, options);
			stream.close();

			return bmp;
		} catch (Exception e) {
			System.out.println(e);
			// A missing or unreadable file gives no picture, not the previous photo's.
			bmp = null;
		}
		return bmp;
	}

	@Override
	public void onBackPressed() {
		finish();
		Intent intent = new Intent(LoadFacebookAlbum.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Grid adapter over the parsed photo list; each cell shows the cached file for its photo, and
	 * a tap opens the pager popup.
	 */
	public class ImageAdapter extends BaseAdapter {

		Context MyContext;
		private ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();

		public ImageAdapter(Context context, ArrayList<PhotoItem> photolist) {
			MyContext = context;
			photos = photolist;
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * One holder field shared by all getView calls; each call reassigns it before use.
		 */
		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			// A null convertView means no recycled cell is available, so a new one is inflated and
			// its ImageView is stored in the tag for reuse.
			if (vi == null) {
				inflater = getLayoutInflater();
				vi = inflater.inflate(R.layout.itemlayout, parent, false);

				holder = new ViewHolder();
				holder.photoView = (ImageView) vi.findViewById(R.id.photoitem);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			// The same key that downloadimagefromurl wrote, so this path is <external
			// storage>/Bharath/tempimages/<hash>.jpg.
			String key = String.valueOf(photos.get(position).getSourceUrl()
					.hashCode());
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			File file = new File(path + "/" + "Bharath/tempimages" + "/" + key
					+ ".jpg");
			// The file is decoded again every time a cell is drawn; a missing file leaves bmp null
			// and the cell blank.
			decodeFile(file);
			holder.photoView.setImageBitmap(bmp);

			holder.photoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedImage = (PhotoItem) gallerySelectedAlbum
							.getItemAtPosition(position);

					// The popup title comes from the spinner position saved in titpos.
					AlbumItem albumItem = albumArrayAdapter.getItem(titpos);
					settittle = albumItem.getName();

					countpos = position;

					LayoutInflater layoutInflater = getLayoutInflater();
					View viewpager = layoutInflater.inflate(
							R.layout.swipeimage, null);
					// The popup fills the screen and takes focus. The empty background drawable
					// lets outside touches and the back key dismiss it.
					popup = new PopupWindow(viewpager, ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT, true);
					popup.setAnimationStyle(android.R.style.Animation_Dialog);
					popup.setBackgroundDrawable(new BitmapDrawable());
					popup.setOutsideTouchable(true);
					popup.showAtLocation(viewpager, Gravity.CENTER, 0, 0);

					// The pager shares the grid's photo list, so page indexes match grid
					// positions.
					ViewPageAdapter adapter = new ViewPageAdapter(
							LoadFacebookAlbum.this, photos);

					myPager = (ViewPager) viewpager.findViewById(R.id.pager);
					TextView viewpagertitle = (TextView) viewpager
							.findViewById(R.id.viewpagertitle);
					final TextView tv_pos = (TextView) viewpager
							.findViewById(R.id.countim);
					viewpagertitle.setText(settittle);
					myPager.setAdapter(adapter);
					// Opens on the tapped photo.
					myPager.setCurrentItem(position);

					myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						public void onPageScrollStateChanged(int arg0) {
						}

						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						// Shows a 1-based position out of imgcount: the third page of 12 photos
						// reads "3/12". imgcount comes from the latest parsePhotos call.
						public void onPageSelected(int arg0) {
							tv_pos.setText(String.valueOf(1 + arg0) + "/"
									+ String.valueOf(FacebookJSONParser.imgcount));
						}
					});
				}
			});

			return vi;
		}
	}

	static class ViewHolder {
		ImageView photoView;
	}

	/**
	 * Full-screen pager adapter; each page loads its photo from the same cache file the grid uses.
	 */
	public class ViewPageAdapter extends PagerAdapter {
		private ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
		Activity activity;
		Context MyContext;

		public ViewPageAdapter(Context context, ArrayList<PhotoItem> photolist) {
			MyContext = context;
			photos = photolist;
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object instantiateItem(View view, int position) {

			LayoutInflater inflater = (LayoutInflater) view.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.viewimage, null);

			TouchImageView imgDisplay = (TouchImageView) layout
					.findViewById(R.id.full_image_view);

			countpos = position + 1;
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String key = String.valueOf(photos.get(position).getSourceUrl()
					.hashCode());

			File file = new File(path + "/" + "Bharath/tempimages" + "/" + key
					+ ".jpg");

			System.out.println("file " + file);
			decodeFile(file);
			imgDisplay.setImageBitmap(bmp);
			((ViewPager) view).addView(layout);

			return layout;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}

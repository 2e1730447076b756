/*
 * Turns Facebook JSON responses into AlbumItem and PhotoItem lists, and downloads each photo while
 * parsing. parsePhotos walks the "data" array, builds a PhotoItem per entry, then calls
 * downloadimagefromurl, which fetches the source URL, re-encodes it as JPEG and writes it to
 * external storage as <hash of source URL>.jpg. Static fields carry state between calls: imgcount
 * holds the size of the last photo list, and data and imgarr collect the generated file names.
 */
package com.brinoria.bharathfacebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import com.brinoria.bharath.CommonUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FacebookJSONParser {

	/**
	 * Finds the first "message":" by plain text search and returns everything up to the next
	 * quote-comma, so {"id":"1","message":"Hi","x":2} gives "Hi", with escapes left as they are. A
	 * match at index 0, or no match, gives "".
	 */
	public static String parseLatestStatus(String jsonString) {
		String status = "";

		int index1 = jsonString.indexOf("\"message\":\"");
		if (index1 > 0) {
			index1 += "\"message\":\"".length();
			int index2 = jsonString.indexOf("\",", index1);
			status = jsonString.substring(index1, index2);
		}

		return status;
	}

	public static ArrayList<AlbumItem> parseAlbums(String jsonString)
			throws JSONException {
		ArrayList<AlbumItem> albumList = new ArrayList<AlbumItem>();

		JSONObject albumJSON = new JSONObject(jsonString);
		JSONArray albumJSONArray = albumJSON.getJSONArray("data");
		int n = albumJSONArray.length();

		for (int i = 0; i < n; i++) {
			JSONObject albumJSONObject = albumJSONArray.getJSONObject(i);
			// Description is optional and stays "" when it is absent. id and name are required,
			// and a missing one throws JSONException out of the method, so the whole list is lost.
			String description = "";
			try {
				description = albumJSONObject.getString("description");
				albumJSONObject.getString("name");
			} catch (JSONException e) {

			}
			AlbumItem album = new AlbumItem(albumJSONObject.getString("id"),
					albumJSONObject.getString("name"), description);
			albumList.add(album);
		}

		return albumList;
	}

	/**
	 * Holds the names from data, copied into a fresh array after each download.
	 */
	static String[] imgarr;
	/**
	 * Photo count from the most recent parsePhotos call; the activity's pager counter reads it.
	 */
	static int imgcount = 0;
	/**
	 * Gains one name per download across all calls.
	 */
	static ArrayList<String> data = new ArrayList<String>();

	public static ArrayList<PhotoItem> parsePhotos(String jsonString)
			throws JSONException {
		ArrayList<PhotoItem> photoList = new ArrayList<PhotoItem>();

		JSONObject photoJSON = new JSONObject(jsonString);
		JSONArray photoJSONArray = photoJSON.getJSONArray("data");
		int n = photoJSONArray.length();

		imgcount = photoJSONArray.length();
		System.out.println("Photo count " + imgcount);

		for (int i = 0; i < n; i++) {
			JSONObject photoJSONObject = photoJSONArray.getJSONObject(i);
			PhotoItem photo = new PhotoItem(
					photoJSONObject.getString("picture"),
					photoJSONObject.getString("source"));

			photoList.add(photo);

			String pictureUrl = photoJSONObject.getString("picture");
			String sourceUrl = photoJSONObject.getString("source");

			System.out.println("picture " + pictureUrl);
			System.out.println("source " + sourceUrl);

			// Downloads run one after another inside the loop, so the list is returned only after
			// every photo has been fetched or has failed. Download exceptions are caught inside
			// and do not stop parsing.
			downloadimagefromurl(pictureUrl, sourceUrl);
		}

		return photoList;
	}

	static File cacheDir;
	static String path;

	/**
	 * Only sourceUrl is fetched. Any failure is printed and that photo gets no file.
	 */
	public static void downloadimagefromurl(String pictureUrl, String sourceUrl) {
		try {

			URL url = new URL(CommonUtilities.url(sourceUrl));
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream inputStream = connection.getInputStream();

			// decodeStream returns null for data it cannot decode. compress then throws, and the
			// catch leaves that photo with no file.
			Bitmap bmImg = BitmapFactory.decodeStream(inputStream);

			cacheDir = new File(Environment
					.getExternalStorageDirectory(), "Bharath/tempimages/");
			cacheDir.mkdirs();

			path = cacheDir.getPath();
			System.out.println("File Path" + path);

			// The decimal String hashCode of sourceUrl, which may be negative, names the file.
			// LoadFacebookAlbum rebuilds the same key to find the file, so the two must change
			// together.
			String name = String.valueOf(sourceUrl.hashCode());

			data.add(name);
			imgarr = new String[data.size()];
			imgarr = data.toArray(imgarr);

			String filePath = String.valueOf(String.format(path + "/"
					+ name + ".jpg", System.currentTimeMillis()));

			// Opening the stream replaces any earlier file with the same name.
			FileOutputStream fos = new FileOutputStream(filePath);
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			bmImg.compress(Bitmap.CompressFormat.JPEG, 85,
					bytearrayoutputstream);
			fos.write(bytearrayoutputstream.toByteArray());
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

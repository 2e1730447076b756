package com.brinoria.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's Google Services settings provider
 * (content://com.google.android.gsf.gservices), which Robolectric does not have. It keeps a table
 * of settings; the device's "android_id" is a random number made when the provider starts. A query
 * names the wanted keys as selection arguments and gets rows of (key, value).
 */
public class GServicesProvider extends ContentProvider {

	public static final String AUTHORITY = "com.google.android.gsf.gservices";

	private final Map<String, String> settings = new HashMap<String, String>();

	@Override
	public boolean onCreate() {
		settings.put("android_id", Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE));
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "key", "value" });
		if (selectionArgs != null) {
			for (String key : selectionArgs) {
				if (settings.containsKey(key)) {
					cursor.addRow(new Object[] { key, settings.get(key) });
				}
			}
		}
		return cursor;
	}

	// The app only reads; the other operations change nothing.
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

/*
 * Builds one list row per crop option from the crop_selector layout, with the option's icon and
 * title. The list given to the constructor is kept here and is also passed to ArrayAdapter, so
 * positions and counts agree.
 */
package com.brinoria.bharath;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per crop app: its icon and its name.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {

	private ArrayList<CropOption> mOptions;
	private LayoutInflater mInflater;

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, R.layout.crop_selector, options);
		mOptions = options;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		// A view handed back by the list is reused, not inflated again, so every call must set
		// both the icon and the title or the row would show the old ones.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.crop_selector, null);
		}
		CropOption item = mOptions.get(position);
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);
		return convertView;
	}
}

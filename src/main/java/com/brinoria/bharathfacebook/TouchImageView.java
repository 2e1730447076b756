package com.brinoria.bharathfacebook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The full-screen image view of the photo pagers.
 */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Plain holder of a title, an icon and an Intent for one option.
 */
package com.brinoria.bharath;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {

    public CropOption() {
    }

	public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
	
}

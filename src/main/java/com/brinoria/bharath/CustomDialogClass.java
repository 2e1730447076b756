/*
 * A titleless confirmation dialog built from the customdialog layout. Only the no button gets a
 * listener here, and it closes the dialog. The yes and no fields stay null until onCreate has run,
 * so a caller can attach its own listener to yes only after the dialog is shown.
 */
package com.brinoria.bharath;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Exit dialog. The caller sets what yes does; no only closes the dialog.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {

	public Activity activity;
	public Button yes, no;

	public CustomDialogClass(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customdialog);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

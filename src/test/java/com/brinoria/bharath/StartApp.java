/*
 * Signs in with the account system property, or the built-in alumnus when it is unset, and walks
 * the view tree of the main window and of any popup to print their text. The popup's content is
 * not part of the window's decor view, so it is measured and laid out at full screen size and
 * drawn onto the same bitmap after the window.
 */
package com.brinoria.bharath;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would (see README): launcher, first-run check against the stand-in
 * server with the device account given as -Daccount=..., then the main screen. Prints what the
 * screen shows and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity main = signIn(System.getProperty("account", ARUN));
		View screen = main.getWindow().getDecorView();
		// The popup is optional; without popuplayout, only the window is printed and drawn.
		View popup = main.popuplayout == null ? null : main.popuplayout.getContentView();
		System.out.println("== " + main.getClass().getSimpleName());
		print(screen);
		if (popup != null) {
			System.out.println("== popup");
			print(popup);
		}
		// The bitmap takes the decor view's size; the native graphics mode set on the class makes
		// draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (popup != null) {
			// The popup content belongs to a separate window, so it gets an exact full-screen
			// measure and layout before being drawn over the window's pixels.
			popup.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
			popup.layout(0, 0, screen.getWidth(), screen.getHeight());
			popup.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	/**
	 * Prints a view's text, or failing that its content description, then recurses into its
	 * children; a view that is not shown is skipped together with its whole subtree.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view.getContentDescription() != null) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

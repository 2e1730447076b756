package com.brinoria.bharath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class MainScreenTest extends AppTest {

	@Test
	public void launcherOpensMainScreenWithItsTiles() throws Exception {
		MainActivity main = signIn(ARUN);
		assertTrue(main.findViewById(R.id.aboutus).isShown());
		assertTrue(main.findViewById(R.id.department).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.notificationbut).getVisibility());
	}
}

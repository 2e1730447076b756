/*
 * Hosts a single-page ViewPager showing QuickReturnFragment and keeps it in step with the action
 * bar's navigation. Swiping selects the matching navigation item, and selecting a tab moves the
 * pager to that tab's position.
 */
package com.brinoria.bharath;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoadSearch extends FragmentActivity implements ActionBar.TabListener {

	ViewPager mPager;
	/**
	 * getItem and getPageTitle handle only position 0, which is the only position a count of 1
	 * asks for.
	 */
	final int NUM_ITEMS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadsearch);

		FragmentStatePagerAdapter mPagerAdapter = new FragmentStatePagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int i) {
				switch (i) {
				case 0:
					return new QuickReturnFragment();

				default:
					return null;
				}
			}

			@Override
			public int getCount() {
				return NUM_ITEMS;
			}

			public CharSequence getPageTitle(int position) {
				switch (position) {
				case 0:
					return ("Quick Return");
				default:
					return null;
				}
			}
		};

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// When swiping between pages, select the
				// corresponding tab.
				getActionBar().setSelectedNavigationItem(position);
			}
		});
		// The gap between pages is given in pixels.
		mPager.setPageMargin(16);

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		mPager.setCurrentItem(tab.getPosition());
	}

	/**
	 * Unselecting or reselecting a tab does nothing; only selection moves the pager.
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

}

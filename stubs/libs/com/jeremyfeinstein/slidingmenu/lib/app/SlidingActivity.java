/*
 * Stand-in for the SlidingMenu library's SlidingActivity (served by no registry here): the content
 * view and the behind view share one SlidingMenu, so findViewById finds the views of both.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		getSlidingMenu().setContent(getLayoutInflater().inflate(layoutResID, null));
	}

	/**
	 * Optional here; the real activity throws unless this is set in onCreate.
	 */
	public void setBehindContentView(int layoutResID) {
		getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return SlidingMenu.of(this);
	}
}

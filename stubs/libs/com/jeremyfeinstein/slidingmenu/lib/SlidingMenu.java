/*
 * Stand-in for the SlidingMenu library (served by no registry here): the menu layout lies behind
 * the content, and toggle() slides the content aside to show it, leaving the behind offset of the
 * content in view, or slides it back.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private final FrameLayout behind;
	private final FrameLayout above;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(GONE);
		addView(behind, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		above = new FrameLayout(context);
		addView(above, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** The activity's SlidingMenu, made its content view on the first call. */
	public static SlidingMenu of(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content.getChildCount() > 0 && content.getChildAt(0) instanceof SlidingMenu) {
			return (SlidingMenu) content.getChildAt(0);
		}
		SlidingMenu menu = new SlidingMenu(activity);
		activity.setContentView(menu);
		return menu;
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setBehindOffsetRes(int resID) {
		behindOffset = getResources().getDimensionPixelSize(resID);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		behind.requestLayout();
	}

	public void toggle() {
		boolean open = behind.getVisibility() != VISIBLE;
		behind.setVisibility(open ? VISIBLE : GONE);
		// The content moves at once, with no slide animation, and no swipe opens the menu, unlike
		// the real library.
		above.setTranslationX(open ? getWidth() - behindOffset : 0);
	}
}

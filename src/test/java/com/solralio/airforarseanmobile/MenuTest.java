/*
 * Checks the side menu shared by every menu screen. Each of the six buttons must start the
 * activity at the same index in TARGETS and finish the current screen. The open-menu button must
 * show and then hide the menu, and back with a confirmed exit must finish the screen. The list
 * screen's logos must start a VIEW intent only while online. BUTTONS and TARGETS are matched by
 * index, so the first test depends on both keeping the same order and length.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MenuTest extends AppTest {

	/**
	 * BUTTONS[i] is expected to open TARGETS.get(i), so adding a button means adding its target at
	 * the same position.
	 */
	private static final int[] BUTTONS = { R.id.btnlist, R.id.btngraph, R.id.btnlocation, R.id.btnsearch,
			R.id.btninformation, R.id.btnpublication };
	private static final List<Class<? extends Activity>> TARGETS = Arrays.asList(ListActivity.class,
			GraphnearmeActivity.class, LocationmainActivity.class, SearchActivity.class, InformationActivity.class,
			PublicationActivity.class);
	/**
	 * MainActivity is a menu screen but not a target, and every target is also a menu screen. A
	 * screen's own button must therefore still start a new instance of it and finish the current
	 * one.
	 */
	private static final List<Class<? extends Activity>> MENU_SCREENS = Arrays.asList(MainActivity.class,
			ListActivity.class, GraphnearmeActivity.class, LocationmainActivity.class, SearchActivity.class,
			InformationActivity.class, PublicationActivity.class);

	@Test
	public void eachMenuButtonOfEachMenuScreenOpensItsScreenInsteadOfThisOne() {
		for (Class<? extends Activity> screen : MENU_SCREENS) {
			for (int i = 0; i < BUTTONS.length; i++) {
				// A fresh activity is needed for every click because each click finishes the
				// screen it was made on.
				Activity activity = start(screen);
				click(activity, BUTTONS[i]);
				String opened = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
				// The screen's simple name is the failure message, so a mismatch names the menu
				// screen where the wrong target opened.
				assertEquals(screen.getSimpleName(), TARGETS.get(i).getName(), opened);
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void openMenuButtonOpensAndClosesTheMenu() {
		for (Class<? extends Activity> screen : MENU_SCREENS) {
			Activity activity = start(screen);
			// isShown is true only when the view and all its ancestors are visible, so this one
			// button tells whether the whole menu is showing.
			View menu = activity.findViewById(R.id.btnpublication);
			assertFalse(menu.isShown());
			click(activity, R.id.btnopenmenu);
			assertTrue(screen.getSimpleName(), menu.isShown());
			// The second press must hide the menu again, so the button has to toggle rather than
			// only open.
			click(activity, R.id.btnopenmenu);
			assertFalse(menu.isShown());
		}
	}

	@Test
	public void backAsksBeforeLeavingEachMenuScreen() {
		for (Class<? extends Activity> screen : MENU_SCREENS) {
			Activity activity = start(screen);
			// The assertion requires the screen to finish once the exit question is answered yes.
			answerYesToExit(activity);
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void logosOpenTheAgenciesSitesOnlyOnline() {
		Activity list = start(ListActivity.class);
		click(list, R.id.btnlogo1);
		Intent site = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://webeng.mnre.go.th/main.php?filename=index", site.getDataString());
		click(list, R.id.btnlogo2);
		assertEquals("http://pcd.go.th/indexEng.cfm", shadowOf(list).getNextStartedActivity().getDataString());

		// A new list screen is started after going offline, and the same logo click must then
		// queue no intent at all.
		offline();
		Activity offlineList = start(ListActivity.class);
		click(offlineList, R.id.btnlogo1);
		assertNull(shadowOf(offlineList).getNextStartedActivity());
	}
}

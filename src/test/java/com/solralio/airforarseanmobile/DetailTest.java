/*
 * Tests DetailActivity, which opens on a station_id extra. It covers the readings in their band
 * colours, the tab remembered through SettingHelper, the favourite toggle, moving to the
 * neighbouring station by arrows or swipes, the chart button, the offline picture, and the empty
 * screen left when the query fails. Swipes are sent as down, move and up events through
 * dispatchTouchEvent, so they go through the screen's own touch handling. A move to another
 * station starts a new DetailActivity and must finish the current one, which opened() checks.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A station's detail screen. */
public class DetailTest extends AppTest {

	private DetailActivity detail(String id) {
		return start(DetailActivity.class, "station_id", id);
	}

	private static TextView text(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	@Test
	public void showsTheReadingsInTheirBandColours() {
		station("stationid=7", "aqi=42.2", "pm10=120.7", "pm25=-100");
		// The id "7.0" still opens station 7. aqi 42.2 appears as 43 in #29abe2, and pm10 120.7 as
		// 120 in #f6dd36, with its unit in the same colour. A pm25 of -100 reads No data and its
		// unit is hidden.
		DetailActivity detail = detail("7.0");
		assertEquals("Din Daeng", text(detail, R.id.txtstationname).getText().toString());
		assertEquals("Bangkok", text(detail, R.id.txtlocation).getText().toString());
		assertEquals("43", text(detail, R.id.txtaqi).getText().toString());
		assertEquals(Color.parseColor("#29abe2"), text(detail, R.id.txtaqi).getCurrentTextColor());
		assertEquals("120", text(detail, R.id.txtpm10).getText().toString());
		assertEquals(Color.parseColor("#f6dd36"), text(detail, R.id.txtpm10).getCurrentTextColor());
		assertEquals(Color.parseColor("#f6dd36"), text(detail, R.id.txtdataunitpm10).getCurrentTextColor());
		assertEquals("No data", text(detail, R.id.txtpm25).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.txtdataunitpm25).getVisibility());
		// The expected text has two spaces before the date. A dataupdate of -1 instead gives a
		// dash, checked in txtdataupdate3 below.
		assertEquals("Update  15/12/2026 10:00", text(detail, R.id.txtdataupdate1).getText().toString());
		// runTasksInOrder saved tab "0", so the screen opens on it and rates pm10 120.
		assertEquals("the first tab rates PM10", "Unhealthy", text(detail, R.id.txtdetailsub).getText().toString());

		station("stationid=8", "dataupdate=-1");
		assertEquals("Update -", text(detail("8"), R.id.txtdataupdate3).getText().toString());
	}

	@Test
	public void singaporeSwapsTheColoursOfTheFirstTwoBands() {
		// Both stations hold aqi 75 and pm10 30. For the Singapore station the colours #8cc63f and
		// #29abe2 come out the other way round.
		station("stationid=1", "aqi=75", "pm10=30");
		station("stationid=2", "country=Singapore", "province=North", "aqi=75", "pm10=30");
		DetailActivity thailand = detail("1"), singapore = detail("2");
		assertEquals(Color.parseColor("#8cc63f"), text(thailand, R.id.txtaqi).getCurrentTextColor());
		assertEquals(Color.parseColor("#29abe2"), text(thailand, R.id.txtpm10).getCurrentTextColor());
		assertEquals(Color.parseColor("#29abe2"), text(singapore, R.id.txtaqi).getCurrentTextColor());
		assertEquals(Color.parseColor("#8cc63f"), text(singapore, R.id.txtpm10).getCurrentTextColor());
	}

	@Test
	public void opensOnTheRememberedTabAndRatesItsReading() {
		// Saving "2" before the start opens the third tab, where Malaysia's 541 rates Emergency.
		// Tab 1 rates pm25 301 as Hazardous, and tab 0 rates pm10 30 as Good.
		new SettingHelper(app).createTab("2");
		station("stationid=4", "country=Malaysia", "province=Johor", "aqi=541", "pm10=30", "pm25=301");
		DetailActivity detail = detail("4");
		TabHost tabs = (TabHost) detail.findViewById(android.R.id.tabhost);
		assertEquals(2, tabs.getCurrentTab());
		assertEquals(R.drawable.tabpsiactive, shadowOf(tabs.getTabWidget().getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals("Emergency", text(detail, R.id.txtdetailsub).getText().toString());

		// Changing the tab stores it at once, so the next detail screen opens on it.
		tabs.setCurrentTab(1);
		assertEquals("1", new SettingHelper(app).getTab());
		assertEquals("Hazardous", text(detail, R.id.txtdetailsub).getText().toString());
		tabs.setCurrentTab(0);
		assertEquals("Good", text(detail, R.id.txtdetailsub).getText().toString());
		assertEquals(R.drawable.tabpm10active, shadowOf(tabs.getTabWidget().getChildAt(0).getBackground()).getCreatedFromResId());

		// The same 541 at a station outside Malaysia has no Emergency band.
		station("stationid=5", "aqi=541");
		new SettingHelper(app).createTab("2");
		assertEquals("five bands elsewhere", "Hazardous", text(detail("5"), R.id.txtdetailsub).getText().toString());
	}

	@Test
	public void favoriteIsAddedAndRemoved() {
		station("stationid=7");
		DetailActivity detail = detail("7");
		// After the add, both this screen and a newly started one show the favourited button, so
		// the state lasts beyond the screen that set it.
		click(detail, R.id.btnfavorite);
		assertNotNull(db.SelectDatafav("7"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btnfavorited).getVisibility());
		assertEquals(View.VISIBLE, detail("7").findViewById(R.id.btnfavorited).getVisibility());

		click(detail, R.id.btnfavorited);
		assertNull(db.SelectDatafav("7"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btnfavorite).getVisibility());
	}

	/**
	 * All three events share one downTime and are 20 ms apart at y 300, with a last argument of 0
	 * for metaState. From 400 to 50 is a 350 pixel move to the left in 40 ms.
	 */
	private static void swipe(Activity activity, float fromX, float toX) {
		// MotionEvent times are on the uptime clock, so the events take their times from it.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
		idle();
	}

	/**
	 * Returns the station id handed to the next DetailActivity, and requires the current screen to
	 * be finishing, so that a move replaces the screen rather than stacking on it.
	 */
	private static String opened(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
		return next.getStringExtra("station_id");
	}

	/**
	 * The stations are chained through prv and next, and 0 marks an end. A swipe leftward, 400 to
	 * 50, opens next (3), and a swipe rightward opens previous (1), the same as the arrows.
	 */
	@Test
	public void nextAndPreviousByArrowsAndSwipesUpToEitherEnd() {
		station("stationid=1", "prv=0", "next=2");
		station("stationid=2", "prv=1", "next=3");
		station("stationid=3", "prv=2", "next=0");
		DetailActivity middle = detail("2");
		click(middle, R.id.btnnext);
		assertEquals("3", opened(middle));
		middle = detail("2");
		click(middle, R.id.btnpre);
		assertEquals("1", opened(middle));
		middle = detail("2");
		swipe(middle, 400, 50);
		assertEquals("3", opened(middle));
		middle = detail("2");
		swipe(middle, 50, 400);
		assertEquals("1", opened(middle));

		DetailActivity first = detail("1");
		assertEquals(View.GONE, first.findViewById(R.id.btnpre).getVisibility());
		swipe(first, 50, 400);
		// At the first station a swipe toward previous toasts Max data and starts nothing.
		assertEquals("Max data", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());
		DetailActivity last = detail("3");
		assertEquals(View.GONE, last.findViewById(R.id.btnnext).getVisibility());
		swipe(last, 400, 50);
		assertNull(shadowOf(last).getNextStartedActivity());
	}

	@Test
	public void graphButtonOpensTheStationsChart() {
		station("stationid=7");
		DetailActivity detail = detail("7");
		// Both station_id and stationname are passed to GraphActivity.
		click(detail, R.id.btnprotgrahp);
		Intent graph = shadowOf(detail).getNextStartedActivity();
		assertEquals(GraphActivity.class.getName(), graph.getComponent().getClassName());
		assertEquals("7", graph.getStringExtra("station_id"));
		assertEquals("Din Daeng", graph.getStringExtra("stationname"));
	}

	@Test
	public void offlineTheCountrysBundledPictureStandsForThePhoto() {
		// With no network, the station image falls back to a bundled drawable chosen by country,
		// so Thailand and Indonesia each get their own.
		offline();
		station("stationid=1");
		station("stationid=2", "country=Indonesia", "province=Jakarta");
		assertEquals(R.drawable.pcdthailand, picture(detail("1"), R.id.stationimg));
		assertEquals(R.drawable.pcdindonedia, picture(detail("2"), R.id.stationimg));
	}

	@Test
	public void aStationThatCannotBeReadLeavesTheScreenEmptyAndSwipesGoNowhere() {
		// With the table gone the name stays empty, the screen has no neighbour to move to, and a
		// swipe only toasts Max data.
		brokenDatabase();
		DetailActivity detail = detail("7");
		assertEquals("", text(detail, R.id.txtstationname).getText().toString());
		swipe(detail, 400, 50);
		assertEquals("Max data", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}

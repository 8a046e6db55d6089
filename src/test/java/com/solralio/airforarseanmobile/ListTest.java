/*
 * Tests ListActivity, the country list, and ListdetailActivity, a country's station list, through
 * row views built by the list adapter. thailand() stores four Thai stations and one in Singapore,
 * then opens the Thailand list. names() reads txtcountry from every row, which also holds the
 * station name on station rows. The tests cover default order, the sort buttons, the province
 * spinner, band dots, PSI labels, the Favorite list, the failure path, and the database's refusal
 * of bad sort arguments.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The country list and a country's station list. */
public class ListTest extends AppTest {

	/**
	 * The row is built with no convertView, so it does not depend on which rows the ListView has
	 * laid out.
	 */
	private static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> names(Activity activity) {
		List<String> names = new ArrayList<>();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// A null adapter gives an empty list instead of a NullPointerException.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(text(row(activity, i), R.id.txtcountry));
		}
		return names;
	}

	@Test
	public void countryListOpensTheChosenCountrysStations() {
		ListActivity countries = start(ListActivity.class);
		// Favorite is row 0, followed by the countries in this order. Row 9, Thailand, sends
		// countryid "10".
		assertEquals(Arrays.asList("Favorite", "Brunei", "Cambodia", "Indonesia", "Laos", "Malaysia", "Myanmar",
				"Philippines", "Singapore", "Thailand", "Vietnam"), names(countries));
		// Each of these rows shows its own flag drawable.
		assertEquals(R.drawable.flagstar, picture((ImageView) row(countries, 0).findViewById(R.id.imgcountry)));
		assertEquals(R.drawable.thailand, picture((ImageView) row(countries, 9).findViewById(R.id.imgcountry)));
		assertEquals(R.drawable.indonisia, picture((ImageView) row(countries, 3).findViewById(R.id.imgcountry)));
		assertEquals(R.drawable.singapore, picture((ImageView) row(countries, 8).findViewById(R.id.imgcountry)));

		ListView list = (ListView) countries.findViewById(R.id.listView1);
		list.performItemClick(null, 9, 9);
		Intent opened = shadowOf(countries).getNextStartedActivity();
		assertEquals(ListdetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("10", opened.getStringExtra("countryid"));
		assertEquals("Thailand", opened.getStringExtra("countryname"));
	}

	private ListdetailActivity thailand() {
		// Ang Thong has no data (-100), and Yishun is in Singapore and must stay out of the
		// Thailand list.
		station("stationid=1", "stationname=Din Daeng", "aqi=80", "region=Central");
		station("stationid=2", "stationname=Ang Thong", "aqi=-100", "pm10=-100", "region=Central");
		station("stationid=3", "stationname=Chang Phueak", "province=Chiang Mai", "aqi=20", "region=North");
		station("stationid=4", "stationname=Bang Na", "aqi=150", "region=East");
		station("stationid=5", "stationname=Yishun", "country=Singapore", "province=North");
		return start(ListdetailActivity.class, "countryid", "10", "countryname", "Thailand");
	}

	@Test
	public void stationsWithDataComeBeforeTheNoDataRowsAndOpenTheirDetail() {
		ListdetailActivity list = thailand();
		assertEquals("Thailand", ((TextView) list.findViewById(R.id.txtlocation)).getText().toString());
		// Stations with data come first by name, and the no-data row comes last. Row 1 is Chang
		// Phueak, so the click sends station id "3".
		assertEquals(Arrays.asList("Bang Na", "Chang Phueak", "Din Daeng", "Ang Thong"), names(list));

		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 1, 1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("station_id"));
	}

	@Test
	public void eachSortButtonSortsAscendingAndItsPartnerDescending() {
		ListdetailActivity list = thailand();
		// The first pair sorts by name. The second orders aqi 20, 80, 150 ascending. The third
		// orders regions Central, East, North. Ang Thong stays last in both directions.
		int[][] buttons = { { R.id.btnsortapabet, R.id.btnsortapabettwo }, { R.id.btnsortpmten, R.id.btnsortpmtentwo },
				{ R.id.btnsortregion, R.id.btnsortregiontwo } };
		List<List<String>> ascending = Arrays.asList(Arrays.asList("Bang Na", "Chang Phueak", "Din Daeng", "Ang Thong"),
				Arrays.asList("Chang Phueak", "Din Daeng", "Bang Na", "Ang Thong"),
				Arrays.asList("Din Daeng", "Bang Na", "Chang Phueak", "Ang Thong"));
		List<List<String>> descending = Arrays.asList(Arrays.asList("Din Daeng", "Chang Phueak", "Bang Na", "Ang Thong"),
				Arrays.asList("Bang Na", "Din Daeng", "Chang Phueak", "Ang Thong"),
				Arrays.asList("Chang Phueak", "Bang Na", "Din Daeng", "Ang Thong"));
		for (int i = 0; i < buttons.length; i++) {
			click(list, buttons[i][0]);
			assertEquals(ascending.get(i), names(list));
			// A pressed button hides so that its partner takes its place, and pressing the partner
			// brings it back.
			assertEquals(View.GONE, list.findViewById(buttons[i][0]).getVisibility());
			click(list, buttons[i][1]);
			assertEquals(descending.get(i), names(list));
			assertEquals(View.VISIBLE, list.findViewById(buttons[i][0]).getVisibility());
		}
	}

	@Test
	public void aProvincePickedInTheSpinnerFiltersTheList() {
		ListdetailActivity list = thailand();
		Spinner provinces = (Spinner) list.findViewById(R.id.spprovince);
		// Position 1 is Chiang Mai, whose only station is Chang Phueak.
		assertEquals("Chiang Mai", provinces.getAdapter().getItem(1));
		provinces.setSelection(2);
		// The selection callback arrives through the main looper, so each setSelection is followed
		// by idle().
		idle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.txtsoon).getVisibility());
		// Position 2 gives no rows, so the list hides and txtsoon shows in its place.
		assertEquals(View.GONE, list.findViewById(R.id.listView1).getVisibility());
		provinces.setSelection(1);
		idle();
		assertEquals(Arrays.asList("Chang Phueak"), names(list));
		assertEquals(View.GONE, list.findViewById(R.id.txtsoon).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.listView1).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.contenttopleft3).getVisibility());
	}

	@Test
	public void aStationQueryThatFailsSaysNoDataAndClosesTheSpinner() {
		brokenDatabase();
		onWorkerThread();
		ListdetailActivity list = start(ListdetailActivity.class, "countryid", "10", "countryname", "Thailand");
		// The failing query must toast No data!, dismiss the progress dialog and show txtsoon.
		assertEquals("No data!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, list.findViewById(R.id.txtsoon).getVisibility());
	}

	@Test
	public void rowsShowReadingsWithBandDots() {
		// aqi and pm10 of 40 fall in the good band and 90 in moderate, while -100 shows No data
		// with the imgnodata dot.
		station("stationid=1", "stationname=A", "aqi=40", "pm10=40");
		station("stationid=2", "stationname=B", "aqi=90", "pm10=90");
		station("stationid=3", "stationname=C", "aqi=-100", "pm10=-100");
		ListdetailActivity list = start(ListdetailActivity.class, "countryid", "10", "countryname", "Thailand");
		View good = row(list, 0), moderate = row(list, 1), none = row(list, 2);
		// The row text joins the region and the province with a space.
		assertEquals("Central Bangkok", text(good, R.id.txtprovince));
		assertEquals("AQI : 40", text(good, R.id.txtaqi));
		assertEquals("PM10 : 40 \u00b5g/m\u00b3", text(good, R.id.txtpm10));
		assertEquals(R.drawable.good, picture((ImageView) good.findViewById(R.id.dotaqi)));
		assertEquals(R.drawable.good, picture((ImageView) good.findViewById(R.id.dotpmten)));
		assertEquals(R.drawable.moderate, picture((ImageView) moderate.findViewById(R.id.dotaqi)));
		assertEquals(R.drawable.moderate, picture((ImageView) moderate.findViewById(R.id.dotpmten)));
		assertEquals("AQI : No data", text(none, R.id.txtaqi));
		assertEquals("PM10 : No data", text(none, R.id.txtpm10));
		assertEquals(R.drawable.imgnodata, picture((ImageView) none.findViewById(R.id.dotaqi)));
	}

	@Test
	public void singaporeAndMalaysiaShowPsiAndSingaporeSwapsTheFirstTwoColours() {
		station("stationid=1", "country=Singapore", "province=North", "aqi=40", "pm10=40");
		View singapore = row(start(ListdetailActivity.class, "countryid", "9", "countryname", "Singapore"), 0);
		// Singapore labels the reading PSI, and 40 gets the moderate dot that the good band gets
		// elsewhere.
		assertEquals("PSI : 40", text(singapore, R.id.txtaqi));
		assertEquals(R.drawable.moderate, picture((ImageView) singapore.findViewById(R.id.dotaqi)));
		assertEquals(R.drawable.moderate, picture((ImageView) singapore.findViewById(R.id.dotpmten)));

		station("stationid=2", "country=Malaysia", "province=Johor", "aqi=-100");
		// A Malaysian -100 reads "PSI : No data".
		assertEquals("PSI : No data", text(row(start(ListdetailActivity.class, "countryid", "4", "countryname", "Malaysia"), 0), R.id.txtaqi));
	}

	@Test
	public void favoriteListsTheSavedStationsOrSaysNoData() {
		// With no favourites the Favorite list hides both the list and the province spinner, and
		// shows No data! in txtsoon.
		ListdetailActivity none = start(ListdetailActivity.class, "countryid", "12", "countryname", "Favorite");
		TextView soon = (TextView) none.findViewById(R.id.txtsoon);
		assertEquals(View.VISIBLE, soon.getVisibility());
		assertEquals("No data!", soon.getText().toString());
		assertEquals(View.GONE, none.findViewById(R.id.listView1).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.spprovince).getVisibility());

		db.InsertDatafav("7", "Klang", "Malaysia", "Selangor", "3.04", "101.45", "121", "133", "58", "Central", "121");
		db.InsertDatafav("3", "Cheras", "Malaysia", "Kuala Lumpur", "3.11", "101.72", "58", "64", "27", "Central", "58");
		// Two favourites come back as Cheras then Klang, not in the order they were inserted.
		assertEquals(Arrays.asList("Cheras", "Klang"),
				names(start(ListdetailActivity.class, "countryid", "12", "countryname", "Favorite")));
	}

	@Test
	public void theDatabaseRefusesASortThatIsNoColumnOrDirection() {
		station();
		// The column and the direction are matched without regard to case or surrounding spaces,
		// so "AQI" with " desc " is accepted.
		assertEquals(1, db.SelectAllDatalist("Thailand", "AQI", " desc ", null).size());
		// A column that is no single known name, or a direction that is neither way, makes the
		// reader return null instead of querying. The last check shows the station row is still
		// there.
		assertNull(db.SelectAllDatalist("Thailand", "aqi; DROP TABLE staion", "ASC", null));
		assertNull(db.SelectAllDatalistno("Thailand", "aqi", "sideways", null));
		assertNull(db.SelectAllDatafave("Favorite", "stationname", null));
		assertTrue(db.SelectAllData().size() == 1);
	}
}

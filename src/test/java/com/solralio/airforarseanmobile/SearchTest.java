/*
 * Drives the search screen by typing into its field and running what that posts to the main
 * looper, then reads the result list. Fewer than three characters leave the list without an
 * adapter. Matches come from station name or province regardless of case, and tapping a row starts
 * the detail screen with the station id. Other tests check how a row formats readings, which band
 * picture marks each one, and that a database failure shows a toast instead of a list. Each query
 * starts a fresh activity, so no results carry over between searches.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The station search. */
public class SearchTest extends AppTest {

	private SearchActivity search(String text) {
		SearchActivity search = start(SearchActivity.class);
		((EditText) search.findViewById(R.id.txtsearch)).setText(text);
		// The results are only set after the looper runs the work the text change posted.
		idle();
		return search;
	}

	private static ListView results(SearchActivity search) {
		return (ListView) search.findViewById(R.id.listView1);
	}

	private static View row(SearchActivity search, int position) {
		// A null convertView makes the adapter build a new row each time, so every call returns a
		// separate view.
		return results(search).getAdapter().getView(position, null, results(search));
	}

	private static String name(SearchActivity search, int position) {
		return ((TextView) row(search, position).findViewById(R.id.txtcountry)).getText().toString();
	}

	@Test
	public void threeCharactersFindStationsByNameOrProvinceAndARowOpensItsDetail() {
		station("stationid=1", "stationname=Din Daeng");
		station("stationid=2", "stationname=Chang Phueak", "province=Chiang Mai");
		// Two characters leave the adapter unset, not merely empty.
		assertNull(results(search("Di")).getAdapter());

		SearchActivity byName = search("daeng");
		// Lower-case "daeng" matches the name "Din Daeng" and nothing in station 2, giving one
		// row.
		assertEquals(1, results(byName).getAdapter().getCount());
		assertEquals("Din Daeng", name(byName, 0));
		SearchActivity byProvince = search("Chiang");
		// "Chiang" occurs only in station 2's province, so this shows that province is searched as
		// well as name.
		assertEquals("Chang Phueak", name(byProvince, 0));

		results(byProvince).performItemClick(null, 0, 0);
		Intent detail = shadowOf(byProvince).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// The station id travels as a String extra, not an int.
		assertEquals("2", detail.getStringExtra("station_id"));
	}

	@Test
	public void resultRowsShowReadingsWithBandDots() {
		// An AQI of 42.1 must show as 43, so readings are rounded up rather than to the nearest
		// whole number. The negative PM10 must show as "No data" with the no-data picture.
		station("stationid=1", "stationname=Din Daeng", "aqi=42.1", "pm10=-100");
		station("stationid=2", "stationname=Yishun", "country=Singapore", "province=North", "aqi=42");
		// The trailing space matters: "in " occurs in "Din Daeng", but not in "Yishun" or its
		// country or province, so exactly one row is expected.
		SearchActivity search = search("in ");
		assertEquals(1, results(search).getAdapter().getCount());
		View row = row(search, 0);
		assertEquals("AQI : 43", ((TextView) row.findViewById(R.id.txtaqi)).getText().toString());
		assertEquals("PM10 : No data", ((TextView) row.findViewById(R.id.txtpm10)).getText().toString());
		assertEquals(R.drawable.good, picture((ImageView) row.findViewById(R.id.dotaqi)));
		assertEquals(R.drawable.imgnodata, picture((ImageView) row.findViewById(R.id.dotpmten)));

		// An AQI of 42 in Singapore is marked moderate, while 42.1 in the other country is marked
		// good, so the band depends on the country.
		assertEquals(R.drawable.moderate, picture((ImageView) row(search("Yishun"), 0).findViewById(R.id.dotaqi)));
	}

	@Test
	public void aSearchTheDatabaseCannotAnswerSaysSo() {
		brokenDatabase();
		onWorkerThread();
		// Both failure conditions are set before the screen starts. The search must show the
		// service error toast and leave no adapter.
		SearchActivity search = search("Daeng");
		assertEquals("Web Service not Response!", ShadowToast.getTextOfLatestToast());
		assertNull(results(search).getAdapter());
	}
}

/*
 * Tests the location screen's country list and CountrymapActivity, which draws a country's stored
 * stations as map markers. Each test stores stations with station() and starts a screen with
 * countryid and countryname extras. It then either reads the GoogleMap from the fragment with id
 * map to check the camera, marker titles, snippets and icons, or reads the next started Intent to
 * see where a click leads. The failure case drops the station table and runs the background work
 * on its own thread before the screen starts.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The location screen's country picker and a country's map. */
public class CountryMapTest extends AppTest {

	private static GoogleMap map(CountrymapActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	private CountrymapActivity country(String id, String name) {
		return start(CountrymapActivity.class, "countryid", id, "countryname", name);
	}

	/**
	 * The row is built fresh from the adapter with no convertView, so the flag is whatever the
	 * adapter sets for that position.
	 */
	private static int flag(ListView countries, int position) {
		return picture((ImageView) countries.getAdapter().getView(position, null, countries).findViewById(R.id.imgcountry));
	}

	@Test
	public void pickingACountryOpensItsMap() {
		LocationmainActivity location = start(LocationmainActivity.class);
		ListView countries = (ListView) location.findViewById(R.id.listView1);
		// Position 3 shows Indonesia's flag and position 8 Singapore's.
		assertEquals(11, countries.getAdapter().getCount());
		assertEquals(R.drawable.indonisia, flag(countries, 3));
		assertEquals(R.drawable.singapore, flag(countries, 8));
		// The extra carries the country's own id rather than the row position: position 5 sends
		// "4" for Malaysia.
		countries.performItemClick(null, 5, 5);
		Intent map = shadowOf(location).getNextStartedActivity();
		assertEquals(CountrymapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("4", map.getStringExtra("countryid"));
		assertEquals("Malaysia", map.getStringExtra("countryname"));
	}

	@Test
	public void aCountrysStationsShowAsMarkersAroundItsCentre() {
		// Din Daeng's aqi 80.2 appears as 81 and its pm10 35.6 as 35, so AQI rounds up and PM10 is
		// cut down. Yishun is in Singapore and must not show on the Thailand map.
		station("stationid=1", "stationname=Din Daeng", "aqi=80.2", "pm10=35.6", "important=0");
		station("stationid=2", "stationname=Ang Thong", "aqi=-100", "pm10=-100");
		station("stationid=3", "stationname=Yishun", "country=Singapore");
		CountrymapActivity thailand = country("10", "Thailand");
		assertEquals("Thailand", ((TextView) thailand.findViewById(R.id.txtlocation)).getText().toString());
		CameraPosition camera = map(thailand).getCameraPosition();
		// Every station sits at the default 13.76, 100.55, so this centre and zoom 5 come from the
		// country, not from the stations.
		assertEquals(13.1512, camera.target.latitude, 1e-6);
		assertEquals(101.490104, camera.target.longitude, 1e-6);
		assertEquals(5, camera.zoom, 0);

		List<Marker> markers = map(thailand).getMarkers();
		assertEquals(2, markers.size());
		assertEquals("Din Daeng", markers.get(0).getTitle());
		assertEquals("AQI : 81 PM10 : 35 \u00b5g/m\u00b3", markers.get(0).getSnippet());
		// 81 falls in the green band, while Ang Thong's -100 means no data and gets gray.
		assertEquals(R.drawable.green, markers.get(0).getIcon().getResourceId());
		assertEquals("AQI : No data PM10 : No data", markers.get(1).getSnippet());
		assertEquals(R.drawable.gray, markers.get(1).getIcon().getResourceId());

		// A click on the info window opens DetailActivity with the station's id as a string extra.
		map(thailand).clickInfoWindow(markers.get(1));
		Intent detail = shadowOf(thailand).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("station_id"));
	}

	@Test
	public void malaysiaAndSingaporeShowPsiAndOnlyMalaysiaGoesVioletAbove500() {
		// These stations sit on either side of 500: 541 turns violet, while 500 stays red. The
		// same 541 in Singapore stays red as well.
		station("stationid=1", "country=Malaysia", "province=Johor", "aqi=541");
		station("stationid=2", "country=Malaysia", "province=Johor", "aqi=500");
		station("stationid=3", "country=Singapore", "province=North", "aqi=541");
		List<Marker> malaysia = map(country("4", "Malaysia")).getMarkers();
		assertEquals(R.drawable.violet, malaysia.get(0).getIcon().getResourceId());
		assertEquals(R.drawable.red, malaysia.get(1).getIcon().getResourceId());
		// Malaysian snippets label the reading PSI. The pm10 here is the default 35.
		assertEquals("PSI : 541 PM10 : 35 \u00b5g/m\u00b3", malaysia.get(0).getSnippet());
		Marker singapore = map(country("9", "Singapore")).getMarkers().get(0);
		assertEquals(R.drawable.red, singapore.getIcon().getResourceId());
		assertTrue(singapore.getSnippet().startsWith("PSI : 541"));
	}

	@Test
	public void favoriteMapShowsTheSavedStationsOnTheWideView() {
		// The favourite is stored directly in its own table with InsertDatafav. The Favorite map,
		// id "12", opens wider than a single country, at zoom 3.
		db.InsertDatafav("7", "Klang", "Malaysia", "Selangor", "3.04", "101.45", "121", "133", "58", "Central", "121");
		CountrymapActivity favorite = country("12", "Favorite");
		assertEquals(3, map(favorite).getCameraPosition().zoom, 0);
		Marker klang = map(favorite).getMarkers().get(0);
		assertEquals("Klang", klang.getTitle());
		assertEquals(R.drawable.yellow, klang.getIcon().getResourceId());
	}

	@Test
	public void aCountryWhoseStationsCannotBeReadSaysSo() {
		brokenDatabase();
		// The query runs on a thread with no looper, as on a device. The failure must still reach
		// the user as a toast, and it must leave the map with no markers.
		onWorkerThread();
		CountrymapActivity thailand = country("10", "Thailand");
		assertEquals("Web Service not Response!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, map(thailand).getMarkers().size());
	}

	@Test
	public void headerButtonsSwitchTheMapAndGoBack() {
		CountrymapActivity screen = country("10", "Thailand");
		// Satellite changes the map in place, the haze button starts another screen, and back
		// finishes this one.
		click(screen, R.id.btnsattle);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(screen).getMapType());
		click(screen, R.id.btnhazemap);
		assertEquals(HazemapdialogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		click(screen, R.id.btnback);
		assertTrue(screen.isFinishing());
	}
}

/*
 * Tests MainActivity's map. Only stations marked important become markers, and each marker's icon
 * follows its AQI band. A click on an info window opens the station's detail, and a failing query
 * leaves no markers. The three map type buttons set the map type, and the haze map button opens
 * its screen online and is hidden offline.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Test;

public class MainMapTest extends AppTest {

	private static GoogleMap map(MainActivity main) {
		return ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void importantStationsShowAsMarkersAndOpenTheirDetail() {
		// aqi 42.1 appears as 43 and pm10 35.7 as 35, with two spaces between the parts on this
		// map. Bang Na has important=0, so only one marker shows.
		station("stationid=7", "stationname=Din Daeng", "aqi=42.1", "pm10=35.7");
		station("stationid=8", "stationname=Bang Na", "important=0");
		MainActivity main = start(MainActivity.class);

		List<Marker> markers = map(main).getMarkers();
		assertEquals(1, markers.size());
		assertEquals("Din Daeng", markers.get(0).getTitle());
		assertEquals("AQI : 43  PM10 : 35 \u00b5g/m\u00b3", markers.get(0).getSnippet());
		assertEquals(R.drawable.blue, markers.get(0).getIcon().getResourceId());

		map(main).clickInfoWindow(markers.get(0));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("7", detail.getStringExtra("station_id"));
	}

	@Test
	public void markersTakeTheColourOfTheirAqiBand() {
		// The band edges are -100 gray, 50 blue, 51 to 100 green, 101 to 200 yellow, 300 orange
		// and 301 red. Each station's pm10 equals its aqi.
		String[][] bands = { { "-100", "gray" }, { "50", "blue" }, { "51", "green" }, { "100", "green" },
				{ "101", "yellow" }, { "200", "yellow" }, { "300", "orange" }, { "301", "red" } };
		for (int i = 0; i < bands.length; i++) {
			station("stationid=" + (i + 1), "aqi=" + bands[i][0], "pm10=" + bands[i][0]);
		}
		List<Marker> markers = map(start(MainActivity.class)).getMarkers();
		for (int i = 0; i < bands.length; i++) {
			// The colour name is looked up as a drawable id, and the pairing by index needs the
			// markers to come back in insertion order.
			int colour = app.getResources().getIdentifier(bands[i][1], "drawable", app.getPackageName());
			assertEquals(bands[i][0], colour, markers.get(i).getIcon().getResourceId());
		}
		assertEquals("AQI : No data  PM10 : No data", markers.get(0).getSnippet());
	}

	@Test
	public void aStationQueryThatFailsLeavesTheMapEmpty() {
		brokenDatabase();
		assertEquals(0, map(start(MainActivity.class)).getMarkers().size());
	}

	@Test
	public void mapTypeButtonsSwitchTheMap() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.btnsattle);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(main).getMapType());
		click(main, R.id.btnhybriddmap);
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(main).getMapType());
		click(main, R.id.btnstandardmap);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map(main).getMapType());
	}

	@Test
	public void hazeMapButtonOpensTheHazeMapOnlineAndIsHiddenOffline() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.btnhazemap);
		assertEquals(HazemapdialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Visibility is checked on a new screen started after going offline, not on the screen
		// already open.
		offline();
		assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.btnhazemap).getVisibility());
	}
}

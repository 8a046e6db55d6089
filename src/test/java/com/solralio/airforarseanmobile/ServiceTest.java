package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ortiz.touch.TouchImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StationService;

/** The jobs that call the station service, against its stand-in. */
public class ServiceTest extends AppTest {

	private StationService service;

	@Before
	public void startService() throws Exception {
		// Each test gets a new server on a new port, so the property has to be set again before
		// every test.
		service = new StationService();
		System.setProperty("airforasean.service", service.host());
	}

	@After
	public void stopService() {
		// Clearing the property keeps later code in the same JVM from calling a stopped server.
		System.clearProperty("airforasean.service");
		service.stop();
	}

	private void launch() {
		LoadingdataActivity loading = start(LoadingdataActivity.class);
		// Every launch() call also asserts that the download ended by starting MainActivity and
		// finishing the loading screen.
		assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertTrue(loading.isFinishing());
	}

	@Test
	public void launchStoresTheServiceStationsOnceADay() {
		launch();
		// 26 is the number of stations the local service returns.
		assertEquals(26, db.SelectAllData().size());
		assertEquals("Din Daeng", db.SelectDetailData("121").get(0).get("stationname"));

		// The extra row raises the count to 27. A second launch on the same day must leave it
		// there, proving no reload took place.
		station("stationid=999");
		launch();
		assertEquals("the same day keeps the stored rows", 27, db.SelectAllData().size());

		// Replacing the day marker with another day forces the next launch to reload. The reload
		// drops the extra row, bringing 27 back to 26, and stores today's marker in the EEE,MMM dd
		// format.
		db.DeleteDatasave();
		db.InsertDatasave("Mon,Jan 01");
		launch();
		assertEquals("another day reloads them", 26, db.SelectAllData().size());
		assertNotNull(db.SelectDatadate(new SimpleDateFormat("EEE,MMM dd").format(new Date())));
	}

	@Test
	public void aDownloadThatBreaksOffIsLoadedAgainAtTheNextLaunch() {
		// Map.remove returns the old value, which is kept so it can be restored. Without region on
		// the fifth station the download breaks, no day marker is saved, and the next launch loads
		// everything again.
		String region = service.stations.get(4).remove("region");
		launch();
		assertNull(db.SelectDatadate(new SimpleDateFormat("EEE,MMM dd").format(new Date())));
		service.stations.get(4).put("region", region);
		launch();
		assertEquals(26, db.SelectAllData().size());
	}

	/** Lets the app's own threads (AQuery's) finish and their results reach the main looper. */
	private static void waitFor(ImageView image) throws InterruptedException {
		// Polls at most 100 times, 50 ms apart, for about five seconds in all, running the looper
		// each time. On timeout it simply returns, so callers assert afterwards.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void detailFetchesTheStationPhotoOnline() throws Exception {
		launch();
		// launch() must run first so that station 121 is in the database when the detail screen
		// opens.
		DetailActivity detail = start(DetailActivity.class, "station_id", "121");
		ImageView photo = (ImageView) detail.findViewById(R.id.stationimg);
		waitFor(photo);
		assertNotNull(photo.getDrawable());
	}

	@Test
	public void hazeMapPictureArrivesInTheZoomableView() throws Exception {
		HazemapdialogActivity haze = start(HazemapdialogActivity.class);
		TouchImageView image = (TouchImageView) haze.findViewById(R.id.imghazemap);
		waitFor(image);
		assertNotNull(image.getDrawable());
	}

	@Test
	public void hazeMapWithoutTheServiceShowsNoPicture() {
		// This overrides the address set in @Before for this test only. The picture is checked at
		// once because none is expected to arrive.
		System.setProperty("airforasean.service", "127.0.0.1:1");
		HazemapdialogActivity haze = start(HazemapdialogActivity.class);
		assertNull(((TouchImageView) haze.findViewById(R.id.imghazemap)).getDrawable());
	}

	/** Opens graph near me and gives it a fix in Bangkok. */
	private GraphnearmeActivity nearBangkok() {
		GraphnearmeActivity near = start(GraphnearmeActivity.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(13.70);
		here.setLongitude(100.58);
		// A fix stamped now counts as fresh in BestLocationProvider's check, which compares the
		// fix's age with the timeout.
		here.setTime(System.currentTimeMillis());
		// The shadow delivers the fix to listeners registered through requestLocationUpdates,
		// which is how BestLocationProvider listens.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		idle();
		return near;
	}

	@Test
	public void graphNearMeWithoutTheServiceSaysSo() {
		launch();
		// Stations are stored first with the service up. Only then is the address broken, so that
		// only the near-me request fails.
		System.setProperty("airforasean.service", "127.0.0.1:1");
		nearBangkok();
		assertEquals("Web Service not Response!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void graphNearMeShowsTheNearestStationsChart() {
		launch();
		GraphnearmeActivity near = nearBangkok();

		assertEquals("Bangkok, Bang Na", ((TextView) near.findViewById(R.id.txtName)).getText().toString());
		assertEquals("Date  09/12/2026 - 15/12/2026", ((TextView) near.findViewById(R.id.txtDatetime)).getText().toString());
		android.webkit.WebView web = (android.webkit.WebView) near.findViewById(R.id.webView1);
		// Station 122 is expected to be nearest to the fix. Unlike the chart screen's payload,
		// this one has no country after the label.
		assertEquals("javascript:meraFunc(\"" + db.SelectDetailData("122").get(0).get("aqilog")
				+ "|09/12,10/12,11/12,12/12,13/12,14/12,15/12|AQI|\")", shadowOf(web).getLastLoadedUrl());
	}
}

/*
 * Exercises the screens built on a web view. The station chart screen loads a bundled chart page
 * and, once that page reports finished, sends the selected series into it as a javascript: URL.
 * Each information topic opens a detail screen whose bundled page must contain a heading. The
 * publication and detail screens claim every link but hand only publication links to an outside
 * VIEW intent. The three helpers read state through Robolectric's shadow: shown gives the last URL
 * loaded, and pageFinished calls the client's onPageFinished by hand so the chart call can follow.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The screens that show the bundled pages: the station chart, information topics and publications. */
public class PagesTest extends AppTest {

	/**
	 * Every screen tested here keeps its web view under the same id, webView1.
	 */
	private static WebView web(Activity activity) {
		return (WebView) activity.findViewById(R.id.webView1);
	}

	/**
	 * A javascript: URL passed to loadUrl also becomes the last loaded URL, which is how the chart
	 * calls are read back.
	 */
	private static String shown(Activity activity) {
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	private static void pageFinished(Activity activity) {
		WebView web = web(activity);
		// The current URL is passed back as the finished page, as a real load completing would
		// report it.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void graphDrawsTheStationsSeriesOnTheChartPage() {
		// The expected payload is values|dates|label|country| with a trailing pipe. Thailand is
		// expected although this row names no country, so that value comes from defaults outside
		// this test.
		station("stationid=5", "aqilog=40,50", "pm10log=30,35", "pm25log=10,12", "dates=14/12,15/12");
		GraphActivity graph = start(GraphActivity.class, "station_id", "5", "stationname", "Din Daeng");
		assertEquals("file:///android_asset/html/chartpdc.html", shown(graph));
		assertEquals("Bangkok, Din Daeng", ((TextView) graph.findViewById(R.id.txtName)).getText().toString());
		assertEquals("Date  14/12/2026 - 15/12/2026", ((TextView) graph.findViewById(R.id.txtDatetime)).getText().toString());
		assertEquals(R.drawable.pcdratethailand,
				picture(graph, R.id.imgratepcd));

		// Until the page reports finished, only the chart page itself has been loaded and no
		// series has been sent.
		pageFinished(graph);
		assertEquals("javascript:meraFunc(\"40,50|14/12,15/12|AQI|Thailand|\")", shown(graph));
		// Each series button sends its own column with its own label: PM10 sends the pm10log
		// values, and PM2.5 sends the pm25log values.
		click(graph, R.id.btnpm10);
		assertEquals("javascript:meraFunc(\"30,35|14/12,15/12|PM10|Thailand|\")", shown(graph));
		click(graph, R.id.btnpm25);
		assertEquals("javascript:meraFunc(\"10,12|14/12,15/12|PM2.5|Thailand|\")", shown(graph));
		click(graph, R.id.btnaqi);
		assertEquals("javascript:meraFunc(\"40,50|14/12,15/12|AQI|Thailand|\")", shown(graph));
		// After the series buttons, AQI pressed last must be the selected one.
		assertTrue(graph.findViewById(R.id.btnaqi).isSelected());
	}

	@Test
	public void aStationWithNoStoredRowsStillOpensTheChartPage() {
		// No station row is seeded for this id. The chart page must still load, and the rating
		// picture falls back to the all-country one instead of a country's own.
		GraphActivity graph = start(GraphActivity.class, "station_id", "404", "stationname", "Din Daeng");
		assertEquals("file:///android_asset/html/chartpdc.html", shown(graph));
		assertEquals(R.drawable.pdcrateallcountry, picture(graph, R.id.imgratepcd));
	}

	@Test
	public void psiCountriesChartTheirIndexAsPsi() {
		// For Malaysia the index is labelled PSI and the rating picture is the Malaysian one.
		station("stationid=5", "country=Malaysia", "province=Selangor", "aqilog=40,50", "dates=14/12,15/12");
		GraphActivity graph = start(GraphActivity.class, "station_id", "5", "stationname", "Klang");
		assertEquals(R.drawable.pcdratemalaysia,
				picture(graph, R.id.imgratepcd));
		pageFinished(graph);
		assertEquals("javascript:meraFunc(\"40,50|14/12,15/12|PSI|Malaysia|\")", shown(graph));
		click(graph, R.id.btnpm10);
		// Going to PM10 and back to AQI must keep the PSI label, not only the first series sent
		// after the page finishes.
		click(graph, R.id.btnaqi);
		assertEquals("javascript:meraFunc(\"40,50|14/12,15/12|PSI|Malaysia|\")", shown(graph));
	}

	@Test
	public void eachInformationTopicOpensABundledPage() throws Exception {
		InformationActivity information = start(InformationActivity.class);
		ListView topics = (ListView) information.findViewById(R.id.listView1);
		// The loop below assumes exactly nine topics.
		assertEquals(9, topics.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			// The row view is null, and the position and id are both i.
			topics.performItemClick(null, i, i);
			Intent opened = shadowOf(information).getNextStartedActivity();
			// The detail screen is built only from the titleid and titlename extras of the started
			// intent, not from the whole intent.
			Activity detail = start(InformationdetailActivity.class, "titleid", opened.getStringExtra("titleid"),
					"titlename", opened.getStringExtra("titlename"));
			// Removing the asset URL prefix leaves a path that AssetManager.open accepts.
			String page = shown(detail).replace("file:///android_asset/", "");
			try (InputStream in = app.getAssets().open(page)) {
				// With the \A delimiter the Scanner reads the whole file as one token. An empty
				// file makes next() throw, which fails the test.
				assertTrue(page, new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>"));
			}
		}
	}

	@Test
	public void onlyPublicationLinksOpenOutsideTheApp() throws Exception {
		for (Class<? extends Activity> screen : java.util.Arrays.asList(PublicationActivity.class, InformationdetailActivity.class)) {
			Activity activity = start(screen, "titleid", "1");
			WebView web = web(activity);
			WebViewClient client = shadowOf(web).getWebViewClient();
			String link = "http://pcd.go.th/public/Publications/print_report.cfm?task=aqi2013";
			// true means the WebView does not load the link itself. A publication link must come
			// back true and also be sent out as a VIEW intent.
			assertTrue(client.shouldOverrideUrlLoading(web, link));
			Intent outside = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, outside.getAction());
			assertEquals(link, outside.getDataString());
			// Other links are claimed too but start nothing, so they are neither shown in the view
			// nor opened outside.
			assertTrue(client.shouldOverrideUrlLoading(web, "http://example.org/elsewhere"));
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		Activity publications = start(PublicationActivity.class);
		assertEquals("file:///android_asset/html/pcd.html", shown(publications));
		try (InputStream in = app.getAssets().open("html/pcd.html")) {
			// Every href in the bundled publications page must have the prefix the client opens
			// outside. A link without it would be claimed and then dropped.
			Matcher links = Pattern.compile("href=\"([^\"]*)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			int count = 0;
			for (; links.find(); count++) {
				assertTrue(links.group(1), links.group(1).startsWith("http://pcd.go.th/public/Publications/"));
			}
			// Without this, a page where the pattern finds no links would pass the loop with
			// nothing checked.
			assertTrue(count > 0);
		}
	}
}

/*
 * Base class for the Robolectric tests. It holds the application context and a myDBClass on it,
 * and offers helpers to store stations, break the station table, go offline, start screens with
 * extras, and read or click their views. runTasksInOrder runs before every test: it replaces the
 * AsyncTask executor and saves tab "0". onWorkerThread and offline then change that setup for a
 * single test. start, click and answerYesToExit idle the main looper, so posted work and
 * onPostExecute have finished before any assertion.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;


import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests share: stations stored through myDBClass, screens started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTest.RealTabHost.class, AppTest.RealTabSpec.class })
public abstract class AppTest {

	/** Robolectric's own TabHost shadows add no label tabs to the widget; these let Android's code run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// These fields belong to the test instance, which JUnit creates anew for each test method.
	protected final Context app = RuntimeEnvironment.getApplication();
	protected final myDBClass db = new myDBClass(app);

	@Before
	public void runTasksInOrder() {
		// Each AsyncTask's background part runs when it is started, its UI part when the looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The main map, which the app always opens first, saves the first detail tab.
		new SettingHelper(app).createTab("0");
		// No test reaches the address the code names; those that need the service start its stand-in.
		System.setProperty("airforasean.service", "127.0.0.1:1");
	}

	/** Stores one station; "key=value" pairs replace the defaults. */
	protected void station(String... fields) {
		Map<String, String> s = new HashMap<>();
		// split takes a regular expression, hence the escaped bar. Each pair is cut at its first
		// '=', so an empty value such as img= becomes an empty string.
		for (String d : ("stationid=1|stationname=Din Daeng|country=Thailand|province=Bangkok|aqilog=40,50|pm10log=30,35"
				+ "|pm25log=10,12|latitude=13.76|longitude=100.55|aqi=50|pm10=35|pm25=12|psi=-100|img=|dataupdate=15/12/2026 10:00"
				+ "|important=1|region=Central|length=14/12/2026 - 15/12/2026|dates=14/12,15/12|prv=0|next=0").split("\\|")) {
			s.put(d.substring(0, d.indexOf('=')), d.substring(d.indexOf('=') + 1));
		}
		// Overrides are put in after the defaults, so they replace them. A field with no '=' makes
		// indexOf return -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
		for (String f : fields) {
			s.put(f.substring(0, f.indexOf('=')), f.substring(f.indexOf('=') + 1));
		}
		// The arguments follow InsertData's order. The eighth is fixed to "1" and the fifteenth to
		// "", and no override can change them.
		db.InsertData(s.get("stationid"), s.get("stationname"), s.get("country"), s.get("province"), s.get("aqilog"),
				s.get("pm10log"), s.get("pm25log"), "1", s.get("latitude"), s.get("longitude"), s.get("aqi"), s.get("pm10"),
				s.get("pm25"), s.get("psi"), "", s.get("img"), s.get("dataupdate"), s.get("important"), s.get("region"),
				s.get("length"), s.get("dates"), s.get("prv"), s.get("next"));
	}

	/** Station queries fail from here on, as when the database can't be read. */
	protected void brokenDatabase() {
		db.getWritableDatabase().execSQL("DROP TABLE staion");
	}

	/** Each AsyncTask's background part runs on a thread of its own, which has no looper, as on a device. */
	protected static void onWorkerThread() {
		// The executor starts a new thread and joins it before returning, so background work still
		// completes before execute returns. Inside that thread Looper.myLooper() is null.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread worker = new Thread(task);
			worker.start();
			try {
				worker.join();
			} catch (InterruptedException e) {
				// An interrupt during the wait is rethrown unchecked, so the test fails instead of
				// going on with unfinished work.
				throw new IllegalStateException(e);
			}
		});
	}

	protected void offline() {
		// Once the active network is null, any code that reads getActiveNetworkInfo sees no
		// connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected static void idle() {
		// Runs everything already posted to the main looper, including the onPostExecute calls
		// queued by the executor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts a screen with string extras given as name, value, ... and lets its loading finish. */
	protected <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(app, screen);
		// Extras are read in pairs. An odd count throws ArrayIndexOutOfBoundsException at the last
		// name.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
		// before idling.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Presses back, checks the question and answers Yes. */
	protected static void answerYesToExit(Activity activity) {
		activity.onBackPressed();
		// This is the last dialog shown in the test. If back showed none, the cast or the message
		// check fails.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The drawable resource an ImageView shows. */
	protected static int picture(Activity activity, int id) {
		return picture((ImageView) activity.findViewById(id));
	}

	protected static int picture(ImageView view) {
		// getCreatedFromResId gives the resource id the drawable was loaded from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A missing id makes findViewById return null, and performClick then throws
		// NullPointerException.
		view.performClick();
		idle();
	}
}

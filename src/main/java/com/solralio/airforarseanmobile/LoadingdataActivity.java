/*
 * Checks connectivity at launch and, when online, shows an animated loading view while a
 * background task fetches every station from a SOAP service whose reply carries a JSON object with
 * a "station" array. The stations are written to the local database through myDBClass only when no
 * saved day matches today's date key; otherwise the stored rows are kept. When the task ends,
 * whether or not it succeeded, this activity finishes and opens MainActivity. Views are hidden in
 * onCreate, shown in onPreExecute and hidden again in onPostExecute, so these three steps must
 * keep that order.
 */
package com.solralio.airforarseanmobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Entry screen that downloads all stations, keeps them in the local database at most once per
 * calendar day, and then always opens MainActivity.
 */
public class LoadingdataActivity extends Activity {

	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;
	ArrayList<HashMap<String, Object>> MyArrList1;

	SQLiteDatabase mDb2;
	myDBClass mHelper;
	private final String NAMESPACE = "http://203.0.113.10/pcd/pcd_webservice/service.php";
	/**
	 * Built once per instance from SettingHelper.serviceHost(), so a changed host is picked up
	 * only by a newly created activity.
	 */
	private final String URL = "http://" + SettingHelper.serviceHost() + "/pcd/pcd_webservice/service.php?wsdl";
	private final String SOAP_ACTIONSTATION = "http://203.0.113.10/pcd/pcd_webservice/service.php/getallstation";
	private final String METHOD_NAMESTATION = "getallstation";
	/**
	 * Created during field initialisation with this activity as its context; doInBackground uses
	 * it for every read and write.
	 */
	private myDBClass myDb = new myDBClass(this);

	// custom loading icon
	private AnimationDrawable loadingViewAnim = null;
	private ImageView loadingIcon = null;
	private LinearLayout loadingLayout = null;

	/**
	 * Returns true when an active network exists and is connected or still connecting, so a
	 * connecting network already counts as online; returns false when there is none.
	 */
	public boolean networkCheck() {
		// Check Network connection
		boolean internetcon = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			internetcon = true;
		} else {
			internetcon = false;
		}
		return internetcon;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loadingdata);
		// On API levels above 9, all of the main thread's StrictMode checks are switched off.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// With no network the download is skipped and MainActivity opens straight away. This
		// activity is not finished on that path.
		if (networkCheck()) {
			loadingLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
			loadingLayout.setVisibility(View.GONE);

			loadingIcon = (ImageView) findViewById(R.id.imageView111);
			loadingIcon.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.loadinglist);
			// The cast requires R.drawable.loadinglist to be an animation drawable; any other
			// background type throws ClassCastException here.
			loadingViewAnim = (AnimationDrawable) loadingIcon.getBackground();
			// Posting to the view queues the task start on the UI thread, so it begins only after
			// onCreate has returned.
			loadingIcon.post(new Starter());
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_JSON_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("Please wait");
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	class Starter implements Runnable {
		@Override
		public void run() {
			new showmaplist().execute();
		}
	}

	public class showmaplist extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			// loadingLayout
			super.onPreExecute();
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingViewAnim.start();
		}

		@Override
		protected Void doInBackground(String... args) {
			SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAMESTATION);
			SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope1.setOutputSoapObject(request1);
			HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
			try {
				androidHttpTransport1.call(SOAP_ACTIONSTATION, envelope1);
				// A reply body that is not a SoapObject, such as a fault, becomes null and skips
				// all database work.
				SoapObject result1 = envelope1.bodyIn instanceof SoapObject ? (SoapObject) envelope1.bodyIn : null;
				Log.d("test", "allservice" + result1);
				if (result1 != null) { 
					JSONObject obj = null;
					JSONArray arr = null; 
					// Property 0 of the reply must be JSON text whose top-level object holds the
					// "station" array; otherwise JSONException ends the task and leaves the table
					// untouched.
					obj = new JSONObject(result1.getProperty(0).toString());
					Log.d("test", "obj: " + obj);
					arr = obj.getJSONArray("station");
					Log.d("test", "arr: " + arr.length());
					// The key uses the device's default locale and holds a weekday abbreviation, a
					// month abbreviation and the day of month, so it must match the format used
					// when it is saved below.
					SimpleDateFormat df = new SimpleDateFormat("EEE,MMM dd");
					String formattedDate = df.format(new Date());
					String[] arrDate = myDb.SelectDatadate(formattedDate
							.toString()); 
					// A non-null result means today's key is already saved and the stored stations
					// are reused; the log line reads two entries, so the array needs at least two.
					if (arrDate != null) {
						Log.d("test", "arr: " + arrDate[0] + arrDate[1]);
					} else {
						// Clears all stations before refilling, so rows from an earlier day never
						// mix with the new list.
						myDb.DeleteData();
						// Any missing field makes getString throw. The loop then stops, only the
						// rows inserted before it stay in the table, and the day is not saved.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject e = arr.getJSONObject(i);
							myDb.InsertData(
									e.getString("station_id").toString(), e
											.getString("station_name_en")
											.toString(), e.getString("country")
											.toString(), e.getString("province")
											.toString(), e.getString("aqi_log")
											.toString(), e.getString("pm10_log")
											.toString(), e.getString("pm25_log")
											.toString(),
									e.getString("status").toString(), e
											.getString("latitude").toString(),
									e.getString("longitude").toString(), e
											.getString("aqi").toString(),
									e.getString("pm10").toString(), e
											.getString("pm25").toString(), e
											.getString("psi").toString(), e
											.getString("province_img_n"), e
											.getString("province_img_m"), e
											.getString("createdate"), e
											.getString("important_city"), e
											.getString("region"), e
											.getString("log_date_length"), e
											.getString("log_date"), e
											.getString("prv_station"), e
											.getString("next_station"));
						}
						// The saved day is replaced once the station table is refilled. This makes
						// later launches on the same day skip the reload.
						myDb.DeleteDatasave();
						myDb.InsertDatasave(formattedDate);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// This runs after both success and failure, so MainActivity always opens once loading
			// ends.
			ShowListmap();
			loadingLayout.setVisibility(View.GONE);
			loadingIcon.setVisibility(View.GONE);
			loadingViewAnim.stop();
		}
	}

	/**
	 * Finishes this activity before starting MainActivity, so Back from there does not return to
	 * the loading screen; finish only marks the activity, so startActivity still runs.
	 */
	public void ShowListmap() {
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
}

/*
 * Shows one zoomable haze map image that it fetches through a SOAP call. onCreate wires the header
 * buttons and the touch image view, then starts DownloadJSONFileAsync. Its onPreExecute shows the
 * spinner. doInBackground calls getHazemap and parses the JSON text in the first response property
 * into MyArrList. onPostExecute passes that list to ShowAllContent and then closes the spinner.
 * MyArrList is the only state handed from the background thread to the UI thread, and onDestroy
 * cancels the task when the screen closes.
 */
package com.solralio.airforarseanmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ortiz.touch.TouchImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HazemapdialogActivity extends Activity {
	private EasyTracker easyTracker = null;
	private ProgressDialog mProgressDialog;
	/**
	 * NAMESPACE and SOAP_ACTIONMAP are fixed strings, but URL takes its host from
	 * SettingHelper.serviceHost(), so the endpoint host can differ from the host inside the
	 * namespace and action.
	 */
	private final String NAMESPACE = "http://203.0.113.10/svc/webservice/service.php";
	private final String URL = "http://" + SettingHelper.serviceHost() + "/svc/webservice/service.php?wsdl";
	private final String SOAP_ACTIONMAP = "http://203.0.113.10/svc/webservice/service.php/getHazemap";
	private final String METHOD_NAMEMAP = "getHazemap";
	/**
	 * Holds one map per image, keyed "img_url". It starts empty, so ShowAllContent loads nothing
	 * if the call fails before doInBackground assigns a new list.
	 */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	private DownloadJSONFileAsync download;
	final Context context = this;
	private ImageButton btnBack;
	private DecimalFormat df;
	private String url;
	private  TouchImageView image;
	private TextView txtTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hazemapdialog);
		// On API levels above 9 the thread policy is replaced with one built by permitAll.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Analytics initial
		easyTracker = EasyTracker.getInstance(this);
		easyTracker
				.send(MapBuilder
						.createEvent("Hazemap", "Hazemap",
								"HazemapdialogActivity", null).build());
		// endAnalytics

		// On Logo Click
		ImageButton btnLogo1 = (ImageButton) findViewById(R.id.btnlogo1);

		btnLogo1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri
						.parse("http://ministry.example/main.php?filename=index");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});

		ImageButton btnLogo2 = (ImageButton) findViewById(R.id.btnlogo2);

		btnLogo2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri
						.parse("http://agency.example/indexEng.cfm");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});

		// on button back click
		btnBack = (ImageButton) findViewById(R.id.btnback);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
		
		df = new DecimalFormat("#.##");
		 image = (TouchImageView) findViewById(R.id.imghazemap);
		 
		  image.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener(){

		    @Override
		    public void onMove() {
		      image.getScrollPosition();
		      image.getZoomedRect();
		      image.getCurrentZoom();
		      image.isZoomed();
		    }});

		// Kept in a field so onDestroy can cancel it; onCreate always assigns it before any later
		// lifecycle call.
		download = new DownloadJSONFileAsync();
		download.execute();
	}

	// Downloads the haze map list from the web service

	public class DownloadJSONFileAsync extends AsyncTask<String, Void, Void> {

		// PROGRESS WINDOWS
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The first showDialog for this id goes through onCreateDialog to build the spinner.
			showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}

		@Override
		protected Void doInBackground(String... params) {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEMAP);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			HttpTransportSE androidHttpTransport;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(URL);
			try {
				androidHttpTransport.call(SOAP_ACTIONMAP, envelope);
				// A server fault leaves bodyIn as something other than a SoapObject, and that case
				// is treated as no result, so MyArrList is left unchanged.
				SoapObject result = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
				if (result != null) {
					Log.d("test", "allservice" + result.getProperty(0).toString());

					// The new list is assigned before parsing. If a JSONException happens part
					// way, the list keeps only the entries added before it; for example, with two
					// entries where the second lacks img_url, the list holds one.
					MyArrList = new ArrayList<HashMap<String, Object>>();

					// Property 0 must be JSON text shaped like {"hazemap":[{"img_url":"..."}]}. A
					// missing "hazemap" array or "img_url" key throws JSONException, which is
					// caught below.
					JSONObject  obj  = new JSONObject(result.getProperty(0).toString());
					Log.d("test", "obj: " + obj);
					JSONArray arr = obj.getJSONArray("hazemap");
					Log.d("test", "arr: " + arr.length());
					for (int i = 0; i < arr.length(); i++) {
						JSONObject c = arr.getJSONObject(i);

						
						HashMap<String, Object> map3 = new HashMap<String, Object>();
						map3.put("img_url", c.getString("img_url")
								.toString());

						MyArrList.add(map3);

					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Exceptions above are only logged and null is returned either way, so onPostExecute
			// runs unless the screen was closed first.
			return null;
		}

		// AFTER COMPLETED READING JSON FILE:

		@Override
		protected void onPostExecute(Void unused) {

			ShowAllContent(); // loads the map image into the view
			// dismissDialog hides the spinner and removeDialog drops it, so a later showDialog
			// with this id builds a fresh one.
			dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
			removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);

		}
	}


	// Dialog Window

	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;

	@Override
	protected Dialog onCreateDialog(int id) {

		// Only DIALOG_DOWNLOAD_JSON_PROGRESS produces a dialog; any other id,
		// DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS included, returns null.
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
		}
		return null;
	}

	// END PROGRESS DIALOG

	public void ShowAllContent() {

			// Every entry loads into the same image view, so with several URLs the view shows
			// whichever load calls back last. The url field keeps the last entry's URL.
			for (int i = 0; i < (MyArrList.size()); i++) {

				url = MyArrList.get(i).get("img_url").toString();
				Log.d("test", "allservice" + url);
				AQuery aq = new AQuery(this);
				// The AQuery arguments turn on memory and file caching and pass 0 as target width
				// and fallback. progress(this) links the load to the activity's progress
				// indicator.
				aq.id(image).progress(this).image(url,
						true, true, 0, 0, new BitmapAjaxCallback() {

							@Override
							public void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {

								// Because callback is overridden, the bitmap handed in is set on
								// the view here.
								iv.setImageBitmap(bm);

							}

						});

			}

		}

	@Override
	public void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop so analytics sees when this screen is visible.
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * A download still running is cancelled, so its onPostExecute never reaches this closed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With true, a doInBackground that is still running is also interrupted.
		download.cancel(true);
	}
	
	@Override
	public void onBackPressed() {
		// Back asks for confirmation. Yes finishes this screen; No only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Air4asean");
		builder.setMessage("Do you want to exit?");
		builder.setPositiveButton("Yes", new Dialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();

			}
		});

		builder.setNegativeButton("No", new Dialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

}

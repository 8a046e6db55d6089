/*
 * Draws an air-quality chart for one station by loading a bundled HTML page into a WebView and
 * feeding it data through the page's JavaScript function meraFunc. onCreate reads the station id
 * and name from the launching intent, fetches the station's rows through myDBClass, keeps only the
 * last row's values in fields, and picks a rating image by country. When the page finishes
 * loading, the WebViewClient sends the AQI or PSI series. The PM10, PM2.5 and AQI buttons then
 * resend a different series to the same page. The fields written in onCreate are read later by
 * these callbacks.
 */
package com.solralio.airforarseanmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields such as aqi, cate and country are set during onCreate and read later by the page-finished
 * callback and the button listeners, so they hold whatever the last database row supplied.
 */
public class GraphActivity extends Activity {
	myDBClass mHelper;
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	private ImageButton btnback;
	WebView myBrowser;
	private ImageView ratepcd;
	private ImageButton btnpm10;
	private ImageButton btnpm25;
	private ImageButton btnaqi,btngraph;
	/**
	 * pm10 and country start as empty strings, so with no rows the country checks fall through to
	 * the all-country image; pm25, aqi, cate and datadate stay null, and concatenation writes them
	 * as the text null.
	 */
	private String pm10 = "";
	private String pm25;
	private String aqi;
	private String cate,datadate;
	private String country = "",province,name,psi;
	private TextView txtName,txtDate;
	private EasyTracker easyTracker = null;
	private myDBClass myDb = new myDBClass(this);
	/**
	 * Returns false both when no active network exists (getActiveNetworkInfo gives null) and when
	 * one exists but is neither connected nor connecting.
	 */
	public boolean networkCheck() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true; // connected
		}
		return false; // disconnected
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph);
		// One analytics event is sent on every creation, including recreation after rotation.
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("Graph", "Graph", "GraphActivity", null) // Event
				.build());
		Intent intent = getIntent();
		 
		String station_id = intent.getStringExtra("station_id");
		String stationname = intent.getStringExtra("stationname");
		btnpm10 = (ImageButton) findViewById(R.id.btnpm10);
		
		btnpm25 = (ImageButton) findViewById(R.id.btnpm25);
		btnaqi = (ImageButton) findViewById(R.id.btnaqi);
		btnback = (ImageButton) findViewById(R.id.btnback);
		// The AQI button starts selected and unclickable because the series drawn when the page
		// first finishes is the AQI or PSI one.
		btnaqi.setEnabled(true);
		btnaqi.setClickable(false);
		btnaqi.setSelected(true);
		// The logo links get listeners only if a network is available when the screen opens;
		// offline, tapping them does nothing.
		if(networkCheck()){
			ImageButton btnLogo1 = (ImageButton) findViewById(R.id.btnlogo1);
			btnLogo1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Uri uri = Uri.parse("http://webeng.mnre.go.th/main.php?filename=index");

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			ImageButton btnLogo2 = (ImageButton) findViewById(R.id.btnlogo2);
			btnLogo2.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Uri uri = Uri.parse("http://pcd.go.th/indexEng.cfm");

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			}
		
		// SelectGraphData may return null; MyArrList then keeps its empty initial list and the
		// loop below never runs.
		ArrayList<HashMap<String, String>> MebmerList = myDb.SelectGraphData(station_id);
		Log.d("test", "objeeee: "+MebmerList);
		if (MebmerList != null) {
			MyArrList = new ArrayList<HashMap<String, Object>>();
			// Each row must hold all seven keys, since toString() on a missing value throws;
			// log_date_length becomes datadate and log_date becomes category.
			for (int i = 0; i < MebmerList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("datadate", MebmerList.get(i).get("log_date_length")
						.toString());
				
				map.put("pm10_chart", MebmerList.get(i).get("pm10log")
						.toString());
				map.put("category", MebmerList.get(i).get("log_date")
						.toString());
				map.put("pm25_chart", MebmerList.get(i).get("pm25log")
						.toString());
				map.put("aqi_chart", MebmerList.get(i).get("aqilog")
						.toString());
				map.put("country", MebmerList.get(i).get("country")
						.toString());
				map.put("province", MebmerList.get(i).get("province")
						.toString());
							
				MyArrList.add(map);
			}

		}
		// Each pass overwrites the same fields, so only the final row survives: with three rows,
		// the fields end up holding row index 2.
		for (int i = 0; i < MyArrList.size(); i++) {
			pm10 = MyArrList.get(i).get("pm10_chart").toString();
			cate =  MyArrList.get(i).get("category").toString();
			pm25 = MyArrList.get(i).get("pm25_chart").toString();
			aqi = MyArrList.get(i).get("aqi_chart").toString();
			datadate = MyArrList.get(i).get("datadate").toString();
			country = MyArrList.get(i).get("country").toString();
			province = MyArrList.get(i).get("province").toString();
		}
		ratepcd = (ImageView) findViewById(R.id.imgratepcd);
		// Malaysia and Singapore also switch the AQI button to the PSI image; Thailand changes
		// only the rating image, and any other value, including empty, gets the all-country image.
		if(country.equals("Malaysia")){
		ratepcd.setImageResource(R.drawable.pcdratemalaysia);
		btnaqi.setImageResource(R.drawable.psi_selector);}
		else if(country.equals("Singapore")){
		ratepcd.setImageResource(R.drawable.pcdratesingapore);
		btnaqi.setImageResource(R.drawable.psi_selector);}
		else if(country.equals("Thailand")){
		ratepcd.setImageResource(R.drawable.pcdratethailand);}
		else{
		ratepcd.setImageResource(R.drawable.pdcrateallcountry);	
		}
		 DisplayMetrics displaymetrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		    int height = displaymetrics.heightPixels;
		    int width = displaymetrics.widthPixels;
		    Log.d("Display", "Display: Height"+height+"wedth"+width);
		    LinearLayout contentlist = (LinearLayout) findViewById(R.id.contentwebgraph);
		    // heightPixels is in physical pixels; screens 600 or fewer pixels tall get the chart
		    // container fixed at 220 pixels.
		    if(height<=600){
		    	contentlist.getLayoutParams().height = 220;
		    }
		txtDate = (TextView) findViewById(R.id.txtDatetime);
		txtName = (TextView) findViewById(R.id.txtName);
		txtDate.setText("Date  "+datadate);
		// With no rows, province is null and the name line begins with the text null.
		txtName.setText(province+", "+stationname);
		String url = "file:///android_asset/html/chartpdc.html";
		

		myBrowser = (WebView) findViewById(R.id.webView1);
		 // Set a background color for the web view
        myBrowser.setBackgroundColor(Color.parseColor("#2d2d2f"));
		MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface(this);
		// The page can call showToast and openAndroidDialog through the object exposed under the
		// name AndroidFunction.
		myBrowser.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
		myBrowser.getSettings().setJavaScriptEnabled(true);
		myBrowser.loadUrl(url);
		// Create a client to be set
		if (country.equals("Singapore") || country.equals("Malaysia")) {
			myBrowser.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String urlString) {
					// Payload format is values|categories|label|country|; with aqi "42", cate
					// "10:00" and country "Malaysia" it becomes 42|10:00|PSI|Malaysia|.
					String pm10send = aqi + "|" + cate
							+ "|PSI|" + country + "|";
					Log.d("test", "aqisend" + pm10send);
					myBrowser.loadUrl("javascript:meraFunc(" + "\"" + pm10send
							+ "\"" + ")");
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			String pm10send = aqi + "|" + cate
					+ "|AQI|" + country + "|";
			Log.d("test", "aqisend" + pm10send);
		} else {
			myBrowser.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String urlString) {
					// Countries other than Malaysia and Singapore receive the same series labelled
					// AQI instead of PSI.
					String pm10send = aqi + "|" + cate
							+ "|AQI|" + country + "|";
					Log.d("test", "aqisend" + pm10send);
					myBrowser.loadUrl("javascript:meraFunc(" + "\"" + pm10send
							+ "\"" + ")");
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			String pm10send = aqi  + "|" + cate
					+ "|AQI|" + country + "|";
			Log.d("test", "aqisend" + pm10send);
		}
		
		// Each series button marks itself selected and unclickable, frees the other two, then
		// redraws the chart by calling meraFunc again with its own values.
		btnpm10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				btnpm10.setSelected(true);
				btnpm25.setSelected(false);
				btnaqi.setSelected(false);
				btnpm10.setEnabled(true);
				btnpm10.setClickable(false);
				btnpm25.setClickable(true);
				btnaqi.setClickable(true);
							
				
				// Sends the PM10 series, using the same categories and country as every other
				// series.
				String pm10send = pm10 + "|" + cate
						+ "|PM10|" +country+ "|";
				myBrowser.loadUrl("javascript:meraFunc(" + "\"" + pm10send + "\"" + ")");
				
			}
		});
		btnpm25.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				btnpm25.setEnabled(true);
				btnpm25.setSelected(true);
				btnpm10.setSelected(false);
				btnaqi.setSelected(false);
				btnpm25.setClickable(false);
				btnaqi.setClickable(true);
				btnpm10.setClickable(true);
				// Same format as the other buttons, with the label PM2.5 and the stored pm25
				// values.
				String pm25send = pm25 + "|" + cate
						+ "|PM2.5|" +country+ "|";
				myBrowser.loadUrl("javascript:meraFunc(" + "\"" + pm25send + "\"" + ")");
			}
		});
		
		btnaqi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				btnaqi.setSelected(true);
				btnpm10.setSelected(false);
				btnpm25.setSelected(false);
				btnaqi.setEnabled(true);
				btnaqi.setClickable(false);
				btnpm25.setClickable(true);
				btnpm10.setClickable(true);
				// Malaysia and Singapore label this series PSI and every other country uses AQI.
				if (country.equals("Malaysia")||country.equals("Singapore")) {			
					String aqisend = aqi + "|" + cate
							+ "|PSI|" + country + "|";
					Log.d("test", "aqisend" + aqisend);
					myBrowser.loadUrl("javascript:meraFunc(" + "\"" + aqisend + "\""
							+ ")");
				} else {					
					String aqisend = aqi  + "|" + cate
							+ "|AQI|" + country + "|";
					Log.d("test", "aqisend" + aqisend);
					myBrowser.loadUrl("javascript:meraFunc(" + "\"" + aqisend + "\""
							+ ")");
				}
			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Closing the activity returns to whatever screen launched it.
				GraphActivity.this.finish();
			}
		});

	}

	/**
	 * Declared as an inner class so that openAndroidDialog can build its dialog on
	 * GraphActivity.this.
	 */
	public class MyJavaScriptInterface {

		Context mContext;

		/** Instantiate the interface and set the context */
		MyJavaScriptInterface(Context c) {
			mContext = c;
		}

		/** Show a toast from the web page */

		public void showToast(String toast) {
			// Uses the context passed at construction, which onCreate supplies as this activity.
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}

		/** Show a dialog from the web page */
		public void openAndroidDialog() {
			AlertDialog.Builder myDialog = new AlertDialog.Builder(
					GraphActivity.this);
			myDialog.setTitle("DANGER!");
			myDialog.setMessage("You can do what you want!");
			// A null listener means tapping ON only dismisses the dialog.
			myDialog.setPositiveButton("ON", null);
			myDialog.show();
		}
	}

}

/*
 * Shows a map screen that loads station readings from the local database on a background task and
 * places one colored marker per station, with a sliding side menu that leads to the app's other
 * screens. onCreate sets up the layout, menu offset, map and buttons, then starts
 * DownloadJSONFileAsync. Its doInBackground fills MyArrList from myDb, and onPostExecute calls
 * ShowAllContent on the UI thread to turn each list entry into a marker. Tapping a marker's info
 * window maps the marker back to its list entry by position and opens the detail screen, so list
 * order and marker order must match.
 */
package com.solralio.airforarseanmobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends SlidingFragmentActivity {
	
	private ImageButton btnSearch, btnInformation, btnGraph, btnList,
			btnlocation, btnopenmenu, btnHazemap, btnStandard, btnSattle,
			btnHybrid, btnpublication;
	private GoogleMap mMap;
	final Context context = this;
	SettingHelper settingHelper;
	private EasyTracker easyTracker = null;
	private myDBClass myDb = new myDBClass(this);
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	private DownloadJSONFileAsync download;
	myDBClass mHelper;
	private SupportMapFragment mMapFragment;
	private Integer Station;
	private Double aqi;
	private String pm10, aqishow;

	/**
	 * Returns true when the active network is connected or still connecting, and false when there
	 * is no active network; onCreate uses it to decide whether to offer the logo links and the
	 * haze map button.
	 */
	public boolean networkCheck() {

		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {

			return true;
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		
		setContentView(R.layout.activity_main);
		setBehindContentView(R.layout.menuleft);
		
		

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		Log.d("Display", "Display: Height" + height + "wedth" + width);
		// Only screens exactly 480 pixels wide get their own menu offset resource; every other
		// width uses the default offset.
		if (width ==480)
		{
			getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset480);
		}
		else
		{
			getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		}

		
		settingHelper = new SettingHelper(getApplicationContext());
		settingHelper.createTab("0");
		// The map comes from the fragment inside the layout, so setContentView must run first; the
		// map-type buttons and ShowAllContent all use the mMap stored here.
		mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
				.getMap();

		mMap.getUiSettings().setZoomControlsEnabled(false);
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("Aecmap", "Aecmap", "Mainactivity", null)
				.build());

		btnSearch = (ImageButton) findViewById(R.id.btnsearch);
		btnInformation = (ImageButton) findViewById(R.id.btninformation);
		btnGraph = (ImageButton) findViewById(R.id.btngraph);
		btnList = (ImageButton) findViewById(R.id.btnlist);
		btnlocation = (ImageButton) findViewById(R.id.btnlocation);
		btnopenmenu = (ImageButton) findViewById(R.id.btnopenmenu);
		btnHazemap = (ImageButton) findViewById(R.id.btnhazemap);
		btnpublication = (ImageButton) findViewById(R.id.btnpublication);

		// The logo links are wired only when a network is present at creation; without one,
		// tapping the logos does nothing.
		if (networkCheck()) {
			ImageButton btnLogo1 = (ImageButton) findViewById(R.id.btnlogo1);
			btnLogo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri
							.parse("http://webeng.mnre.go.th/main.php?filename=index");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});

			ImageButton btnLogo2 = (ImageButton) findViewById(R.id.btnlogo2);
			btnLogo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("http://pcd.go.th/indexEng.cfm");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		}

		// Without a network the haze map button is hidden, although its click listener below is
		// still attached.
		if (!networkCheck()) {
			btnHazemap.setVisibility(View.GONE);
		}

		btnHazemap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						HazemapdialogActivity.class);
				startActivity(intent);
			}
		});
		// These three buttons change the map's display type in place without leaving this screen.
		btnStandard = (ImageButton) findViewById(R.id.btnstandardmap);
		btnStandard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			}
		});
		btnSattle = (ImageButton) findViewById(R.id.btnsattle);
		btnSattle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
		});
		btnHybrid = (ImageButton) findViewById(R.id.btnhybriddmap);
		btnHybrid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			}
		});
		
		btnopenmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSlidingMenu().toggle();

			}
		});
		
		// The navigation buttons map to displayView positions: location 2, list 0, search 3,
		// information 4, graph 1, publication 5.
		btnlocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayView(2);
			}
		});
		btnList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayView(0);
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayView(3);
			}
		});
		btnInformation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayView(4);
			}
		});
		btnGraph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayView(1);
			}
		});
		btnpublication.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayView(5);
			}
		});
		// The load starts last, once mMap exists, because ShowAllContent draws on the map when the
		// task ends; the task is kept in a field so onDestroy can cancel it.
		download = new DownloadJSONFileAsync();
		download.execute();
	}

	private void displayView(int position) {
		// open the screen for the chosen menu entry and close this one
		switch (position) {

		// Each case finishes this screen before starting the next, so the map screen is not left
		// behind the new one.
		case 0:

			finish();
			Intent mainIntent = new Intent().setClass(MainActivity.this,
					ListActivity.class);
			startActivity(mainIntent);
			break;
		case 1:

			finish();
			Intent Graphnearme = new Intent().setClass(MainActivity.this,
					GraphnearmeActivity.class);
			startActivity(Graphnearme);
			break;
		case 2:
			finish();
			
			Intent Location = new Intent().setClass(MainActivity.this,
					LocationmainActivity.class);
			startActivity(Location);
			break;
		case 3:

			finish();
			Intent Search = new Intent().setClass(MainActivity.this,
					SearchActivity.class);
			startActivity(Search);
			break;

		case 4:

			finish();
			Intent Information = new Intent().setClass(MainActivity.this,
					InformationActivity.class);
			startActivity(Information);
			break;

		case 5:
			finish();
			Intent Publication = new Intent().setClass(MainActivity.this,
					PublicationActivity.class);
			startActivity(Publication);

			break;

		// An unknown position does nothing and leaves this screen open.
		default:

			break;
		}
	}

	/**
	 * These are dialog ids passed to showDialog; onCreateDialog handles only
	 * DIALOG_DOWNLOAD_JSON_PROGRESS.
	 */
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;
	/**
	 * For the JSON progress id this returns a spinner that the back key can cancel but an outside
	 * touch cannot, and stores it in mProgressDialog; any other id gets null.
	 */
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
		}
		return null;
	}
	private ProgressDialog mProgressDialog;

	public class DownloadJSONFileAsync extends
			AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The spinner is shown on the UI thread before the background read begins, and
			// onPostExecute removes it.
			showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}

		@Override
		protected Void doInBackground(String... params) {

			// This runs off the UI thread. When the database returns null, MyArrList keeps its
			// earlier value, which at first is the empty list, so no markers are drawn.
			ArrayList<HashMap<String, String>> MebmerList = myDb.SelectImportantcity();
			
			if (MebmerList != null) {
				Log.d("test", "alldatasave"+MebmerList.size());
				MyArrList = new ArrayList<HashMap<String, Object>>();

				for (int i = 0; i < MebmerList.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					Double pm10pare = Double.parseDouble(MebmerList.get(i).get("pm10").toString());
					// aqi and psi are rounded up, but pm10 is only cut at the decimal point. For
					// example, pm10 "42.7" becomes 42 and aqi "42.1" becomes 43, because ceil
					// gives 43.0 and only the digits before the dot are kept. The value -100 stays
					// -100.
					Double aqipare = Math.ceil(Double.parseDouble(MebmerList.get(i).get("aqi").toString()));
					Double psipare = Math.ceil(Double.parseDouble(MebmerList.get(i).get("psi").toString()));
					Integer pm10 = Integer.parseInt(pm10pare.toString().split("\\.")[0]);
					Integer aqi = Integer.parseInt(aqipare.toString().split("\\.")[0]);
					Integer psi = Integer.parseInt(psipare.toString().split("\\.")[0]);
					
					


					
					// Keys are renamed here, from stationname to station_name and from stationid
					// to station_id; ShowAllContent and the info-window listener read the new
					// names.
					map.put("latitude", MebmerList.get(i).get("latitude").toString());
					map.put("longitude", MebmerList.get(i).get("longitude").toString());
					map.put("station_name", MebmerList.get(i).get("stationname").toString());
					map.put("pm10", pm10.toString());
					map.put("aqi", aqi.toString());
					map.put("station_id", MebmerList.get(i).get("stationid").toString());
					map.put("psi", psi.toString());
					MyArrList.add(map);

				}
			}
			return null;
		}
		
		

	

		@Override
		protected void onPostExecute(Void unused) {
			// onPostExecute runs on the UI thread, which is why markers can be added to the map
			// here.
			ShowAllContent();
			

			
			// Removing the dialog as well as dismissing it makes a later showDialog build a fresh
			// dialog through onCreateDialog.
			dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
			removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);

		}
	}
	
	public void ShowAllContent() {

		// The camera moves to a fixed point at zoom level 3 before any markers are added.
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				8.167600352305032, 113.94515554687496), 3));

	
		Log.d("array", MyArrList.toString()); 
		for (int i = 0; i < MyArrList.size(); i++) {
			Double latti = Double.parseDouble(MyArrList.get(i).get("latitude").toString());
			Double lonti = Double.parseDouble(MyArrList.get(i).get("longitude").toString());
			Float Station =Float.valueOf(Float.parseFloat(MyArrList.get(i).get("station_id").toString()));
			aqi = Double.parseDouble(MyArrList.get(i).get("aqi").toString());
			String pm10pare = MyArrList.get(i).get("pm10").toString() ;
			pm10 = MyArrList.get(i).get("pm10").toString() +" "+ "\u00b5g/m\u00b3";
			aqishow = MyArrList.get(i).get("aqi").toString() ;
			// A value of -100 means the reading is missing: the snippet then shows "No data" for
			// that field, and an aqi of -100 also selects the gray icon.
			if(aqishow.equals("-100")){
				aqishow = "No data";
			}
			if(pm10pare.equals("-100")){
				pm10 = "No data";
			}
			
			
			
			// The icon color follows aqi bands: -100 gray, up to 50 blue, up to 100 green, up to
			// 200 yellow, up to 300 orange, above 300 red. For example, aqi 150 fails the first
			// three tests and gets yellow. Negative values other than -100 fall in the blue band.
			// Each entry matches exactly one branch, so each entry gets exactly one marker.
			if (aqi ==-100) {

				mMap.addMarker(new MarkerOptions()
						.position(new LatLng(latti, lonti))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.gray))
						.title(MyArrList.get(i).get("station_name").toString())
						
						.snippet("AQI : "+aqishow+"  PM10 : "+pm10));

				
			}	 
				else if (aqi <=50) {
					
					mMap.addMarker(new MarkerOptions()
					.position(new LatLng(latti, lonti))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.blue))
					.title(MyArrList.get(i).get("station_name").toString())
					
					.snippet("AQI : "+aqishow+"  PM10 : "+pm10));
					
				

			} else if (aqi <=100) {

				mMap.addMarker(new MarkerOptions()
						.position(new LatLng(latti, lonti))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.green))
						.title(MyArrList.get(i).get("station_name").toString())
						
						.snippet("AQI : "+aqishow+"  PM10 : "+pm10));
				

			} else if (aqi <=200) {
			
				mMap.addMarker(new MarkerOptions()
						.position(new LatLng(latti, lonti))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.yellow))
						.title(MyArrList.get(i).get("station_name").toString())
						
						.snippet("AQI : "+aqishow+"  PM10 : "+pm10));

			} else if (aqi <=300) {

				mMap.addMarker(new MarkerOptions()
						.position(new LatLng(latti, lonti))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.orange))
						.title(MyArrList.get(i).get("station_name").toString())
					
						.snippet("AQI : "+aqishow+"  PM10 : "+pm10));

			} else if  (aqi >300) {

				mMap.addMarker(new MarkerOptions()
						.position(new LatLng(latti, lonti))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.red))
						.title(MyArrList.get(i).get("station_name").toString())
						
						.snippet("AQI : "+aqishow+"  PM10 : "+pm10));
			}
			
		   // Each pass of the loop sets the same listener again, and the map keeps only the latest
		   // one; when MyArrList is empty, no listener is set.
		   mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				@Override
				public void onInfoWindowClick(Marker marker) {
					// marker ids look like "m<index>", matching the position in MyArrList
					final String id = marker.getId().toString().replace("m", " ").trim();
					// The marker index can be used as a list position only because exactly one
					// marker is added per entry, in list order.
					final String detail =MyArrList.get(Integer.parseInt(id)).get("station_id").toString();
					
					Log.d("test","marker"+detail);
				
					Intent intent = new Intent(MainActivity.this, DetailActivity.class);
					// The station id is passed to DetailActivity as a string extra under the key
					// station_id.
					intent.putExtra("station_id", "" + detail);
					
					
					startActivity(intent);  
				}

			

			
				});  
			   
		                
									}
		    
	}

	/**
	 * Analytics tracking starts here and stops in onStop, so it covers the time the screen is
	 * visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * A load still running, as when the screen is rotated, is cancelled, so its onPostExecute
	 * never reaches this destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		download.cancel(true);
	}
	
	/**
	 * Back never leaves at once: it opens a confirmation dialog, where Yes finishes this screen
	 * and No only closes the dialog.
	 */
	@Override
	public void onBackPressed() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("Air4asean");
	builder.setMessage("Do you want to exit?");
	builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int which) {
     dialog.dismiss();
     finish();
      }
 });

	builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int which) {
     dialog.dismiss();
      }
	});

     AlertDialog alert = builder.create();
	 alert.show();
	  }
}

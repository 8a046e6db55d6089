/*
 * Shows air-quality monitoring stations for one chosen country, or for the saved favorites, as
 * colored markers on a map. onCreate reads a country id and name from the launching intent, wires
 * buttons for map type, outside links, a haze-map screen and going back, then starts the
 * showmaplist task. That task reads station rows from the local database on a worker thread into
 * MyArrList2, which is the shared state, turning readings into whole-number strings. Its
 * onPostExecute then calls ShowListmap on the UI thread, which centers the camera by country id,
 * adds one marker per station colored by its aqi band, and opens DetailActivity with the station
 * id when a marker's info window is tapped. A reading of -100 means no data: it is shown as "No
 * data" and gets a gray marker.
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
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class CountrymapActivity extends FragmentActivity {

	/**
	 * Map handle taken from the map fragment; the three map-type buttons and ShowListmap all act
	 * on it.
	 */
	private GoogleMap mMap;
	private ImageButton btnBack;
	private ImageButton btnHybrid;
	private ImageButton btnHazemap;
	private ImageButton btnSattle;
	private ImageButton btnStandard;
	/**
	 * Set from the intent in onCreate. ShowListmap reads this activity field, not the task's own
	 * field of the same name, to pick the marker bands and snippet label.
	 */
	private String countryname;
	/**
	 * Scratch values for the marker being built; ShowListmap overwrites them on each pass of its
	 * loop, so they only hold the last station after drawing.
	 */
	private String aqishow;
	private String psishow;
	private String pm10;
	private Double lon;
	private Double lat;
	private Double aqi;
	private Double psi;
	private SupportMapFragment mMapFragment;
	/**
	 * Dialog id passed to showDialog, dismissDialog and removeDialog; onCreateDialog builds a
	 * dialog only for this id.
	 */
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;
	private EasyTracker easyTracker = null;
	/**
	 * Database helper built with this activity as its context; both the per-country query and the
	 * favorites query go through it.
	 */
	private myDBClass myDb = new myDBClass(this);
	private TextView txtCountry;
	myDBClass mHelper;
	/**
	 * Station rows as maps with the keys latitude, longitude, aqi, pm10, psi, station_name_en and
	 * station_id, each value a string. showmaplist fills it on a worker thread; ShowListmap and
	 * the info-window listener then read it on the UI thread, the listener by marker number.
	 */
	ArrayList<HashMap<String, Object>> MyArrList2 = new ArrayList<HashMap<String, Object>>();

	/**
	 * Returns true only when an active network exists and is connected or connecting; no active
	 * network at all gives false.
	 */
	public boolean networkCheck() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;

		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_countrymap);
		// All setup, including button wiring and the map load, runs only when SDK_INT is above 9.
		if (Build.VERSION.SDK_INT > 9) {
			// permitAll lifts the StrictMode thread limits for the main thread from here on.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			easyTracker = EasyTracker.getInstance(this);
			// Sends one analytics event each time this screen is created.
			easyTracker.send(MapBuilder.createEvent("Countrymap", "Countrymap", "CountrymapActivity", null).build());
			Intent intent = getIntent();

			// countryid chooses the camera position in ShowListmap; countryname chooses the query
			// and the marker bands. The name Favorite loads saved stations instead of one country.
			String countryid = intent.getStringExtra("countryid");
			countryname = intent.getStringExtra("countryname");

			txtCountry = (TextView) findViewById(R.id.txtlocation);

			// The two logo buttons get click listeners only when a network is present; offline
			// they are left with no listener.
			if (networkCheck()) {
				ImageButton btnLogo1 = (ImageButton) findViewById(R.id.btnlogo1);
				btnLogo1.setOnClickListener(new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri
								.parse("http://webeng.mnre.go.th/main.php?filename=index");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
				ImageButton btnLogo2 = (ImageButton) findViewById(R.id.btnlogo2);
				btnLogo2.setOnClickListener(new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse("http://pcd.go.th/indexEng.cfm");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
			}

			btnBack = (ImageButton) findViewById(R.id.btnback);
			btnBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Closes this screen at once, with no confirmation, unlike the system back key
					// handled in onBackPressed.
					finish();

				}

			});

			btnHazemap = (ImageButton) findViewById(R.id.btnhazemap);

			btnHazemap.setOnClickListener(new ImageButton.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(CountrymapActivity.this, HazemapdialogActivity.class);
					startActivity(intent);

				}

			});
			// Offline, the haze-map button is set to GONE, so it also gives up its space in the
			// layout.
			if (!networkCheck()) {
				btnHazemap.setVisibility(View.GONE);

			}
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

			txtCountry.setText(countryname);
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// Name goes first and id second; doInBackground reads them back as params[0] and
			// params[1].
			new showmaplist().execute(countryname, countryid);

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Only DIALOG_DOWNLOAD_JSON_PROGRESS yields a dialog; any other id returns null.
		switch (id) {
		case DIALOG_DOWNLOAD_JSON_PROGRESS:

			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("Please wait");
			mProgressDialog.setMessage("Loading...");
			mProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The back key may cancel the spinner but a tap outside it may not; cancelling closes
			// only the dialog and leaves the task running.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Background load of station rows: shows the spinner, fills MyArrList2 off the UI thread, then
	 * draws markers and removes the spinner.
	 */
	public class showmaplist extends AsyncTask<String, Void, Void> {

		/**
		 * Copies of the task arguments; onPostExecute hands countryid on to ShowListmap.
		 */
		String countryname = "";
		String countryid = "";

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Id 0 makes onCreateDialog build the spinner; removeDialog in onPostExecute discards
			// it so the next run builds a fresh one.
			showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}

		@Override
		protected Void doInBackground(String... params) {
			countryname = params[0];
			countryid = params[1];

			// Any name other than Favorite is queried by country; Favorite reads every saved
			// station.
			if (!countryname.equals("Favorite")) {
				ArrayList<HashMap<String, String>> MebmerList = myDb
						.SelectListbycountry(countryname);
				// A null result leaves MyArrList2 as it was and only shows a toast, posted through
				// runOnUiThread because this code runs on a worker thread.
				if (MebmerList != null) {
					Log.d("test", "alldatasave" + MebmerList.size());
					// A fresh list replaces the old one, so a second run does not stack stations
					// on top of the first.
					MyArrList2 = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < MebmerList.size(); i++) {
						HashMap<String, Object> map2 = new HashMap<String, Object>();

						
						// pm10 keeps its fraction here, while aqi and psi are rounded up first.
						// For example aqi 42.3 becomes 43.0 and psi 17.0 stays 17.0. The -100
						// no-data value becomes -100.0 and still comes out as -100 below.
						Double  pm10pare = Double.parseDouble(MebmerList.get(i).get("pm10").toString());
						Double aqipare = Math.ceil(Double.parseDouble(MebmerList.get(i).get("aqi").toString()));
						Double psipare = Math.ceil(Double.parseDouble(MebmerList.get(i).get("psi").toString()));
						
						// Splitting the Double's text on the dot drops the fraction, so pm10 37.6
						// gives "37" (cut, not rounded) and aqi 43.0 gives 43.
						Integer pm10 =Integer.parseInt( pm10pare.toString().split("\\.")[0]);
						Integer aqi = Integer.parseInt(aqipare.toString().split("\\.")[0]);
						Integer psi = Integer.parseInt(psipare.toString().split("\\.")[0]);
						// Country rows come with the column names stationname and stationid; they
						// are stored as station_name_en and station_id so ShowListmap and the
						// listener read one key set for both paths.
						map2.put("latitude", MebmerList.get(i).get("latitude").toString());
						map2.put("longitude", MebmerList.get(i).get("longitude").toString());
						map2.put("aqi", aqi.toString());
						map2.put("pm10", pm10.toString());
						map2.put("station_name_en", MebmerList.get(i).get("stationname").toString());
						map2.put("station_id", MebmerList.get(i).get("stationid").toString());
						map2.put("psi", psi.toString());
						MyArrList2.add(map2);

					}

				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),
									"Web Service not Response!",Toast.LENGTH_LONG).show();
						}
					});

				}

			} else {

				// Favorite rows are copied as stored, with no rounding step for aqi, pm10 or psi.
				ArrayList<HashMap<String, String>> MebmerList = myDb
						.SelectAllDatafav();
				Log.d("test", "objeeee: " + MebmerList);
				if (MebmerList != null) {
					MyArrList2 = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < MebmerList.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("latitude", MebmerList.get(i).get("latitude")
								.toString());
						map.put("longitude", MebmerList.get(i).get("longitude")
								.toString());
						map.put("aqi", MebmerList.get(i).get("aqi").toString());
						map.put("pm10", MebmerList.get(i).get("pm10").toString());
						map.put("psi", MebmerList.get(i).get("psi").toString());
						map.put("station_name_en",
								MebmerList.get(i).get("stationname").toString());
						map.put("station_id",
								MebmerList.get(i).get("stationid").toString());
					
						MyArrList2.add(map);

					}

				}

			}
			// The task returns nothing; its result reaches the UI thread through MyArrList2.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 * */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void unused) {
			// Markers are drawn before the spinner is dismissed, so it stays up while drawing
			// runs; countryid is the task's copy from params[1].
			ShowListmap(countryid);
			dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
			removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);

		}

	}

	/**
	 * Runs on the UI thread after the load: gets the map again, centers the camera by countryid,
	 * then adds one marker per MyArrList2 entry.
	 */
	public void ShowListmap(String countryid) {
		// mMap is first assigned in onCreate, so the map-type buttons work before the load ends.
		mMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// Hides the on-map zoom buttons only; gestures are not changed here.
		mMap.getUiSettings().setZoomControlsEnabled(false);
		Log.d("test", "sizemap" + MyArrList2.size());
		// Each id from "1" to "12" pans to a fixed center at its own zoom, from 3 to 8; any other
		// id leaves the camera where it was.
		if (countryid.equals("3")) {
			Double lat = Double.parseDouble("4.542779");
			Double lon = Double.parseDouble("114.719813");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 8));

		} else if (countryid.equals("8")) {
			Double lat = Double.parseDouble("-2.576957");
			Double lon = Double.parseDouble("118.014863");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 4));
		} else if (countryid.equals("7")) {
			Double lat = Double.parseDouble("18.259415");
			Double lon = Double.parseDouble("103.889022");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 6));
		} else if (countryid.equals("4")) {
			Double lat = Double.parseDouble("4.149201");
			Double lon = Double.parseDouble("109.618148");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 5));
		} else if (countryid.equals("6")) {
			Double lat = Double.parseDouble("19.347645");
			Double lon = Double.parseDouble("96.671040");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 6));
		} else if (countryid.equals("5")) {
			Double lat = Double.parseDouble("12.199129");
			Double lon = Double.parseDouble("121.769747");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 6));
		} else if (countryid.equals("9")) {
			Double lat = Double.parseDouble("1.318590");
			Double lon = Double.parseDouble("103.845566");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 8));
		} else if (countryid.equals("10")) {
			Double lat = Double.parseDouble("13.151200");
			Double lon = Double.parseDouble("101.490104");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 5));
		} else if (countryid.equals("11")) {
			Double lat = Double.parseDouble("-8.795334");
			Double lon = Double.parseDouble("126.136699");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 6));
		} else if (countryid.equals("2")) {
			Double lat = Double.parseDouble("16.043609");
			Double lon = Double.parseDouble("105.806693");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 6));
		} else if (countryid.equals("1")) {
			Double lat = Double.parseDouble("11.997077");
			Double lon = Double.parseDouble("104.980615");
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lon), 6));
		} else if (countryid.equals("12")) {
			// Id "12" uses the widest zoom, 3, and the same point that the loop below uses as its
			// fallback coordinates.
			double lat = 8.167600352305032;
			double lon = 113.94515554687496;
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(lat, lon), 3));
		}

		for (int i = 0; i < MyArrList2.size(); i++) {
			if (MyArrList2.get(i).get("latitude").toString() != null) {
				lat = Double.parseDouble(MyArrList2.get(i).get("latitude")
						.toString());
			} else {
				lat = 8.167600352305032;
			}
			if (MyArrList2.get(i).get("longitude").toString() != null) {
				lon = Double.parseDouble(MyArrList2.get(i).get("longitude")
						.toString());
			} else {
				lon = 113.94515554687496;
			}
			// Only the numeric aqi picks the marker color in the bands below.
			aqi = Double.parseDouble(MyArrList2.get(i).get("aqi")
					.toString());
			psi = Double.parseDouble(MyArrList2.get(i).get("psi")
					.toString());
			
			// The displayed pm10 gets its unit appended, while pm10pare keeps the raw text so the
			// -100 test compares against it.
			pm10 = MyArrList2.get(i).get("pm10").toString() + " µg/m³";
			String pm10pare = MyArrList2.get(i).get("pm10").toString();
			aqishow =MyArrList2.get(i).get("aqi").toString();
			psishow = MyArrList2.get(i).get("psi").toString();

			// Only the display text becomes No data; the numeric aqi stays -100 and so selects the
			// gray marker.
			if (aqishow.equals("-100")) {
				aqishow = "No data";
			}


			if (pm10pare.equals("-100")) {
				pm10 = "No data";
			}
			if (psishow.equals("-100")) {
				psishow = "No data";
			}

			  // Bands here: -100 gray, up to 50 blue, up to 100 green, up to 200 yellow, up to 300
			  // orange, up to 500 red, above 500 violet. For example aqi 150 is yellow and 600 is
			  // violet; any other negative value, such as -5, falls into blue.
			  if (countryname.equals("Malaysia")) {

				  if (aqi  == -100) {

					  // For this country and the next, the snippet labels the aqi value as PSI;
					  // every other country, and Favorite, label it AQI.
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon))
					  .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.gray))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  
					  } else if (aqi<= 50) {
					 	  mMap.addMarker(new MarkerOptions()
							  .position(new LatLng(lat, lon))
							  .icon(BitmapDescriptorFactory
							  .fromResource(R.drawable.blue))
							  .title(MyArrList2.get(i).get("station_name_en").toString()) 
							  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  } else if (aqi <= 100) {
					 
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.green))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10)); 
					  }else if (aqi <= 200) {
						  
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.yellow))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					 } else if (aqi <= 300) {
					
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon))
					  .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.orange))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  }else if (aqi <= 500) {
						  
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.red))
					  .title(MyArrList2.get(i).get("station_name_en").toString()) 
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  }else if (aqi > 500) {

					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.violet))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  
					 }

					  
			}else if (countryname.equals("Singapore")) {

				  if (aqi  == -100) {

					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon))
					  .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.gray))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  
					  } else if (aqi<= 50) {
					 	  mMap.addMarker(new MarkerOptions()
							  .position(new LatLng(lat, lon))
							  .icon(BitmapDescriptorFactory
							  .fromResource(R.drawable.blue))
							  .title(MyArrList2.get(i).get("station_name_en").toString()) 
							  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  } else if (aqi <= 100) {
					 
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.green))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10)); 
					  }else if (aqi <= 200) {
						  
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.yellow))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					 } else if (aqi <= 300) {
					
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon))
					  .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.orange))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  }else if (aqi > 300) {

					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.red))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("PSI : " + aqishow + " PM10 : " + pm10));
					  
					 }

					  
			
		}else {

				  if (aqi  == -100) {

					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon))
					  .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.gray))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("AQI : " + aqishow + " PM10 : " + pm10));
					  
					  } else if (aqi<= 50) {
					 	  mMap.addMarker(new MarkerOptions()
							  .position(new LatLng(lat, lon))
							  .icon(BitmapDescriptorFactory
							  .fromResource(R.drawable.blue))
							  .title(MyArrList2.get(i).get("station_name_en").toString()) 
							  .snippet("AQI : " + aqishow + " PM10 : " + pm10));
					  } else if (aqi <= 100) {
					 
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.green))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("AQI : " + aqishow + " PM10 : " + pm10)); 
					  }else if (aqi <= 200) {
						  
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.yellow))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("AQI : " + aqishow + " PM10 : " + pm10));
					 } else if (aqi <= 300) {
					
					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon))
					  .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.orange))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("AQI : " + aqishow + " PM10 : " + pm10));
					  }else if (aqi > 300) {

					  mMap.addMarker(new MarkerOptions()
					  .position(new LatLng(lat, lon)) .icon(BitmapDescriptorFactory
					  .fromResource(R.drawable.red))
					  .title(MyArrList2.get(i).get("station_name_en").toString())
					  .snippet("AQI : " + aqishow + " PM10 : " + pm10));
					  
					 }

					  
			}
			// Marker ids look like "m0", "m1", ... and match the list index
			mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {

					// For example the id m7 becomes " 7" after the replace, trim gives "7", and 7
					// picks the eighth entry of MyArrList2.
					int id = Integer.parseInt(marker.getId().toString()
							.replace("m", " ").trim());

					String detail = MyArrList2.get(id).get("station_id").toString();

					Log.d("test",
							"marker" + detail);
					Intent intent = new Intent(CountrymapActivity.this,
							DetailActivity.class);
					// Joining with an empty string passes station_id as a String extra for
					// DetailActivity.
					intent.putExtra("station_id", ""
							+ detail);
					startActivity(intent);

				}

			});

		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// Starts analytics tracking for this activity; onStop makes the matching activityStop
		// call.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
		// Stop the analytics tracking
	}

	@Override
	public void onBackPressed() {

		// The system back key asks before leaving: Yes dismisses the dialog and finishes the
		// activity, No only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Air4asean");
		builder.setMessage("Do you want to exit?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

}

/*
 * Lets the user search stored monitoring stations by keyword and shows the matches in a list, with
 * a sliding side menu and a row of buttons that switch to the app's other screens. Each change to
 * the search box that leaves three or more characters starts a background task. That task queries
 * the local database, cuts the readings to whole numbers and replaces the shared result list
 * MyArrList. When the task ends on the UI thread it calls ShowAllContent, which binds that list to
 * the list view through ImageAdapter and opens the detail screen for a tapped row. A spinner
 * dialog, built in onCreateDialog, covers each query from start to finish.
 */
package com.solralio.airforarseanmobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends SlidingActivity {

	private ImageButton btnInformation;
	private ImageButton btnSearch;
	private ImageButton btnpublication;
	private ImageButton btnlocation;
	private ImageButton btnList;
	private ImageButton btnGraph;
	private EditText txtsearch;
	/**
	 * Results of the latest completed query. The search task fills a fresh list off the UI thread
	 * and swaps it in here, and ShowAllContent reads it afterwards in onPostExecute.
	 */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	private ImageButton btnopenmenu;
	myDBClass mHelper;
	private EasyTracker easyTracker = null;
	/**
	 * Database helper used by the search task. It is created with the activity as its context
	 * during field initialization, which happens before onCreate runs.
	 */
	private myDBClass myDb = new myDBClass(this);

	/**
	 * Returns true only when an active network exists and is connected or connecting. With no
	 * active network, getActiveNetworkInfo returns null and the answer is false.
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
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// Layout shown behind the main content when the sliding menu opens.
		setBehindContentView(R.layout.menuleft);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		Log.d("Display", "Display: Height" + height + "wedth" + width);
		// Only a width of exactly 480 pixels picks the separate behind-offset dimension; any other
		// width, such as 481 or 720, uses the default one.
		if (width == 480) {
			getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset480);
		} else {
			getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		}

		// Records one Search event with the analytics tracker each time the activity is created.
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("Search", "Search",
				"SearchActivity", null).build());

		btnSearch = (ImageButton) findViewById(R.id.btnsearch);
		btnInformation = (ImageButton) findViewById(R.id.btninformation);
		btnGraph = (ImageButton) findViewById(R.id.btngraph);
		btnList = (ImageButton) findViewById(R.id.btnlist);
		btnlocation = (ImageButton) findViewById(R.id.btnlocation);
		btnopenmenu = (ImageButton) findViewById(R.id.btnopenmenu);
		btnpublication = (ImageButton) findViewById(R.id.btnpublication);
		txtsearch = (EditText) findViewById(R.id.txtsearch);

		// The two logo buttons get click handlers only if a network is up when the activity is
		// created. The check is not repeated later, so they stay without a listener here if it
		// fails.
		if (networkCheck()) {
			ImageButton btnLogo1 = (ImageButton) findViewById(R.id.btnlogo1);
			btnLogo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands the link to whatever app handles ACTION_VIEW for a web URI.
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

		btnopenmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSlidingMenu().toggle();
			}
		});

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

		// Search as soon as at least three characters are typed
		txtsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text shorter than three characters starts nothing, and the previous results stay
				// on screen. Each qualifying change starts its own task, so typing "abcd" runs two
				// queries, one for "abc" and one for "abcd".
				if (s.length() >= 3) {
					new DownloadJSONFileAsync().execute(s.toString());
				}
			}
		});

	}

	/**
	 * Finishes this screen and starts the one for the given code: 0 list, 1 graph, 2 location, 3
	 * search, 4 information, 5 publication. Code 3 starts a fresh instance of this same activity
	 * with empty results. A code outside 0 to 5 matches no case and does nothing.
	 */
	private void displayView(int position) {

		switch (position) {

		case 0:

			// Calling finish keeps this screen out of the back stack, so Back from the new screen
			// does not return here.
			finish();
			Intent mainIntent = new Intent().setClass(SearchActivity.this,
					ListActivity.class);
			startActivity(mainIntent);

			break;

		case 1:

			finish();
			Intent Graphnearme = new Intent().setClass(SearchActivity.this,
					GraphnearmeActivity.class);
			startActivity(Graphnearme);

			break;

		case 2:
			finish();
			Intent Location = new Intent().setClass(SearchActivity.this,
					LocationmainActivity.class);
			startActivity(Location);

			break;

		case 3:

			finish();
			Intent Search = new Intent().setClass(SearchActivity.this,
					SearchActivity.class);
			startActivity(Search);

			break;

		case 4:

			finish();
			Intent Information = new Intent().setClass(SearchActivity.this,
					InformationActivity.class);
			startActivity(Information);
			break;

		case 5:

			finish();
			Intent Publication = new Intent().setClass(SearchActivity.this,
					PublicationActivity.class);
			startActivity(Publication);
			break;

		}

	}

	// --PRogressbar--
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;
	/**
	 * Holds the dialog built for DIALOG_DOWNLOAD_JSON_PROGRESS until removeDialog drops it.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Called by showDialog when an id has no saved dialog, which is the first time and again after
	 * removeDialog. Only the JSON progress id builds a dialog; any other id yields null. Back can
	 * cancel the spinner, but a touch outside it cannot.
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

		default:
			return null;
		}
	}

	/**
	 * Runs one keyword query. onPreExecute shows the spinner on the UI thread, doInBackground
	 * reads and converts rows on a worker thread, and onPostExecute refreshes the list and removes
	 * the spinner. It expects exactly one string parameter, the keyword; calling execute with none
	 * throws at params[0].
	 */
	public class DownloadJSONFileAsync extends AsyncTask<String, Void, Void> {
		String keyword = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}

		@Override
		protected Void doInBackground(String... params) {

			keyword = params[0];
			ArrayList<HashMap<String, String>> MebmerList = myDb
					.SelectAllDatasearch(keyword);

			// When the helper returns null, MyArrList keeps its previous contents. The toast is
			// posted through runOnUiThread because a toast cannot be shown from this worker
			// thread.
			if (MebmerList != null) {
				Log.d("test", "alldatasave" + MebmerList.size());

				// Each run replaces the shared list rather than appending to it, so ShowAllContent
				// sees only the latest results.
				MyArrList = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < MebmerList.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();

					// Each row must hold numeric text under pm10, pm25, aqi and psi. A missing key
					// or non-numeric text throws and ends the task.
					Double pm10pare = Double.parseDouble(MebmerList.get(i)
							.get("pm10").toString());
					Double pm25pare = Double.parseDouble(MebmerList.get(i)
							.get("pm25").toString());
					Double aqipare = Double.parseDouble(MebmerList.get(i).get(
							"aqi").toString());
					// AQI and PSI are rounded up before the fraction is cut off, while PM10 and
					// PM2.5 are only cut. So aqi 42.1 becomes 43 and pm10 42.9 becomes 42. A
					// reading of -100.0 becomes "-100", so the no-data marker survives the
					// conversion.
					Double aqipareceil = Math.ceil(aqipare);
					Double psipare = Double.parseDouble(MebmerList.get(i).get(
							"psi").toString());
					Double psipareceil = Math.ceil(psipare);

					// Keep only the integer part of each value
					String[] pm10split = pm10pare.toString().split("\\.");
					Integer pm10 = Integer.parseInt(pm10split[0]);
					String[] pm25split = pm25pare.toString().split("\\.");
					Integer pm25 = Integer.parseInt(pm25split[0]);
					String[] aqisplit = aqipareceil.toString().split("\\.");
					Integer aqi = Integer.parseInt(aqisplit[0]);
					String[] psisplit = psipareceil.toString().split("\\.");
					Integer psi = Integer.parseInt(psisplit[0]);

					map.put("stationid",
							MebmerList.get(i).get("stationid").toString());
					map.put("stationname",
							MebmerList.get(i).get("stationname").toString());
					map.put("province",
							MebmerList.get(i).get("province").toString());
					map.put("country",
							MebmerList.get(i).get("country").toString());
					map.put("pm25log",
							MebmerList.get(i).get("pm25log").toString());
					map.put("status",
							MebmerList.get(i).get("status").toString());
					map.put("aqilog",
							MebmerList.get(i).get("aqilog").toString());
					map.put("longitude",
							MebmerList.get(i).get("longitude").toString());
					map.put("latitude",
							MebmerList.get(i).get("latitude").toString());
					map.put("pm10log",
							MebmerList.get(i).get("pm10log").toString());
					// The four readings are stored back as strings; the other fields are copied as
					// text unchanged.
					map.put("aqi", aqi.toString());
					map.put("pm10", pm10.toString());
					map.put("pm25", pm25.toString());
					map.put("psi", psi.toString());

					MyArrList.add(map);

				}
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Web Service not Response!", Toast.LENGTH_LONG).show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the UI thread after doInBackground, so the list is redrawn even when the
			// query returned null and the old results remain.
			ShowAllContent();

			// dismissDialog hides the spinner, and removeDialog drops the saved instance so the
			// next query builds it again in onCreateDialog.
			dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
			removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);

		}
	}

	/**
	 * Binds the current MyArrList to listView1. An empty result clears the adapter so no rows
	 * show. Otherwise the list gets a half-transparent black background and a new adapter over
	 * that same list object.
	 */
	public void ShowAllContent() {

		ListView lstView1 = (ListView) findViewById(R.id.listView1);

		if (MyArrList.isEmpty()) {
			lstView1.setAdapter(null);
		} else {
			lstView1.setBackgroundColor(Color.parseColor("#80000000"));
			lstView1.setAdapter(new ImageAdapter(getApplicationContext(),
					MyArrList));

			lstView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int pos, long id) {

					// pos indexes the list the adapter shows, which a newer search does not
					// replace, so the id belongs to the tapped row.
					String station_id = ((ImageAdapter) parent.getAdapter()).MyArr.get(pos).get("stationid")
							.toString();

					// The tapped station's id travels to the detail screen under the extra key
					// "station_id".
					Intent t = new Intent(SearchActivity.this,
							DetailActivity.class);
					t.putExtra("station_id", station_id);
					startActivity(t);
				}
			});

		}

	}

	/**
	 * Builds one row per map in the list it is given, holding that list by reference rather than
	 * copying it. getItem and getItemId both return the row position itself, not the map.
	 */
	public class ImageAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> MyArr = new ArrayList<HashMap<String, Object>>();
		private Context context;

		// Constructor
		public ImageAdapter(Context c, ArrayList<HashMap<String, Object>> myArrList) {
			context = c;

			MyArr = myArrList;

		}

		public int getCount() {
			return MyArr.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A row is inflated only when the list view offers no recycled row. Recycled rows get
			// their background, texts and dot images set again below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_columnlist,
						null);

			}

			// Alternate row backgrounds
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.bglistdetail);
			} else {
				convertView.setBackgroundResource(R.drawable.bglistdetailood);
			}

			// aqi and pm10 arrive as whole-number strings from the search task. They are parsed
			// again here only to choose the coloured dot.
			String aqirate = MyArr.get(position).get("aqi").toString();
			String pm10 = MyArr.get(position).get("pm10").toString();
			Double pm10pare = Double.parseDouble(pm10);
			Double aqipare = Double.parseDouble(aqirate);

			TextView txtcountry = (TextView) convertView
					.findViewById(R.id.txtcountry);

			TextView txtprovince = (TextView) convertView
					.findViewById(R.id.txtprovince);
			ImageView dotaqi = (ImageView) convertView
					.findViewById(R.id.dotaqi);
			ImageView dotpmten = (ImageView) convertView
					.findViewById(R.id.dotpmten);

			String province_name = MyArr.get(position).get("province")
					.toString();

			String country = MyArr.get(position).get("country").toString();

			txtprovince.setText(province_name);
			TextView txtaqi = (TextView) convertView.findViewById(R.id.txtaqi);
			TextView txtpm10 = (TextView) convertView
					.findViewById(R.id.txtpm10);
			String station_name = MyArr.get(position).get("stationname")
					.toString();
			Log.d("test", "allservice" + station_name);
			txtcountry.setText(station_name);

			txtaqi.setText("AQI : " + aqirate);

			// This text is overwritten with a no-data label below when the reading is -100.
			txtpm10.setText("PM10 : " + pm10 + "  µg/m³");

			// image dot; -100 means no data
			if (country.equals("Singapore")) {
				// The -100 test comes first so the marker is not caught by the <= 50 band.
				if (aqipare == -100) {
					dotaqi.setImageResource(R.drawable.imgnodata);
					txtaqi.setText("AQI : No data");
				} else if (aqipare <= 50) {
					dotaqi.setImageResource(R.drawable.moderate);
				} else if (aqipare <= 100) {
					dotaqi.setImageResource(R.drawable.good);
				} else if (aqipare <= 200) {
					dotaqi.setImageResource(R.drawable.unhealthy);
				} else if (aqipare <= 300) {
					dotaqi.setImageResource(R.drawable.very_unhealthy);
				} else if (aqipare > 300) {
					dotaqi.setImageResource(R.drawable.hazardous);
				}

				if (pm10pare == -100) {
					dotpmten.setImageResource(R.drawable.imgnodata);
					txtpm10.setText("PM10 : No data");
				} else if (pm10pare <= 50) {
					dotpmten.setImageResource(R.drawable.moderate);
				} else if (pm10pare <= 100) {
					dotpmten.setImageResource(R.drawable.good);
				} else if (pm10pare <= 200) {
					dotpmten.setImageResource(R.drawable.unhealthy);
				} else if (pm10pare <= 300) {
					dotpmten.setImageResource(R.drawable.very_unhealthy);
				} else if (pm10pare > 300) {
					dotpmten.setImageResource(R.drawable.hazardous);
				}
			} else {
				if (aqipare == -100) {
					dotaqi.setImageResource(R.drawable.imgnodata);
					txtaqi.setText("AQI : No data");
				} else if (aqipare <= 50) {
					dotaqi.setImageResource(R.drawable.good);
				} else if (aqipare <= 100) {
					dotaqi.setImageResource(R.drawable.moderate);
				} else if (aqipare <= 200) {
					dotaqi.setImageResource(R.drawable.unhealthy);
				} else if (aqipare <= 300) {
					dotaqi.setImageResource(R.drawable.very_unhealthy);
				} else if (aqipare > 300) {
					dotaqi.setImageResource(R.drawable.hazardous);
				}

				if (pm10pare == -100) {
					dotpmten.setImageResource(R.drawable.imgnodata);
					txtpm10.setText("PM10 : No data");
				} else if (pm10pare <= 50) {
					dotpmten.setImageResource(R.drawable.good);
				} else if (pm10pare <= 100) {
					dotpmten.setImageResource(R.drawable.moderate);
				} else if (pm10pare <= 200) {
					dotpmten.setImageResource(R.drawable.unhealthy);
				} else if (pm10pare <= 300) {
					dotpmten.setImageResource(R.drawable.very_unhealthy);
				} else if (pm10pare > 300) {
					dotpmten.setImageResource(R.drawable.hazardous);
				}

			}
			return convertView;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Starts analytics activity tracking for the visible part of the lifecycle; the call in
		// onStop pairs with this one.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of leaving at once. Yes finishes this activity, and
		// No only closes the dialog and keeps the screen.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(
				SearchActivity.this);
		alertbox.setTitle("Air4asean");
		alertbox.setMessage("Do you want to exit?");
		alertbox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SearchActivity.this.finish();
					}
				});
		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = alertbox.create();
		alert.show();

	}
}

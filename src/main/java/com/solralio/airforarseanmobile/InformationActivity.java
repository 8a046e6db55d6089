/*
 * Lists a fixed set of information topics in a sliding-menu screen and opens a detail screen for
 * the chosen topic. onCreate sets the menu offset from the screen width and wires the logo, menu
 * and navigation buttons, then starts DownloadJSONFileAsync. That task builds MyArrList with nine
 * title maps in the background. Its onPostExecute calls ShowAllContent, which binds the list to
 * the ListView through ImageAdapter. A row tap sends that row's titleid and titlename to
 * InformationdetailActivity, while the navigation buttons go through displayView, which finishes
 * this screen before starting the target.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class InformationActivity extends SlidingActivity {
	private EasyTracker easyTracker = null;

	private ImageButton btnList;
	private ImageButton btnGraph;
	private ImageButton btnlocation;
	private ImageButton btnopenmenu;
	private ImageButton btnSearch;
	private ImageButton btnInformation;
	private ImageButton btnpublication;

	private ProgressDialog mProgressDialog;
     
	
	/**
	 * Null until doInBackground assigns it; the adapter and the item click listener both read this
	 * same list afterwards.
	 */
	ArrayList<HashMap<String, Object>> MyArrList;
	

	/**
	 * A null active network counts as offline, and a network that is still connecting counts as
	 * online.
	 */
	public boolean networkCheck() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return (netInfo != null && netInfo.isConnectedOrConnecting());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_information);

		// menuleft is the layout shown behind the content when the sliding menu opens.
		setBehindContentView(R.layout.menuleft);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;

		int width = displaymetrics.widthPixels;
		Log.d("Display", "Display: Height" + height + "wedth" + width);
		// Only a width of exactly 480 pixels selects the 480 offset; widths such as 481 or 720 use
		// the default offset.
		if (width == 480) {
			getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset480);
		} else {
			getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		}

		btnSearch = (ImageButton) findViewById(R.id.btnsearch);
		btnInformation = (ImageButton) findViewById(R.id.btninformation);
		btnGraph = (ImageButton) findViewById(R.id.btngraph);
		btnList = (ImageButton) findViewById(R.id.btnlist);
		btnlocation = (ImageButton) findViewById(R.id.btnlocation);
		btnopenmenu = (ImageButton) findViewById(R.id.btnopenmenu);
		btnpublication = (ImageButton) findViewById(R.id.btnpublication);

		// Analytics initial
		easyTracker = EasyTracker.getInstance(this);
		easyTracker
				.send(MapBuilder.createEvent("Information", "Information",
						"InformationActivity", null).build());

		// The logo buttons get click handlers only when networkCheck passes; when offline, tapping
		// them does nothing.
		if (networkCheck()) {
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
		}

		// OpenMenu Click
		btnopenmenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				getSlidingMenu().toggle();

			}
		});

		// Buttons map to displayView positions as follows: list 0, graph 1, location 2, search 3,
		// information 4, publication 5.
		btnlocation.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				displayView(2);
			}
		});

		btnList.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				displayView(0);
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				displayView(3);
			}
		});

		btnInformation.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				displayView(4);
			}
		});

		btnGraph.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				displayView(1);
			}
		});

		btnpublication.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				displayView(5);
			}
		});
		new DownloadJSONFileAsync().execute();
	}

	public class DownloadJSONFileAsync extends AsyncTask<String, Void, Void> {

		// PROGRESS WINDOWS
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}

		// Builds the fixed list of information topics
		@Override
		protected Void doInBackground(String... params) {

			// Each run builds a new list in display order. The titleid values do not follow that
			// order, so a row's position and its titleid differ; for example, the third row has
			// titleid "7".
			MyArrList = new ArrayList<HashMap<String, Object>>();

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("titlename", "What is ASEAN ?");
			map.put("titleid", "1");

			MyArrList.add(map);

			map = new HashMap<String, Object>();
			map.put("titlename", "What is AQI Thailand ?");
			map.put("titleid", "2");
			MyArrList.add(map);

			map = new HashMap<String, Object>();
			map.put("titlename", "What is AQI-Vietnam ?");
			map.put("titleid", "7");
			MyArrList.add(map);
			map = new HashMap<String, Object>();
			map.put("titlename", "What is PSI-Malaysia ?");
			map.put("titleid", "5");
			MyArrList.add(map);
			map = new HashMap<String, Object>();
			map.put("titlename", "What is PSI-Singapore ?");
			map.put("titleid", "6");
			MyArrList.add(map);
			map = new HashMap<String, Object>();
			map.put("titlename", "What is PM 2.5 ?");
			map.put("titleid", "4");
			MyArrList.add(map);
			map = new HashMap<String, Object>();
			map.put("titlename", "What is PM10 ?");
			map.put("titleid", "3");
			MyArrList.add(map);
			map = new HashMap<String, Object>();
			map.put("titlename", "About Pollution Control Department");
			map.put("titleid", "8");
			MyArrList.add(map);
			map = new HashMap<String, Object>();
			map.put("titlename", "How to use");
			map.put("titleid", "9");
			MyArrList.add(map);

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			ShowAllContent(); // MyArrayList is put into ListView
			dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
			removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);

		}

	}

	// Dialog Window

	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;

	@Override
	protected Dialog onCreateDialog(int id) {

		// Only DIALOG_DOWNLOAD_JSON_PROGRESS produces a dialog; any other id returns null, so
		// showDialog with it shows nothing.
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

		ListView lstView1 = (ListView) findViewById(R.id.listView1);

		// The adapter keeps this same MyArrList reference, so rows and clicks read identical data
		// by position.
		lstView1.setAdapter(new ImageAdapter(this, MyArrList));

		lstView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, 
              long id) {
          // position indexes MyArrList directly because the adapter's rows match list order. For
          // example, tapping the first row sends titleid "1" and titlename "What is ASEAN ?".
          String titleid = MyArrList.get(position).get("titleid").toString();
          String titlename = MyArrList.get(position).get("titlename").toString();
          
         
          Intent intent = new Intent(InformationActivity.this,
					InformationdetailActivity.class);
			// Concatenating with "" turns each value into a String extra; here the values are
			// already strings.
			intent.putExtra("titleid",  ""+titleid);
        	intent.putExtra("titlename",  ""+titlename);
			startActivity(intent);
      }
  });
	}

	// Adapter showing one row per information title
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		/**
		 * The empty list set here is replaced by the constructor argument.
		 */
		private ArrayList<HashMap<String, Object>> MyArr = new ArrayList<HashMap<String, Object>>();

		public ImageAdapter(Context c, ArrayList<HashMap<String, Object>> myArrList) {
			context = c;
			MyArr = myArrList;
		}

		public int getCount() {
			return MyArr.size();
		}

		/**
		 * Returns the position, not the row's map; row data is read from MyArr by index instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// inflate or reuse the row view and fill in the title
		public View getView(int position, View convertView, ViewGroup parent) {
			View grid;

			 LayoutInflater inflater = (LayoutInflater) context
			 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// When the ListView passes back a convertView, that view is reused. Text and padding
			// are set on every call, so a recycled row never keeps an earlier title.
			if (convertView == null) {
				grid = inflater.inflate(R.layout.activity_columninformation,
						null);

			} else {
				grid = convertView;
			}
			TextView txtcountry = (TextView) grid.findViewById(R.id.txtcountry);
			String countryname = MyArr.get(position).get("titlename").toString();
			// setPadding takes pixels, so each row gets 40 px on every side whatever the screen
			// density.
			txtcountry.setPadding(40, 40, 40, 40);
			txtcountry.setText(countryname);

			return grid;

		}
	}

	// Navigation between the app's screens
	private void displayView(int position) {
		// Each case finishes this screen before starting the target, so it is not left underneath
		// the new one. Case 4 restarts InformationActivity itself, and any position outside 0 to 5
		// does nothing.
		switch (position) {
		case 0:
			finish();
			Intent mainIntent = new Intent().setClass(InformationActivity.this,
					ListActivity.class);
			startActivity(mainIntent);

			break;

		case 1:
			finish();
			Intent Graphnearme = new Intent().setClass(
					InformationActivity.this, GraphnearmeActivity.class);
			startActivity(Graphnearme);
			break;

		case 2:
			finish();

			Intent Location = new Intent().setClass(InformationActivity.this,
					LocationmainActivity.class);
			startActivity(Location);
			break;

		case 3:
			finish();
			Intent Search = new Intent().setClass(InformationActivity.this,
					SearchActivity.class);
			startActivity(Search);

			break;

		case 4:
			finish();
			Intent Information = new Intent().setClass(
					InformationActivity.this, InformationActivity.class);
			startActivity(Information);
			break;

		case 5:
			finish();
			Intent Publication = new Intent().setClass(
					InformationActivity.this, PublicationActivity.class);
			startActivity(Publication);
			break;

		default:
			break;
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

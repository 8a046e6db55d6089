/*
 * Shows a fixed list of countries plus a Favorite entry behind a sliding side menu, and opens
 * CountrymapActivity for the row tapped. onCreate sets the layouts and menu offset, sends an
 * analytics event, wires the toolbar buttons to displayView and wires the two logo buttons only
 * when online, then starts DownloadJSONFileAsync. That task fills the shared MyArrList in the
 * background with eleven hard-coded rows, and its onPostExecute passes the list to ImageAdapter
 * through ShowAllContent, so MyArrList must be filled before any adapter or click handler reads
 * it. Toolbar buttons replace this screen with another activity, and Back asks for confirmation
 * before closing.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationmainActivity extends SlidingActivity {

	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;

	/**
	 * Each row maps "countryname" and "countryid" to strings; the field stays null until the
	 * background task assigns it.
	 */
	ArrayList<HashMap<String, Object>> MyArrList;

	private EasyTracker easyTracker = null;

	/**
	 * Returns true when an active network is connected or connecting, and false when there is
	 * none.
	 */
	public boolean networkCheck() {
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

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_locationmain);
		// The menuleft layout becomes the panel revealed when the sliding menu opens.
		setBehindContentView(R.layout.menuleft);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		Log.d("Display", "Display: Height" + height + "wedth" + width);
		// Only a width of exactly 480 pixels gets the smaller menu offset; every other width,
		// larger or smaller, uses the default one.
		if (width == 480) {
			getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset480);
		} else {
			getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		}

		// Sends one analytics event each time the screen is created, with category, action and
		// label set and no value.
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("Countrymap", // event category
				"Countrymap", // event action
				"CountrymapActivity", // event label
				null) // event value
				.build());
		// Each lookup needs the matching id in activity_locationmain; a missing id leaves the
		// field null, and the listener setup below then throws.
		btnSearch = (ImageButton) findViewById(R.id.btnsearch);
		btnInformation = (ImageButton) findViewById(R.id.btninformation);
		btnGraph = (ImageButton) findViewById(R.id.btngraph);
		btnList = (ImageButton) findViewById(R.id.btnlist);
		btnlocation = (ImageButton) findViewById(R.id.btnlocation);
		btnopenmenu = (ImageButton) findViewById(R.id.btnopenmenu);
		btnpublication = (ImageButton) findViewById(R.id.btnpublication);
		// When offline, the two logo buttons get no listener, so tapping them does nothing.
		if (networkCheck()) {
			ImageButton btnLogo1 = (ImageButton) findViewById(R.id.btnlogo1);
			btnLogo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri webpage = Uri
							.parse("http://webeng.mnre.go.th/main.php?filename=index");
					Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
					startActivity(webIntent);
				}
			});
			ImageButton btnLogo2 = (ImageButton) findViewById(R.id.btnlogo2);
			btnLogo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri webpage = Uri
							.parse("http://pcd.go.th/indexEng.cfm");
					Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
					startActivity(webIntent);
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
		// Runs on every creation of the activity, so each visit rebuilds the list from scratch.
		new DownloadJSONFileAsync().execute();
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

	// ////////////////////ShowAllContent////////////////////////
	public void ShowAllContent() {
		// Called on the UI thread from onPostExecute, once MyArrList has been filled.
		ListView lstView1 = (ListView) findViewById(R.id.listView1);
		lstView1.setAdapter(new ImageAdapter(this, MyArrList));
		lstView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The position indexes MyArrList directly, which matches the adapter's rows
				// because both read the same list.
				String countryid = MyArrList.get(position).get("countryid")
						.toString();
				String countryname = MyArrList.get(position)
						.get("countryname").toString();
				Intent intent = new Intent(LocationmainActivity.this,
						CountrymapActivity.class);
				// Concatenating with an empty string passes the values as String extras; for
				// example, the Thailand row sends countryid "10" and countryname "Thailand".
				intent.putExtra("countryid", "" + countryid); 
				intent.putExtra("countryname", "" + countryname);
				startActivity(intent);
			}
		});
	}

	/**
	 * Binds each map in the given list to one activity_column row that shows a flag image and the
	 * country name.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<HashMap<String, Object>> MyArr = new ArrayList<HashMap<String, Object>>();

		public ImageAdapter(Context c, ArrayList<HashMap<String, Object>> list) {
			context = c;
			MyArr = list;
		}

		@Override
		public int getCount() {
			return MyArr.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map, so callers must read the row data from
			// the list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled view is reused as is, so every property below is reset on each call, not
			// only when the row is inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_column, null);
			} 
			Log.d("test", "sizerow" + MyArr.size());
			ImageView img = (ImageView) convertView
					.findViewById(R.id.imgcountry);
			img.setPadding(20, 20, 20, 20);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;

			// An exact 480-pixel width gets 80 by 80 pixel images; any other width gets 160 by
			// 160.
			if (width == 480) {
				img.getLayoutParams().height = 80;
				img.getLayoutParams().width = 80;
			} else {
				img.getLayoutParams().width = 160;
				img.getLayoutParams().height = 160;
			}
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The id string must parse as an int, or NumberFormatException is thrown while the row
			// is drawn.
			int cpid = Integer
					.parseInt(MyArr.get(position).get("countryid").toString());
			// Maps each id to its flag drawable, for example 12 to flagstar for the Favorite row;
			// an id with no branch keeps whatever image a recycled view already showed.
			if (cpid == 3) {
				img.setImageResource(R.drawable.brunei);
			} else if (cpid == 1) {
				img.setImageResource(R.drawable.cambodia);
			} else if (cpid == 8) {
				img.setImageResource(R.drawable.indonisia);
			} else if (cpid == 7) {
				img.setImageResource(R.drawable.laos);
			} else if (cpid == 4) {
				img.setImageResource(R.drawable.malaysia);
			} else if (cpid == 6) {
				img.setImageResource(R.drawable.myanmar);
			} else if (cpid == 5) {
				img.setImageResource(R.drawable.philippines);
			} else if (cpid == 9) {
				img.setImageResource(R.drawable.singapore);
			} else if (cpid == 10) {
				img.setImageResource(R.drawable.thailand);
			} else if (cpid == 11) {
				img.setImageResource(R.drawable.timorleste);
			} else if (cpid == 2) {
				img.setImageResource(R.drawable.vietnam);
			} else if (cpid == 12) {
				img.setImageResource(R.drawable.flagstar);
			}

			TextView txtcountry = (TextView) convertView
					.findViewById(R.id.txtcountry);
			String countryname = MyArr.get(position).get("countryname")
					.toString();
			Log.d("test", "allservice" + countryname);
			txtcountry.setPadding(10, 0, 0, 0);
			txtcountry.setText(countryname); 
			return convertView;
		}
	}

	public class DownloadJSONFileAsync extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the spinner through onCreateDialog before the list is built.
			showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}

		@Override
		protected Void doInBackground(String... args) {
			// A new list is assigned on each run, replacing any earlier one instead of appending
			// to it.
			MyArrList = new ArrayList<HashMap<String, Object>>();

			// Eleven rows in fixed order, Favorite first and then ten countries, all built locally
			// with no network call.
			HashMap<String, Object> map0 = new HashMap<String, Object>();
			map0.put("countryname", "Favorite");
			map0.put("countryid", "12");
			MyArrList.add(map0);

			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("countryname", "Brunei");
			map1.put("countryid", "3");
			MyArrList.add(map1);

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("countryname", "Cambodia");
			map.put("countryid", "1");
			MyArrList.add(map);

			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("countryname", "Indonesia");
			map2.put("countryid", "8");
			MyArrList.add(map2);

			HashMap<String, Object> map3 = new HashMap<String, Object>();
			map3.put("countryname", "Laos");
			map3.put("countryid", "7");
			MyArrList.add(map3);

			HashMap<String, Object> map4 = new HashMap<String, Object>();
			map4.put("countryname", "Malaysia");
			map4.put("countryid", "4");
			MyArrList.add(map4);

			HashMap<String, Object> map5 = new HashMap<String, Object>();
			map5.put("countryname", "Myanmar");
			map5.put("countryid", "6");
			MyArrList.add(map5);

			HashMap<String, Object> map6 = new HashMap<String, Object>();
			map6.put("countryname", "Philippines");
			map6.put("countryid", "5");
			MyArrList.add(map6);

			HashMap<String, Object> map7 = new HashMap<String, Object>();
			map7.put("countryname", "Singapore");
			map7.put("countryid", "9");
			MyArrList.add(map7);

			HashMap<String, Object> map8 = new HashMap<String, Object>();
			map8.put("countryname", "Thailand");
			map8.put("countryid", "10");
			MyArrList.add(map8);

			HashMap<String, Object> map10 = new HashMap<String, Object>();
			map10.put("countryname", "Vietnam");
			map10.put("countryid", "2");
			MyArrList.add(map10);

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			ShowAllContent();
			// Calling removeDialog after dismissDialog discards the cached dialog, so the next
			// showDialog with this id calls onCreateDialog again.
			dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
			removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}
	}

	/**
	 * Each handled position finishes this screen and then starts its target, so screens replace
	 * each other; position 2 starts a new instance of this same activity, which rebuilds the list.
	 * Any other value does nothing.
	 */
	private void displayView(int position) {
		switch (position) {
		case 0:
			// show list
			finish();
			Intent myintent = new Intent().setClass(this, ListActivity.class);
			startActivity(myintent);
			break;
		case 1:
			// show GraphnearmeActivity
			finish();
			Intent Graphnearme = new Intent().setClass(this,
					GraphnearmeActivity.class);
			startActivity(Graphnearme);
			break;
		case 2:
			// show location
			finish();
			Intent Location = new Intent().setClass(this,
					LocationmainActivity.class);
			startActivity(Location);
			break;
		case 3:
			// show Search
			finish();
			Intent Search = new Intent().setClass(this, SearchActivity.class);
			startActivity(Search);
			break;
		case 4:
			// Information
			finish();
			Intent Information = new Intent().setClass(this,
					InformationActivity.class);
			startActivity(Information);
			break;
		case 5:
			// show Publication
			finish();
			Intent Publication = new Intent().setClass(this,
					PublicationActivity.class);
			startActivity(Publication);
			break;

		default:
			break;
		}
	}

	// Google Analytics
	@Override
	public void onStart() {
		// Pairs with activityStop in onStop, so analytics records each period in which this screen
		// is visible.
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() {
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

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Assigned in onCreate from activity_locationmain; each field is null before then.
	 */
	private ImageButton btnGraph;
	private ImageButton btnlocation;
	private ImageButton btnList;
	private ImageButton btnopenmenu;
	private ImageButton btnSearch;
	private ImageButton btnInformation;
	private ImageButton btnpublication;
}

/*
 * Presents a fixed list of ASEAN countries, led by a Favorite entry, as flag-and-name rows inside
 * an activity with a sliding side menu and a bar of navigation buttons. onCreate sets the menu
 * offset from the screen width, logs an analytics event, wires the buttons and then starts
 * DownloadJSONFileAsync. That task shows a progress dialog and builds MyArrList off the UI thread.
 * When it finishes it calls ShowAllContent, which binds the list to the ListView through
 * ImageAdapter. Tapping a row opens ListdetailActivity, the buttons route through displayView, and
 * the back key asks before closing.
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

public class ListActivity extends SlidingActivity {

	/**
	 * Dialog id passed to showDialog, dismissDialog and removeDialog and matched in
	 * onCreateDialog; these calls only work together while they share this value.
	 */
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;
	/**
	 * One map per row, with String values under "countryid" and "countryname"; it is null until
	 * the background task builds it, after which ShowAllContent and the row click handler read it.
	 */
	ArrayList<HashMap<String, Object>> MyArrList;
	private ProgressDialog mProgressDialog;
	private EasyTracker easyTracker = null;

	private ImageButton btnSearch, btnInformation, btnGraph, btnList,btnlocation,btnopenmenu,btnpublication;
	
	/**
	 * True only when an active network exists and is connected or connecting; with no active
	 * network getActiveNetworkInfo returns null and the result is false.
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
		setContentView(R.layout.activity_list);
		setBehindContentView(R.layout.menuleft);
		
		// A width of exactly 480 pixels selects the 480 offset resource; any other width, e.g.
		// 720, uses the default behind offset for the sliding menu.
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int height = displaymetrics.heightPixels;
	    int width = displaymetrics.widthPixels;
	    Log.d("Display", "Display: Height"+height+"wedth"+width);
	    if(width==480){
	    	getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset480);
	    }
	    else {
	    	getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
	    }


		easyTracker = EasyTracker.getInstance(this);

		// MapBuilder.createEvent() returns a Map of event fields and values
		// that are set
		// and sent with the hit.
		easyTracker.send(MapBuilder.createEvent("List", // Event category
														// (required)
				"List", // Event action (required)
				"ListActivity", // Event label
				null) // Event value
				.build());
		btnSearch = (ImageButton) findViewById(R.id.btnsearch);
		btnInformation = (ImageButton) findViewById(R.id.btninformation);
		btnGraph = (ImageButton) findViewById(R.id.btngraph);
		btnList = (ImageButton) findViewById(R.id.btnlist);
		btnlocation=(ImageButton)findViewById(R.id.btnlocation);
		btnopenmenu=(ImageButton)findViewById(R.id.btnopenmenu);
		btnpublication=(ImageButton)findViewById(R.id.btnpublication);
		
		// Checked only once in onCreate; if offline at creation, the logo buttons never get
		// listeners.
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
					Uri uri = Uri
					.parse("http://pcd.go.th/indexEng.cfm");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		}
		
		// The menu button opens or closes the side menu holding the menuleft layout set above.
		btnopenmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getSlidingMenu().toggle();
			}
		});

		// Each navigation button passes its own index to displayView: location 2, list 0, search
		// 3, information 4, graph 1, publication 5.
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



		// Started last, after every view is found, because onPostExecute fills listView1 and
		// dismisses the dialog on this activity.
		new DownloadJSONFileAsync().execute();

	}

	/**
	 * Builds the loading spinner, which the back key can cancel but touches outside it cannot; any
	 * other id returns null, so no dialog is shown for it.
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
	 * Binds the current MyArrList to listView1 and must run only after the list is filled. The
	 * click handler reads the row map at the tapped position, e.g. position 2 is Cambodia with
	 * countryid "1", and passes both values as string extras.
	 */
	public void ShowAllContent() {
		ListView lstView1 = (ListView) findViewById(R.id.listView1);
		final ImageAdapter adapter = new ImageAdapter(this, MyArrList);
		lstView1.setAdapter(adapter);
		lstView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				String countryid = MyArrList.get(position).get("countryid")
						.toString();
				String countryname = MyArrList.get(position).get("countryname")
						.toString();
				Intent intent = new Intent(ListActivity.this,
						ListdetailActivity.class);
				intent.putExtra("countryid", "" + countryid);
				intent.putExtra("countryname", "" + countryname);
				startActivity(intent);
			}
		});

	}


	/**
	 * onPreExecute runs on the UI thread and shows the dialog, doInBackground replaces MyArrList,
	 * and onPostExecute runs back on the UI thread to show the list and drop the dialog.
	 */
	public class DownloadJSONFileAsync extends
			AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}

		@Override
		protected Void doInBackground(String... aurl) {
			// A new list is made on every run, so rows never pile up. Favorite (id "12") comes
			// first and the countries follow alphabetically, for 11 rows, which fixes each
			// position, e.g. Thailand sits at position 9 with id "10".
			MyArrList = new ArrayList<HashMap<String, Object>>();

			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("countryname", "Favorite");
			map2.put("countryid", "12");
			MyArrList.add(map2);
			
			HashMap<String, Object> map3 = new HashMap<String, Object>();
			map3.put("countryname", "Brunei");
			map3.put("countryid", "3");
			MyArrList.add(map3);
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("countryname", "Cambodia");
			map1.put("countryid", "1");
			MyArrList.add(map1);
			HashMap<String, Object> map8 = new HashMap<String, Object>();
			map8.put("countryname", "Indonesia");
			map8.put("countryid", "8");
			MyArrList.add(map8);
			HashMap<String, Object> map7 = new HashMap<String, Object>();
			map7.put("countryname", "Laos");
			map7.put("countryid", "7");
			MyArrList.add(map7);
			HashMap<String, Object> map4 = new HashMap<String, Object>();
			map4.put("countryname", "Malaysia");
			map4.put("countryid", "4");
			MyArrList.add(map4);
			HashMap<String, Object> map6 = new HashMap<String, Object>();
			map6.put("countryname", "Myanmar");
			map6.put("countryid", "6");
			MyArrList.add(map6);
			HashMap<String, Object> map5 = new HashMap<String, Object>();
			map5.put("countryname", "Philippines");
			map5.put("countryid", "5");
			MyArrList.add(map5);

			HashMap<String, Object> map9 = new HashMap<String, Object>();
			map9.put("countryname", "Singapore");
			map9.put("countryid", "9");
			MyArrList.add(map9);
			HashMap<String, Object> map10 = new HashMap<String, Object>();
			map10.put("countryname", "Thailand");
			map10.put("countryid", "10");
			MyArrList.add(map10);

			HashMap<String, Object> map2s = new HashMap<String, Object>();
			map2s.put("countryname", "Vietnam");
			map2s.put("countryid", "2");
			MyArrList.add(map2s);

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// The list is shown before the dialog goes away; removeDialog after dismissDialog
			// discards the managed instance, so the next showDialog calls onCreateDialog again and
			// builds a fresh dialog.
			ShowAllContent();
			dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
			removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		}
	}

	/**
	 * Adapter over the row maps; getItem and getItemId both return the position itself, so callers
	 * look rows up in MyArrList by index, as the click handler does.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<HashMap<String, Object>> MyArr = new ArrayList<HashMap<String, Object>>();

		public ImageAdapter(Context c,
				ArrayList<HashMap<String, Object>> myArrList) {
			context = c;
			this.MyArr = myArrList;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled row view is reused when one is given, and only a null convertView
			// inflates a new activity_column row, so every field below is set again on each call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_column, null);
			}

			Log.d("test", "sizerow" + MyArr.size());
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imgcountry);
			imageView.setPadding(20, 20, 20, 20);
			//Screen width
			DisplayMetrics displaymetrics = new DisplayMetrics();
		    // Uses the enclosing activity's window metrics with the same 480-pixel rule as the
		    // menu: 80 by 80 on a 480-wide screen and 160 by 160 otherwise, with center crop
		    // filling the square.
		    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		    int width = displaymetrics.widthPixels;
		    if(width==480){
		    	imageView.getLayoutParams().height = 80;
				imageView.getLayoutParams().width = 80;
		    }
		    else {
		    	imageView.getLayoutParams().width = 160;
				imageView.getLayoutParams().height = 160;
		    }
			
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// countryid must be a decimal string because it goes through parseInt; each id picks
			// one flag drawable, e.g. "12" gives the star image for the Favorite row.
			int cpid = Integer.parseInt(MyArr.get(position).get("countryid")
					.toString());
			if (cpid == 3) {
				imageView.setImageResource(R.drawable.brunei);
			} else if (cpid == 1) {
				imageView.setImageResource(R.drawable.cambodia);
			} else if (cpid == 8) {
				imageView.setImageResource(R.drawable.indonisia);
			} else if (cpid == 7) {
				imageView.setImageResource(R.drawable.laos);
			} else if (cpid == 4) {
				imageView.setImageResource(R.drawable.malaysia);
			} else if (cpid == 6) {
				imageView.setImageResource(R.drawable.myanmar);
			} else if (cpid == 5) {
				imageView.setImageResource(R.drawable.philippines);
			} else if (cpid == 9) {
				imageView.setImageResource(R.drawable.singapore);
			} else if (cpid == 10) {
				imageView.setImageResource(R.drawable.thailand);
			} else if (cpid == 11) {
				imageView.setImageResource(R.drawable.timorleste);
			} else if (cpid == 2) {
				imageView.setImageResource(R.drawable.vietnam);
			}else if (cpid == 12) {
				imageView.setImageResource(R.drawable.flagstar);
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

	/**
	 * Every case finishes this activity before starting its target, so this screen does not stay
	 * in the back stack; case 0 restarts this same list screen, and unknown indexes do nothing.
	 */
	private void displayView(int position) {
		switch (position) {
		case 0:
			finish();
			Intent mainIntent = new Intent()
					.setClass(ListActivity.this, ListActivity.class);
			startActivity(mainIntent);
			break;
		case 1:
			finish();
			Intent Graphnearme = new Intent()
					.setClass(ListActivity.this, GraphnearmeActivity.class);
			startActivity(Graphnearme);
			break;
		case 2:
			finish();
			Intent Location = new Intent().setClass(ListActivity.this,
					LocationmainActivity.class);
			startActivity(Location);
			break;
			
		case 3:
			finish();
			  Intent Search = new Intent().setClass(ListActivity.this, SearchActivity.class);
			     startActivity(Search);
			break;
		case 4:
			finish();
			Intent Information = new Intent().setClass(ListActivity.this,
					InformationActivity.class);
			startActivity(Information);
			break;
		
		case 5:
			finish();
			Intent Publication = new Intent().setClass(ListActivity.this,
					PublicationActivity.class);
			startActivity(Publication);
			break;
		
			default:
				break;
    
		}
	}
	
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
	    * Replaces the default back behaviour without calling super, so the activity closes only
	    * when Yes is chosen; No just dismisses the dialog.
	    */
	   @Override
	    public void onBackPressed() {
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle( "Air4asean" );
	        builder.setMessage( "Do you want to exit?" );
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
	        return;
	    }
}

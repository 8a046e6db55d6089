/*
 * Shows a bundled HTML page of publications in a WebView, with the same sliding menu and
 * navigation buttons as the map screen. onCreate builds the layout and menu, sends an analytics
 * event, wires the logo links when a network is present, loads the local page and then sets the
 * button handlers. Navigation goes through displayView, which finishes this screen and starts the
 * chosen one. Links tapped inside the page are caught by the WebView client instead of being
 * followed in place.
 */
package com.solralio.airforarseanmobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PublicationActivity extends SlidingActivity {
	private ImageButton btnSearch, btnInformation, btnGraph, btnList,
			btnlocation, btnopenmenu, btnpublication;
	/**
	 * Returns true only when an active network is connected or connecting; onCreate checks it once
	 * to decide whether the logo buttons get click handlers.
	 */
	public boolean networkCheck() {

		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {

			return true;
		}

		return false;
	}
	private EasyTracker easyTracker = null;
	private WebView myBrowser;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_publication);
		setBehindContentView(R.layout.menuleft);
		// customize the SlidingMenu
		getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		
		btnSearch = (ImageButton) findViewById(R.id.btnsearch);
		btnInformation = (ImageButton) findViewById(R.id.btninformation);
		btnGraph = (ImageButton) findViewById(R.id.btngraph);
		btnList = (ImageButton) findViewById(R.id.btnlist);
		btnlocation = (ImageButton) findViewById(R.id.btnlocation);
		btnopenmenu = (ImageButton) findViewById(R.id.btnopenmenu);
		btnpublication = (ImageButton) findViewById(R.id.btnpublication);
		// Each time the screen is created, one analytics event is sent for this screen.
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("Publication", "Publication", "PublicationActivity", null).build());
		
		if(networkCheck()) {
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
		
		myBrowser = (WebView) findViewById(R.id.webView1);
		// The half-transparent black background lets the layout behind the page show through.
		myBrowser.setBackgroundColor(Color.parseColor("#80000000"));
	    myBrowser.setWebViewClient(new WebViewClient() {
	    	public boolean shouldOverrideUrlLoading (WebView view, String url) {
	            // publication links open in an external viewer, everything else is blocked
	            if(url.startsWith("http://pcd.go.th/public/Publications/")) {
	                Uri uri = Uri.parse(url);
	                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	                startActivity(intent);
	            }
	            // Returning true for every url keeps the WebView on the local page, so no link
	            // ever loads inside it; only publication links go on to an outside viewer.
	            return true;            
	        }
	    });
	    // The page is read from the app's assets, so it loads even without a network.
	    String url = "file:///android_asset/html/pcd.html";
	    myBrowser.loadUrl(url);
              
		// The menu button opens or closes the sliding menu, whichever state it is in.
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
	}
	
	/**
	 * Positions map to screens the same way as on the map screen. Position 5 finishes this screen
	 * and starts a new instance of it, which loads the page again.
	 */
	private void displayView(int position) {
		// open the screen for the chosen menu entry and close this one
		switch (position) {

		case 0:

			finish();
			Intent mainIntent = new Intent().setClass(PublicationActivity.this, ListActivity.class);
			startActivity(mainIntent);
			break;
		case 1:

			finish();
			Intent Graphnearme = new Intent().setClass(PublicationActivity.this, GraphnearmeActivity.class);
			startActivity(Graphnearme);
			break;
		case 2:
			finish();
			Intent Location = new Intent().setClass(PublicationActivity.this, LocationmainActivity.class);
			startActivity(Location);
			break;
		case 3:

			finish();
			Intent Search = new Intent().setClass(PublicationActivity.this, SearchActivity.class);
			startActivity(Search);
			break;

		case 4:

			finish();
			Intent Information = new Intent().setClass(PublicationActivity.this, InformationActivity.class);
			startActivity(Information);
			break;
			
		case 5:
			finish();
			Intent Publication = new Intent().setClass(PublicationActivity.this, PublicationActivity.class);
			startActivity(Publication);
			
			break;
			

		default:

			break;
		}
	}
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;

	ArrayList<HashMap<String, Object>> MyArrList;

	private ProgressDialog mProgressDialog;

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
	 * Back opens a confirmation dialog: Yes finishes this screen, and No only closes the dialog.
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

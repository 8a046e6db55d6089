/*
 * Shows one HTML information page bundled with the app in a WebView, picked by the "titleid"
 * string extra of the launching Intent, and logs an analytics event on creation. onCreate sends
 * the event first. It then wires the two logo buttons, but only if networkCheck reports a
 * connection. Next it sets up the WebView and loads the chosen page, and last it wires the back
 * button. Links tapped inside the page never move the WebView, and onStart and onStop report the
 * screen's visible lifetime to the analytics tracker.
 */
package com.solralio.airforarseanmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

public class InformationdetailActivity extends Activity {
	private ImageButton btnBack;
	private WebView myBrowser;
	private EasyTracker easyTracker = null;

	/**
	 * Returns true when an active network exists and is connected or connecting;
	 * getActiveNetworkInfo gives null when there is no active network, which yields false.
	 */
	public boolean networkCheck() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informationdetail);
		
		easyTracker = EasyTracker.getInstance(this);

		 // MapBuilder.createEvent() returns a Map of event fields and values that are set 
		  // and sent with the hit.
		  easyTracker.send(MapBuilder
		      .createEvent("Informationdetail",     // Event category (required)
                  "Informationdetail",  // Event action (required)
                  "InformationdetailActivity",   // Event label
                  null)            // Event value
		      .build()
		  );
	      
		Intent intent = getIntent();
		String titleid=intent.getStringExtra("titleid");
		// Connectivity is checked once, at creation; when offline, the logo buttons get no
		// listeners, so tapping them does nothing even after the network comes back.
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

		myBrowser=(WebView) findViewById(R.id.webView1);
		myBrowser.setBackgroundColor(Color.parseColor("#80000000"));
	      // Returning true for every URL keeps the WebView on the loaded asset page; only links
	      // under the publications prefix start an ACTION_VIEW intent, and any other tapped link
	      // is dropped.
	      myBrowser.setWebViewClient(new WebViewClient(){
	   
	      // Publication links open externally; all other navigation is blocked
	      public boolean shouldOverrideUrlLoading(WebView view, String url){
	    	  
	    	  
	          if(url.startsWith("http://pcd.go.th/public/Publications/")){ 
	          Uri uri = Uri.parse(url);
	          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	          startActivity(intent);
	          } 
	          return true;
	     }
	    }); 
	      
	      
	     
	      // JavaScript is enabled for the bundled pages loaded below.
	      myBrowser.getSettings().setJavaScriptEnabled(true);
	      String url;
	      
	  
	      
	    	  // The titleid extra must be present, since equals is called on it directly; "1" to
	    	  // "9" each load one asset page, e.g. "3" loads pmten.html, and any other value loads
	    	  // nothing, leaving the WebView empty.
	    	  if(titleid.equals("1")){
	    	    url="file:///android_asset/html/ASEAN.html";
	    	    myBrowser.loadUrl(url);
	    	  }
	    	  else if(titleid.equals("2")){
		    	    url="file:///android_asset/html/AQIThailand.html";
		    	    myBrowser.loadUrl(url);
	    	  }
	    	  else if(titleid.equals("3")){
		    	    url="file:///android_asset/html/pmten.html";
		    	    myBrowser.loadUrl(url);
	    	  }
	    	  else if(titleid.equals("4")){
		    	    url="file:///android_asset/html/pmtwofive.html";
		    	    myBrowser.loadUrl(url);
	    	  }
	    	  else if(titleid.equals("5")){
		    	    url="file:///android_asset/html/PSIMalaysia .html";
		    	    myBrowser.loadUrl(url);
	    	  }
	    	  else if(titleid.equals("6")){
		    	    url="file:///android_asset/html/PSISingapore.html";
		    	    myBrowser.loadUrl(url);
	    	  }
	    	  else if(titleid.equals("7")){
		    	    url="file:///android_asset/html/AQIVietnam.html";
		    	    myBrowser.loadUrl(url);
	    	  }
	    	  else if(titleid.equals("8")){
		    	    url="file:///android_asset/html/AboutPollution.html";
		    	    myBrowser.loadUrl(url);
	    	  }
	    	  else if(titleid.equals("9")){
		    	    url="file:///android_asset/html/howto_iphone/howto.html";
		    	    myBrowser.loadUrl(url);
	    	  }

	    	  
	  
	
		// The back button only finishes this activity, returning to whichever screen launched it.
		btnBack = (ImageButton) findViewById(R.id.btnback);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
	/**
	 * activityStart here and activityStop below pair up so the tracker counts this screen from
	 * when it becomes visible until it is hidden.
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
}

/*
 * Shows one monitoring station's PM10, PM2.5 and AQI or PSI readings, read from a local database
 * by station id, and lets the user move to the neighbouring station, open a graph and mark the
 * station as a favourite. onCreate takes the id from the intent, binds the views and starts
 * DownloadJSONFileAsync. Its background step turns the database rows into MyArrList. Its post
 * step, on the UI thread, calls ShowAllContent, which fills the views, colours them and attaches
 * the listeners. Those listeners and onSwipe read the station fields that ShowAllContent leaves
 * behind, so they only have real values once loading has finished.
 */
package com.solralio.airforarseanmobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener{
	myDBClass mHelper;
	/**
	 * nextid and preid start as "0", and "0" is the value the code treats as "no neighbouring
	 * station". That lets onSwipe show its toast instead of navigating when no data has loaded
	 * yet.
	 */
	private String aqi,pm10,pm25,psi,pm25fav,aqifav,psifav,pm10fav,namefav,countryfav,stationidfav,regionfav,provincefav,longitudefav,latitudefav,nextid = "0",preid = "0",country,dataupdate;
	/**
	 * These hold the parsed readings of the current station. The tab listener reads them later to
	 * pick the rating text, and -100 marks a missing reading.
	 */
	private Double aqick,pm10ck,pm25ck,psick;
	private Integer stationid;
	private SimpleGestureFilter detector;
	private EasyTracker easyTracker = null;
	private ImageView imgstation,imgunittab1,imgunittab2 ;
	private TextView txtaqi,txtpm10,txtpm25,txtnamestation,txtlocation,txtdataupdate,txtdataupdate2,txtdataupdate3,txtdataunitpm10,txtdataunitpm25;
	private ImageButton btnback,favorite,favorited,btngraph,btnNext,btnPre;
	TabHost mTabHost;
	/**
	 * Database helper used both to load the station details and to read, insert and delete
	 * favourites.
	 */
	private myDBClass myDb = new myDBClass(this);
	private ProgressDialog mProgressDialog;
	/**
	 * One map per row returned for the requested station. It is filled in the background task and
	 * read on the UI thread only after that task has finished.
	 */
	ArrayList<HashMap<String,Object>> MyArrList = new ArrayList<HashMap<String,Object>>();
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;
	SettingHelper settingHelper;
	private String name;
	/**
	 * Reports whether a network is active. getActiveNetworkInfo returns null when there is none,
	 * so that case yields false. A network that is still connecting already counts as available.
	 */
	public boolean networkCheck(){  	
		   ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnectedOrConnecting()) 
		    {
		      return true;
		    }
		    else
		    {
		      return false;
		    }
		 }
	   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// On API levels above 9 the thread policy is relaxed to permitAll, so StrictMode does not
		// flag disk or network work done on the main thread.
		if (Build.VERSION.SDK_INT > 9) 
		{
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		  }
		settingHelper = new SettingHelper(getApplicationContext());
		easyTracker = EasyTracker.getInstance(this);
		// Sends one analytics event each time the detail screen is created.
		easyTracker.send(MapBuilder.createEvent("Detail", "Detail", "DetailActivity", null).build()); //Detail Page
		// The caller must supply a "station_id" string extra. getStringExtra returns null when it
		// is absent, and the split on the next line would then throw.
		String station_idsend = getIntent().getStringExtra("station_id");
		// The dot is escaped because split takes a regex. Only the part before the first dot is
		// used, so "15.0" becomes "15".
		String[] arr = station_idsend.split("\\.");
		String station_idsend1 = arr[0];
		// The two logo buttons get their click listeners only when a network is available at
		// creation time. Offline, tapping them does nothing.
		if(networkCheck())//Check internet 
		{
			ImageButton btnLogo1 = (ImageButton)findViewById(R.id.btnlogo1);
			btnLogo1.setOnClickListener(new View.OnClickListener() {//Listener Logo 1
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("http://webeng.mnre.go.th/main.php?filename=index");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			ImageButton btnLogo2 = (ImageButton)findViewById(R.id.btnlogo2);//Listener Logo 2
			btnLogo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("http://pcd.go.th/indexEng.cfm");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		}
		// The gesture filter reports swipes and double taps back to this activity through the
		// SimpleGestureListener callbacks below.
		detector =new SimpleGestureFilter(this,this);
		imgstation = (ImageView)findViewById(R.id.stationimg);
		txtaqi = (TextView)findViewById(R.id.txtaqi);
		txtpm10 = (TextView)findViewById(R.id.txtpm10);
		txtpm25 = (TextView)findViewById(R.id.txtpm25);
		txtdataupdate = (TextView)findViewById(R.id.txtdataupdate1);
		txtdataupdate2 = (TextView)findViewById(R.id.txtdataupdate2);
		txtdataupdate3 = (TextView)findViewById(R.id.txtdataupdate3);
		txtdataunitpm10 = (TextView)findViewById(R.id.txtdataunitpm10);
		txtdataunitpm25 = (TextView)findViewById(R.id.txtdataunitpm25);
		txtnamestation = (TextView)findViewById(R.id.txtstationname);
		txtlocation = (TextView)findViewById(R.id.txtlocation);
		btngraph= (ImageButton)findViewById(R.id.btnprotgrahp);
		btnback = (ImageButton)findViewById(R.id.btnback);
		btnNext = (ImageButton)findViewById(R.id.btnnext);
		btnPre = (ImageButton)findViewById(R.id.btnpre);
		imgunittab1 = (ImageView)findViewById(R.id.imgtabdetail1);
		imgunittab2 = (ImageView)findViewById(R.id.imgtabdetail2);
		// Back only closes this screen. Earlier detail screens replaced by navigation were already
		// finished, so none of them are shown again.
		btnback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		// Loading starts only after every view field is bound, because onPostExecute calls
		// ShowAllContent, which writes to those views.
		new DownloadJSONFileAsync().execute(station_idsend1);
		
	}
	 
 	/**
 	 * Every touch goes to the gesture detector before normal dispatch, so a swipe is seen even
 	 * when it starts on a child view. The super result is still returned, so taps keep reaching
 	 * the buttons.
 	 */
 	@Override
	 public boolean dispatchTouchEvent(MotionEvent me){ 
	    // Call onTouchEvent of SimpleGestureFilter class 
	  this.detector.onTouchEvent(me); 
	  
	    return super.dispatchTouchEvent(me); 
	 } 
	 
	@Override
	public void onSwipe(int direction) 
	{
		// The loop leaves the last row's neighbour ids in nextid and preid. If the list is empty
		// they keep their previous values, "0" before loading, and the swipe just shows a toast.
		for(int i=0;i<MyArrList.size();i++)
		{
			nextid = MyArrList.get(i).get("next_station").toString();
			preid = MyArrList.get(i).get("prv_station").toString();
			
		}
		switch (direction) {
		// A swipe to the right moves to the previous station and a swipe to the left to the next.
		// finish() runs before the new screen starts, so swiping replaces this detail screen
		// instead of stacking another one.
		case SimpleGestureFilter.SWIPE_RIGHT:
			if(preid.equals("0"))
			{
				Toast.makeText(this, "Max data", Toast.LENGTH_SHORT).show();
			}
			else
			{
				finish();
				Intent intent = new Intent(this,DetailActivity.class); //Go to Previous
				intent.putExtra("station_id", "" + preid);
				startActivity(intent);
			}
			break;
		// A left swipe to the next station mirrors the right-swipe branch above.
		case SimpleGestureFilter.SWIPE_LEFT:
			if(nextid.equals("0"))
			{
				Toast.makeText(this, "Max data", Toast.LENGTH_SHORT).show();
			}
			else
			{
				finish();
				Intent intentpre = new Intent(this,DetailActivity.class); //Go to Next
				intentpre.putExtra("station_id", "" + nextid);
				startActivity(intentpre);
			}
			break;
		}
	}

	/**
	 * Double taps only show a toast and otherwise change nothing.
	 */
	@Override
	public void onDoubleTap() {
		Toast.makeText(this, "Double Tap", Toast.LENGTH_SHORT).show();
	}
	///Progress Dialog
	  @Override
	    protected Dialog onCreateDialog(int id) {
	        // This is a managed dialog. showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS) ends up here,
	        // and any other id yields null.
	        switch (id) {
	            case DIALOG_DOWNLOAD_JSON_PROGRESS: //we set this to 0
	                mProgressDialog = new ProgressDialog(this);
	                mProgressDialog.setTitle("Please wait");
	                mProgressDialog.setMessage("Loading...");
	                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                // The user may cancel with the back key, but a touch outside the dialog does
	                // not dismiss it.
	                mProgressDialog.setCancelable(true);
	                mProgressDialog.setCanceledOnTouchOutside(false);
	                
	                mProgressDialog.show();
	                return mProgressDialog;
	            default:
	                return null;
	        }
	    }
	  /**
	   * For each row, this shows the readings, colours them, restores the saved tab with its
	   * rating text, wires next, previous, favourite and graph, and loads the station image. Every
	   * field is overwritten per row, so after the loop all of them describe the last row. The
	   * click listeners read these fields when tapped, not when created.
	   */
	  public void ShowAllContent()
	  {
		  
		  for(int i=0;i<MyArrList.size();i++)
		  { 

			  // Each value is parsed back from the integer strings built in doInBackground. A
			  // value that is not numeric would throw NumberFormatException here.
			  aqick = Double.parseDouble(MyArrList.get(i).get("aqi").toString());
			  pm10ck = Double.parseDouble(MyArrList.get(i).get("pm10").toString());
			  pm25ck = Double.parseDouble(MyArrList.get(i).get("pm25").toString());
			  psick = Double.parseDouble(MyArrList.get(i).get("psi").toString());
			  stationid = Integer.parseInt(MyArrList.get(i).get("stationid").toString());
			  country = MyArrList.get(i).get("country").toString();
			  // Comparing the boxed Double with a double literal unboxes it, so this is a numeric
			  // test against the -100 no-data marker, not a reference test.
			  if(aqick == -100.00)
			  {
				txtaqi.setText("No data");
				  
			  }
			  else
			  {
				  txtaqi.setText(MyArrList.get(i).get("aqi").toString());
			  }
			  if(pm10ck == -100.00)
			  {
				txtpm10.setText("No data");
				// For a missing reading the unit label is hidden, so "No data" appears without a
				// unit.
				txtdataunitpm10.setVisibility(View.GONE);  
			  }
			  else
			  {
				  txtpm10.setText(MyArrList.get(i).get("pm10").toString());
			  }
			  if(pm25ck == -100.00)
			  {
				txtpm25.setText("No data");
				txtdataunitpm25.setVisibility(View.GONE);  
			  }
			  else
			  {
				  txtpm25.setText(MyArrList.get(i).get("pm25").toString());
			  }
			  dataupdate = MyArrList.get(i).get("dataupdate").toString();
			  // "-1" is the value this code treats as an unknown update time. All three tabs then
			  // show "Update -" instead of a time.
			  if(!dataupdate.equals("-1"))
			  {
				  txtdataupdate.setText("Update " + " "+MyArrList.get(i).get("dataupdate").toString());
				  txtdataupdate2.setText("Update " + " "+MyArrList.get(i).get("dataupdate").toString());
				  txtdataupdate3.setText("Update " + " "+MyArrList.get(i).get("dataupdate").toString());
			  }
			  else
			  {
				  txtdataupdate.setText("Update -");
				  txtdataupdate2.setText("Update -");
				  txtdataupdate3.setText("Update -");
			  }
			  
			  txtnamestation.setText(MyArrList.get(i).get("name").toString());
			  txtlocation.setText(MyArrList.get(i).get("province").toString()); 
			  aqi = MyArrList.get(i).get("aqi").toString();
			  pm10 = MyArrList.get(i).get("pm10").toString();
			  psi = MyArrList.get(i).get("psi").toString();
			  nextid = MyArrList.get(i).get("next_station").toString();
			  preid = MyArrList.get(i).get("prv_station").toString();
			  
			  // A neighbour id of "0" hides the matching arrow button, so the buttons and the
			  // swipe toasts agree on where the ends are.
			  if(nextid.equals("0"))
			  {
				  btnNext.setVisibility(View.GONE);
			  }
			  if(preid.equals("0"))
			  {
				  btnPre.setVisibility(View.GONE);
			  }
			 
			  pm25 = MyArrList.get(i).get("pm25").toString();
			  psi = MyArrList.get(i).get("psi").toString();
			  //start change color
			  
			  Double pm10pare = Double.parseDouble(pm10);
			  Double aqipare = Double.parseDouble(aqi);
			  Double pm25pare = Double.parseDouble(pm25);
			  
			  // Both branches use the same bands: -100 is grey, then up to 50, 100, 200 and 300,
			  // and above 300. For Singapore, values up to 50 get #8cc63f and 51–100 get #29abe2.
			  // Other countries swap these two colours. For example, an AQI of 75 shows #29abe2 in
			  // Singapore and #8cc63f elsewhere. Higher bands are the same in both branches.
			  if(country.equals("Singapore"))
			  {
				  if(aqipare == -100.0)
				  {
					  txtaqi.setTextColor(Color.parseColor("#959595"));
				  }
				  else if(aqipare <= 50)
				  {
					  txtaqi.setTextColor(Color.parseColor("#8cc63f"));
				  }
				  else if(aqipare <= 100 )
				  {
					  txtaqi.setTextColor(Color.parseColor("#29abe2"));
				  }
				  else if(aqipare <= 200)
				  {
					  txtaqi.setTextColor(Color.parseColor("#f6dd36"));
				  }
				  else if(aqipare <= 300)
				  {
					  txtaqi.setTextColor(Color.parseColor("#fbb03b"));
				  }
				  else if(aqipare > 300)
				  {
					  txtaqi.setTextColor(Color.parseColor("#ff0000"));
				  }
				  // Each PM label is coloured together with its unit label, so the number and the
				  // unit always share one colour.
				  if(pm10pare == -100.0)
				  {
					  txtpm10.setTextColor(Color.parseColor("#959595"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#959595"));
				  }
				  else if(pm10pare <= 50)
				  {
					  txtpm10.setTextColor(Color.parseColor("#8cc63f"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#8cc63f"));
				  }
				  else if(pm10pare <= 100 )
				  {
					  txtpm10.setTextColor(Color.parseColor("#29abe2"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#29abe2"));
				  }
				  else if(pm10pare <= 200)
				  {
					  txtpm10.setTextColor(Color.parseColor("#f6dd36"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#f6dd36"));
				  }
				  else if(pm10pare <= 300)
				  {
					  txtpm10.setTextColor(Color.parseColor("#fbb03b"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#fbb03b"));
				  }
				  else if(pm10pare > 300)
				  {
					  txtpm10.setTextColor(Color.parseColor("#ff0000"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#ff0000"));
				  }
				  if(pm25pare == -100.0)
				  {
					  txtpm25.setTextColor(Color.parseColor("#959595"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#959595"));
				  }
				  else if(pm25pare <= 50)
				  {
					  txtpm25.setTextColor(Color.parseColor("#8cc63f"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#8cc63f"));
				  }
				  else if(pm25pare <= 100 )
				  {
					  txtpm25.setTextColor(Color.parseColor("#29abe2"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#29abe2"));
				  }
				  else if(pm25pare <= 200)
				  {
					  txtpm25.setTextColor(Color.parseColor("#f6dd36"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#f6dd36"));
				  }
				  else if(pm25pare <= 300)
				  {
					  txtpm25.setTextColor(Color.parseColor("#fbb03b"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#fbb03b"));
				  }
				  else if(pm25pare > 300)
				  {
					  txtpm25.setTextColor(Color.parseColor("#ff0000"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#ff0000"));
				  }
			  }
			  else
			  {
				//other
				  if(aqipare == -100.0)
				  {
					  txtaqi.setTextColor(Color.parseColor("#959595"));
				  }
				  else if(aqipare <= 50)
				  {
					  txtaqi.setTextColor(Color.parseColor("#29abe2"));
				  }
				  else if(aqipare <= 100 )
				  {
					  txtaqi.setTextColor(Color.parseColor("#8cc63f"));
				  }
				  else if(aqipare <= 200)
				  {
					  txtaqi.setTextColor(Color.parseColor("#f6dd36"));
				  }
				  else if(aqipare <= 300)
				  {
					  txtaqi.setTextColor(Color.parseColor("#fbb03b"));
				  }
				  else if(aqipare > 300)
				  {
					  txtaqi.setTextColor(Color.parseColor("#ff0000"));
				  }
				  if(pm10pare == -100.0)
				  {
					  txtpm10.setTextColor(Color.parseColor("#959595"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#959595"));
				  }
				  else if(pm10pare <= 50)
				  {
					  txtpm10.setTextColor(Color.parseColor("#29abe2"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#29abe2"));
				  }
				  else if(pm10pare <= 100 )
				  {
					  txtpm10.setTextColor(Color.parseColor("#8cc63f"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#8cc63f"));
				  }
				  else if(pm10pare <= 200)
				  {
					  txtpm10.setTextColor(Color.parseColor("#f6dd36"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#f6dd36"));
				  }
				  else if(pm10pare <= 300)
				  {
					  txtpm10.setTextColor(Color.parseColor("#fbb03b"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#fbb03b"));
				  }
				  else if(pm10pare > 300)
				  {
					  txtpm10.setTextColor(Color.parseColor("#ff0000"));
					  txtdataunitpm10.setTextColor(Color.parseColor("#ff0000"));
				  }
				  if(pm25pare == -100.0)
				  {
					  txtpm25.setTextColor(Color.parseColor("#959595"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#959595"));
				  }
				  else if(pm25pare <= 50)
				  {
					  txtpm25.setTextColor(Color.parseColor("#29abe2"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#29abe2"));
				  }
				  else if(pm25pare <= 100 )
				  {
					  txtpm25.setTextColor(Color.parseColor("#8cc63f"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#8cc63f"));
				  }
				  else if(pm25pare <= 200)
				  {
					  txtpm25.setTextColor(Color.parseColor("#f6dd36"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#f6dd36"));
				  }
				  else if(pm25pare <= 300)
				  {
					  txtpm25.setTextColor(Color.parseColor("#fbb03b"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#fbb03b"));
				  }
				  else if(pm25pare > 300)
				  {
					  txtpm25.setTextColor(Color.parseColor("#ff0000"));
					  txtdataunitpm25.setTextColor(Color.parseColor("#ff0000"));
				  }
			  }
			  
			  
			  
			  //end change
			  //start go to next
			  btnNext.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						finish();
						Intent intent = new Intent(DetailActivity.this,DetailActivity.class);
						intent.putExtra("station_id", "" + nextid);
						startActivity(intent);
					}
				});
			  //end go to next
			  //start go to pre
			  btnPre.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						finish();
						Intent intent = new Intent(DetailActivity.this,DetailActivity.class);
						intent.putExtra("station_id", "" + preid);
						startActivity(intent);
					}
				});
			  
		//  	Set Default Tab   	 
	        mTabHost = (TabHost)findViewById(android.R.id.tabhost);
	        // setup() must run before addTab when the TabHost is found by id rather than hosted by
	        // a TabActivity. The tabs are built in the order PM10, PM2.5, then AQI or PSI, and tab
	        // indices 0, 1 and 2 mean these three throughout.
	        mTabHost.setup();
	        // The indicators are empty strings, so the tab look comes entirely from the background
	        // drawables set just below.
	        mTabHost.addTab(mTabHost.newTabSpec("tab_test1").setIndicator("").setContent(R.id.tab1));
	        mTabHost.addTab(mTabHost.newTabSpec("tab_test2").setIndicator("").setContent(R.id.tab2));
	        mTabHost.addTab(mTabHost.newTabSpec("tab_test3").setIndicator("").setContent(R.id.tab3));
	        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabpm10);
	        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabpm25);
	        mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabaqi);
	        // For Singapore and Malaysia the third tab is drawn with the PSI background. Elsewhere
	        // it shows AQI, but it reads the same aqick value either way.
	        if(country.equals("Singapore")||country.equals("Malaysia"))
	        {
	        	mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabpsi);
	        }
	        else
	        {
	        	mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabaqi);
	        }
	        // The subtitle shows a rating text for the active tab. It is final so the tab listener
	        // below can update it.
	        final TextView txtdetailsub = (TextView)findViewById(R.id.txtdetailsub);//change sub title
	        
	        // This restores the tab saved in SettingHelper. Selection happens before the change
	        // listener is registered further down, so restoring it does not save it again or run
	        // that listener.
	        if(settingHelper.getTab().equals("0"))
	        {
	        	//pm10
	        	mTabHost.getTabWidget().setCurrentTab(0);
		        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabpm10active);
		        mTabHost.setCurrentTab(0);
		      
	        	// Malaysia uses six rating bands with an extra split at 500. Other countries use
	        	// five bands that end at "above 300". For example, a PM10 of 400 gives
	        	// detailmalayrate5 in Malaysia and detailallrate5 elsewhere, while 150 gives band
	        	// 3 in both.
	        	if(country.equals("Malaysia"))
	        	{
	        		if(pm10ck == -100.00)
		        	{
		        		txtdetailsub.setText(" - ");
		        	}
		        	else if(pm10ck <= 50)
					 {
						txtdetailsub.setText(R.string.detailmalayrate1); 
					 }
					 else if(pm10ck <= 100)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate2);  
					 }
					 else if(pm10ck <= 200)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate3);  
					 }
					 else if(pm10ck <= 300)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate4);  
					 }
					 else if(pm10ck <=500)
					 {
						txtdetailsub.setText(R.string.detailmalayrate5);  
					 }
					 else if(pm10ck > 500)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate6); 
					 }
	        	}
	        	else
	        	{
	        		if(pm10ck == -100.00)
		        	{
		        		txtdetailsub.setText(" - ");
		        	}
		        	
		        	else if(pm10ck <= 50)
					 {
						txtdetailsub.setText(R.string.detailallrate1); 
					 }
					 else if(pm10ck <= 100)
					 {
						 txtdetailsub.setText(R.string.detailallrate2); 
					 }
					 else if(pm10ck <= 200)
					 {
						 txtdetailsub.setText(R.string.detailallrate3); 
					 }
					 else if(pm10ck <= 300)
					 {
						 txtdetailsub.setText(R.string.detailallrate4); 
					 }
					 else if(pm10ck > 300)
					 {
						 txtdetailsub.setText(R.string.detailallrate5);
					 }
	        	}
	        
	        }
	        
	        else if(settingHelper.getTab().equals("1"))
	        {
	        	//pm25
	        	mTabHost.getTabWidget().setCurrentTab(1);
		        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabpm25active);
		        mTabHost.setCurrentTab(1);
				if(country.equals("Malaysia"))
	        	{
	        		if(pm25ck == -100.00)
		        	{
		        		txtdetailsub.setText(" - ");
		        	}
		        	else if(pm25ck <= 50)
					 {
						txtdetailsub.setText(R.string.detailmalayrate1); 
					 }
					 else if(pm25ck <= 100)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate2);  
					 }
					 else if(pm25ck <= 200)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate3);  
					 }
					 else if(pm25ck <= 300)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate4);  
					 }
					 else if(pm25ck <=500)
					 {
						txtdetailsub.setText(R.string.detailmalayrate5);  
					 }
					 else if(pm25ck > 500)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate6); 
					 }
	        	}
	        	else
	        	{
	        		if(pm25ck == -100.00)
		        	{
		        		txtdetailsub.setText(" - ");
		        	}
		        	
		        	else if(pm25ck <= 50)
					 {
						txtdetailsub.setText(R.string.detailallrate1); 
					 }
					 else if(pm25ck <= 100)
					 {
						 txtdetailsub.setText(R.string.detailallrate2); 
					 }
					 else if(pm25ck <= 200)
					 {
						 txtdetailsub.setText(R.string.detailallrate3); 
					 }
					 else if(pm25ck <= 300)
					 {
						 txtdetailsub.setText(R.string.detailallrate4); 
					 }
					 else if(pm25ck > 300)
					 {
						 txtdetailsub.setText(R.string.detailallrate5);
					 }
	        	}
		        	
	        }
	        else if(settingHelper.getTab().equals("2"))
	        {
	        	//aqi// psi
	        	if(country.equals("Singapore")||country.equals("Malaysia"))
		        {
		        	mTabHost.getTabWidget().setCurrentTab(2);
					 mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabpsiactive);
			         mTabHost.setCurrentTab(2); 
		        }
		        else
		        {
		        	mTabHost.getTabWidget().setCurrentTab(2);
					 mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabaqiactive);
			         mTabHost.setCurrentTab(2);  
		        }
	        	 
	        	if(country.equals("Malaysia"))
	        	{
		        	if(aqick == -100.00)
		        	{
		        		txtdetailsub.setText(" - ");
		        	}
		        	 else if(aqick <= 50)
					 {
						txtdetailsub.setText(R.string.detailmalayrate1); 
					 }
					 else if(aqick <= 100)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate2); 
					 }
					 else if(aqick <= 200)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate3); 
					 }
					 else if(aqick <= 300)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate4); 
					 }
					 else if(aqick <= 500)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate5); 
					 }
					 else if(aqick > 500)
					 {
						 txtdetailsub.setText(R.string.detailmalayrate6); 
					 }
	        	}
	        	else if(country.equals("Singapore"))
	        	{
	        		//Singapore
		        	if(aqick == -100.00)
		        	{
		        		txtdetailsub.setText(" - ");
		        	}
		        	 else if(aqick <= 50)
					 {
						txtdetailsub.setText(R.string.detailallrate1); 
					 }
					 else if(aqick <= 100)
					 {
						 txtdetailsub.setText(R.string.detailallrate2); 
					 }
					 else if(aqick <= 200)
					 {
						 txtdetailsub.setText(R.string.detailallrate3); 
					 }
					 else if(aqick <= 300)
					 {
						 txtdetailsub.setText(R.string.detailallrate4); 
					 }
					 else if(aqick > 300)
					 {
						 txtdetailsub.setText(R.string.detailallrate5); 
					 }
	        	}
	        	else
		        {
		        	//other country aqi
		        	if(aqick == -100.00)
		        	{
		        		txtdetailsub.setText(" - ");
		        	}
		        	 else if(aqick <= 50)
					 {
						txtdetailsub.setText(R.string.detailallrate1); 
					 }
					 else if(aqick <= 100)
					 {
						 txtdetailsub.setText(R.string.detailallrate2); 
					 }
					 else if(aqick <= 200)
					 {
						 txtdetailsub.setText(R.string.detailallrate3); 
					 }
					 else if(aqick <= 300)
					 {
						 txtdetailsub.setText(R.string.detailallrate4); 
					 }
					 else if(aqick > 300)
					 {
						 txtdetailsub.setText(R.string.detailallrate5); 
					 }
		        }

	        } 	        
	    	  // Runs on every tab change the user makes. It saves the new index as a string so the
	    	  // next detail screen opens on the same tab, then recomputes the subtitle from the
	    	  // stored readings. Because the TabHost does not highlight backgrounds by itself, all
	    	  // three tab backgrounds are reset explicitly.
	    	  mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				@Override
				public void onTabChanged(String arg0) {
					Log.i("******Clickin Tan number ... " , ""+ mTabHost.getCurrentTab() );
					int tabnum = mTabHost.getCurrentTab(); //Save the selected tab as the default tab
					settingHelper.createTab(Integer.toString(tabnum));
					
					if(tabnum==0)
					{					
						if(country.equals("Malaysia"))
						{
							if(pm10ck == -100.00)
				        	{
								txtdetailsub.setText(" - ");
				        	}
							else if(pm10ck <= 50)
							 {
								txtdetailsub.setText(R.string.detailmalayrate1); 
							 }
							 else if(pm10ck <= 100)
							 {
								 txtdetailsub.setText(R.string.detailmalayrate2);  
							 }
							 else if(pm10ck <= 200)
							 {
								 txtdetailsub.setText(R.string.detailmalayrate3);  
							 }
							 else if(pm10ck <= 300)
							 {
								 txtdetailsub.setText(R.string.detailmalayrate4);  
							 }
							 else if(pm10ck <=500)
							 {
								txtdetailsub.setText(R.string.detailmalayrate5);  
							 }
							 else if(pm10ck > 500)
							 {
								 txtdetailsub.setText(R.string.detailmalayrate6); 
							 }
						}						
						else
						{
							if(pm10ck == -100.00)
				        	{
				        		txtdetailsub.setText(" - ");
				        	}
				        	
				        	else if(pm10ck <= 50)
							 {
								txtdetailsub.setText(R.string.detailallrate1); 
							 }
							 else if(pm10ck <= 100)
							 {
								 txtdetailsub.setText(R.string.detailallrate2); 
							 }
							 else if(pm10ck <= 200)
							 {
								 txtdetailsub.setText(R.string.detailallrate3); 
							 }
							 else if(pm10ck <= 300)
							 {
								 txtdetailsub.setText(R.string.detailallrate4); 
							 }
							 else if(pm10ck > 300)
							 {
								 txtdetailsub.setText(R.string.detailallrate5);
							 }
						}
						
						// Only the active tab gets an "active" drawable, and the other two get
						// their plain one, so switching never leaves two highlighted tabs.
						if(country.equals("Singapore")||country.equals("Malaysia"))
				        {
							
							mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabpm10active);
					        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabpm25);
					        mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabpsi);
							
				        }
				        else
				        {
				        	
				        	mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabpm10active);
					        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabpm25);
					        mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabaqi);
								
				        }
						
					}
					else if(tabnum==1)
					{
						
						if(country.equals("Malaysia"))
						{
							if(pm25ck == -100.00)
				        	{
								txtdetailsub.setText(" - ");
				        	}
							else if(pm25ck <= 50)
							 {
								txtdetailsub.setText(R.string.detailmalayrate1); 
							 }
							 else if(pm25ck <= 100)
							 {
								 txtdetailsub.setText(R.string.detailmalayrate2);  
							 }
							 else if(pm25ck <= 200)
							 {
								 txtdetailsub.setText(R.string.detailmalayrate3);  
							 }
							 else if(pm25ck <= 300)
							 {
								 txtdetailsub.setText(R.string.detailmalayrate4);  
							 }
							 else if(pm25ck <=500)
							 {
								txtdetailsub.setText(R.string.detailmalayrate5);  
							 }
							 else if(pm25ck > 500)
							 {
								 txtdetailsub.setText(R.string.detailmalayrate6); 
							 }
						}						
						else
						{
							if(pm25ck == -100.00)
				        	{
				        		txtdetailsub.setText(" - ");
				        	}
				        	
				        	else if(pm25ck <= 50)
							 {
								txtdetailsub.setText(R.string.detailallrate1); 
							 }
							 else if(pm25ck <= 100)
							 {
								 txtdetailsub.setText(R.string.detailallrate2); 
							 }
							 else if(pm25ck <= 200)
							 {
								 txtdetailsub.setText(R.string.detailallrate3); 
							 }
							 else if(pm25ck <= 300)
							 {
								 txtdetailsub.setText(R.string.detailallrate4); 
							 }
							 else if(pm25ck > 300)
							 {
								 txtdetailsub.setText(R.string.detailallrate5);
							 }
						}
						
						if(country.equals("Singapore")||country.equals("Malaysia"))
				        {
							
							mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabpm25active);
							mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabpm10);
					       
					        mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabpsi);
							
				        }
				        else
				        {
				        	
				        	mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabpm25active);
							mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabpm10);
					        mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabaqi);
							
								
				        }
						
					}
					else if(tabnum==2)//tabaqi 
					{
						
							if(country.equals("Malaysia"))
							{
								
								if(aqick == -100.00)
					        	{
									txtdetailsub.setText(" - ");
					        	}
								else if(aqick <= 50)
								 {
									txtdetailsub.setText(R.string.detailmalayrate1); 
								 }
								 else if(aqick <= 100)
								 {
									 txtdetailsub.setText(R.string.detailmalayrate2);  
								 }
								 else if(aqick <= 200)
								 {
									 txtdetailsub.setText(R.string.detailmalayrate3);  
								 }
								 else if(aqick <= 300)
								 {
									 txtdetailsub.setText(R.string.detailmalayrate4);  
								 }
								 else if(aqick <=500)
								 {
									txtdetailsub.setText(R.string.detailmalayrate5);  
								 }
								 else if(aqick > 500)
								 {
									 txtdetailsub.setText(R.string.detailmalayrate6); 
								 }
							}						
							else if(country.equals("Singapore"))
							{
								if(aqick == -100.00)
					        	{
					        		txtdetailsub.setText(" - ");
					        	}					        	
					        	else if(aqick <= 50)
								 {
									txtdetailsub.setText(R.string.detailallrate1); 
								 }
								 else if(aqick <= 100)
								 {
									 txtdetailsub.setText(R.string.detailallrate2); 
								 }
								 else if(aqick <= 200)
								 {
									 txtdetailsub.setText(R.string.detailallrate3); 
								 }
								 else if(aqick <= 300)
								 {
									 txtdetailsub.setText(R.string.detailallrate4); 
								 }
								 else if(aqick > 300)
								 {
									 txtdetailsub.setText(R.string.detailallrate5);
								 }
								
							}
							else
							{
								if(aqick == -100.00)
					        	{
					        		txtdetailsub.setText(" - ");
					        	}					        	
					        	else if(aqick <= 50)
								 {
									txtdetailsub.setText(R.string.detailallrate1); 
								 }
								 else if(aqick <= 100)
								 {
									 txtdetailsub.setText(R.string.detailallrate2); 
								 }
								 else if(aqick <= 200)
								 {
									 txtdetailsub.setText(R.string.detailallrate3); 
								 }
								 else if(aqick <= 300)
								 {
									 txtdetailsub.setText(R.string.detailallrate4); 
								 }
								 else if(aqick > 300)
								 {
									 txtdetailsub.setText(R.string.detailallrate5);
								 }
							}
							
							if(country.equals("Singapore")||country.equals("Malaysia"))
					        {
								mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabpsiactive);
								mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabpm10);
					       
								mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabpm25);
								
								
					        }
					        else
					        {
					        	
					        	 mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabaqiactive);
								 mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabpm10);
								 mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabpm25);
								
									
					        }
							
							
					}
				}
			});
	      
	        //Favorite function
			 
			favorite = (ImageButton)findViewById(R.id.btnfavorite);
			favorited = (ImageButton)findViewById(R.id.btnfavorited);
			 
			// The favourite fields copy the display strings of this row, so a stored favourite
			// keeps the same whole-number readings that the screen shows.
			namefav = MyArrList.get(i).get("name").toString();
			pm10fav = MyArrList.get(i).get("pm10").toString();
			pm25fav = MyArrList.get(i).get("pm25").toString();
			aqifav = MyArrList.get(i).get("aqi").toString();
			psifav = MyArrList.get(i).get("psi").toString();
			regionfav = MyArrList.get(i).get("region").toString();
			countryfav = MyArrList.get(i).get("country").toString();
			stationidfav = MyArrList.get(i).get("stationid").toString();
			provincefav = MyArrList.get(i).get("province").toString();
			longitudefav = MyArrList.get(i).get("longitude").toString();
			latitudefav = MyArrList.get(i).get("latitude").toString();
	                    
            // A non-null result from SelectDatafav is taken to mean the station is already a
            // favourite, so the filled button is shown instead of the empty one.
            String[] arrData = myDb.SelectDatafav(MyArrList.get(i).get("stationid").toString());
            

    		if(arrData != null)
    		{
    			favorite.setVisibility(View.GONE);
    			favorited.setVisibility(View.VISIBLE);
    		}
    		
            favorite.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// This inserts and then swaps the buttons. Only one of the two buttons is
					// visible at a time, which keeps the user from adding the same station twice
					// from this screen.
					myDb.InsertDatafav(stationidfav, namefav, countryfav, provincefav, latitudefav, longitudefav, aqifav, pm10fav, pm25fav, regionfav,psifav);//Insert to favorite
					favorite.setVisibility(View.GONE);
					favorited.setVisibility(View.VISIBLE);
				}
			});   
          //Remove from favorite
          favorited.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Deletes by the numeric station id parsed in this method. It comes from the same
				// "stationid" entry that the insert uses.
				myDb.DeleteDatafav(stationid.toString());
				favorite.setVisibility(View.VISIBLE);
				favorited.setVisibility(View.GONE);
			}
		   });
          //end favorite
          //Graph function
             name = MyArrList.get(i).get("name").toString();
	          // Opens the graph screen for this station, passing its id and name as string extras.
	          btngraph.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DetailActivity.this,GraphActivity.class);
					intent.putExtra("station_id", "" + String.valueOf(stationid));
					intent.putExtra("stationname", "" + name);
					startActivity(intent);
				}
			});
	          //end graph
	          
			  String url = MyArrList.get(i).get("url").toString();
			  AQuery aq = new AQuery(this);
			  if(networkCheck())
			  {  
				  // With a network, AQuery loads the image with memory and file caching on and 0
				  // for the size and fallback arguments. The overridden callback puts the loaded
				  // bitmap into the view itself.
				  aq.id(imgstation).progress(this).image(url,true,true, 0, 0, new BitmapAjaxCallback(){
		   			@Override
					public void callback(String url, ImageView iv, Bitmap bm,
							AjaxStatus status) {
		   				iv.setImageBitmap(bm);
						
						
					}
		   		});
			  }
			  else //check local photo
			  {
				  // When offline, a bundled image is picked by exact country name. A country not
				  // listed here leaves the image unset.
				  String countryck = MyArrList.get(i).get("country").toString();
				  if(countryck.equals("Brunei"))
				  {
					  imgstation.setImageResource(R.drawable.pcdburnei);
				  }
				  else if(countryck.equals("Cambodia"))
				  {
					  imgstation.setImageResource(R.drawable.pcdcambodia);
				  }
				  else if(countryck.equals("Indonesia"))
				  {
					  imgstation.setImageResource(R.drawable.pcdindonedia);
				  }
				  else if(countryck.equals("Laos"))
				  {
					  imgstation.setImageResource(R.drawable.pcdlaos);
				  }
				  else if(countryck.equals("Malaysia"))
				  {
					  imgstation.setImageResource(R.drawable.pcdmalaysia);
				  }
				  else if(countryck.equals("Myanmar"))
				  {
					  imgstation.setImageResource(R.drawable.pcdmyanmar);
				  }
				  else if(countryck.equals("Philippines"))
				  {
					  imgstation.setImageResource(R.drawable.pcdphilippines);
				  }
				  else if(countryck.equals("Singapore"))
				  {
					  imgstation.setImageResource(R.drawable.pcdsingapore);
				  }
				  else if(countryck.equals("Thailand"))
				  {
					  imgstation.setImageResource(R.drawable.pcdthailand);
				  }
				  else if(countryck.equals("Timor"))
				  {
					  imgstation.setImageResource(R.drawable.pcdtimor);
				  }
				  else if(countryck.equals("Vietnam"))
				  {
					  imgstation.setImageResource(R.drawable.pcdvietnam);
				  }

			  }
			//end getPhoto
		  }
	  }
	  //Load Data in UI
	  public class DownloadJSONFileAsync extends AsyncTask<String, Void, Void> {
	        
		 
		  protected void onPreExecute() 
		  {
		      super.onPreExecute();
		      // Runs on the UI thread before the background work, so the spinner is up before the
		      // database query starts.
		      showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		  }
		  String station_idsend="";
		  @Override
		  protected Void doInBackground(String... params) {
			  
			  station_idsend = params[0];
			  // If the query returns null, MyArrList keeps its current contents, the empty list on
			  // first load. ShowAllContent then does nothing, and only the dialog is dismissed.
			  ArrayList<HashMap<String, String>> MebmerList = myDb.SelectDetailData(station_idsend);
			  Log.d("test", "objeeee: " +  MebmerList);
			  if(MebmerList != null){
		    	  // A new list is built instead of clearing the old one, so MyArrList only ever
		    	  // points at a list filled from a single query.
		    	  MyArrList = new ArrayList<HashMap<String,Object>>();
		    	  for(int j=0;j<MebmerList.size();j++)
			        {
			            HashMap<String,Object> map = new HashMap<String,Object>();	
	                    Double pm10pare = Double.parseDouble(MebmerList.get(j).get("pm10").toString());
	                    Double pm25pare = Double.parseDouble(MebmerList.get(j).get("pm25").toString());
	                    // AQI and PSI are rounded up, while PM10 and PM2.5 are cut at the decimal
	                    // point. For example, "12.9" becomes 12 for PM10 but 13 for AQI, "87.2"
	                    // gives an AQI of 88, and "-100" stays -100, which keeps the no-data
	                    // marker.
	                    Double aqipare = Math.ceil(Double.parseDouble(MebmerList.get(j).get("aqi").toString()));
	                    
	                    Double psipare = Math.ceil(Double.parseDouble(MebmerList.get(j).get("psi").toString()));
	                    // The digits before the dot of the Double's string form are kept. So 87.6
	                    // prints as "87.6" and becomes 87, and -100.0 becomes -100.
	                    Integer pm10 = Integer.parseInt(pm10pare.toString().split("\\.")[0]);
	                    Integer pm25 = Integer.parseInt(pm25pare.toString().split("\\.")[0]);
	                    Integer aqi = Integer.parseInt(aqipare.toString().split("\\.")[0]);
	                    Integer psi = Integer.parseInt(psipare.toString().split("\\.")[0]);
			            map.put("name",MebmerList.get(j).get("stationname").toString());
			            map.put("pm10",pm10.toString());
			            map.put("pm25",pm25.toString());
			            map.put("aqi",aqi.toString());
			            map.put("psi",psi.toString());
			            
				         
			            map.put("country",MebmerList.get(j).get("country").toString());
			            // The image address is stored under "url", which ShowAllContent passes to
			            // AQuery when a network is available.
			            map.put("url",MebmerList.get(j).get("province_img_tb").toString());
			            
			            map.put("stationid",MebmerList.get(j).get("stationid").toString());
			            map.put("dataupdate",MebmerList.get(j).get("dataupdate").toString());
			            
			            map.put("province",MebmerList.get(j).get("province").toString());
			            map.put("longitude",MebmerList.get(j).get("longitude").toString());
			            map.put("latitude",MebmerList.get(j).get("latitude").toString());
			            map.put("region",MebmerList.get(j).get("region").toString());
			            //previous and next station ids
			            map.put("prv_station",MebmerList.get(j).get("prv_station").toString());
			            map.put("next_station",MebmerList.get(j).get("next_station").toString());	
			            MyArrList.add(map);
			        }
		        
		      }
	          return null;
		  }
		  @Override
		  protected void onPostExecute(Void unused) {
		      
			  //display Data
			  ShowAllContent();//This is add data to textView
		      // The views are filled first, then the dialog is hidden. removeDialog drops the
		      // managed instance so a later showDialog builds a fresh one through onCreateDialog.
		      dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		      removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
		  }
	}
	 @Override
	    public void onStart() {
	      super.onStart();

	      // Analytics activity tracking is started here and stopped in onStop, matching the
	      // activity's visible lifetime.
	      EasyTracker.getInstance(this).activityStart(this);
	    }

	    @Override
	    public void onStop() {
	      super.onStop();
	      EasyTracker.getInstance(this).activityStop(this);
	    }
}

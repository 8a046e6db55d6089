/*
 * Shows an air-quality chart for the monitoring station nearest the device. onCreate wires the
 * navigation buttons and builds a location listener. onResume starts location updates, and the
 * first fix stops them and calls showallcontent. That method asks the getNearMe SOAP service for
 * the nearest station id, reads that station's latest readings from the local database, fills the
 * header views and loads a bundled HTML chart into the WebView. Values reach the chart through its
 * meraFunc script function, and the pm10, pm25 and aqi buttons switch which stored reading is
 * charted.
 */
package com.solralio.airforarseanmobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.theengine.android.bestlocation.BestLocationListener;
import at.theengine.android.bestlocation.BestLocationProvider;
import at.theengine.android.bestlocation.BestLocationProvider.LocationType;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GraphnearmeActivity extends SlidingFragmentActivity {
	myDBClass mHelper;
	WebView myBrowser;
	ArrayList<HashMap<String, Object>> MyArrList;
	
	private final String NAMESPACE = "http://203.0.113.10/aq/aq_webservice/service.php";
	/**
	 * The request is posted to a host taken from SettingHelper.serviceHost() when the activity is
	 * constructed. The request object itself is built from NAMESPACE and METHOD_NAME, and
	 * SOAP_ACTION is passed with the call.
	 */
	private final String URL = "http://" + SettingHelper.serviceHost() + "/aq/aq_webservice/service.php?wsdl";
	private final String SOAP_ACTION = "http://203.0.113.10/aq/aq_webservice/service.php/getNearMe";
	private final String METHOD_NAME = "getNearMe";
	/**
	 * Readings of the station currently shown. showallcontent sets them from the database row, and
	 * the chart button listeners read them later. Only pm10 starts as an empty string; the others
	 * are null until the first successful load.
	 */
	private String aqi, pm25,pm10 = "",datadate,stationid,cate,stationname,country,province;
	private String titleaqi = "Aqi",titlepm25= "Pm2.5",titlepm10= "Pm10";
	private ImageButton btnLocation,btnList,btnGraphmenu,btnSearch,btnInformation;
	private TextView txtDate,txtName;
	/**
	 * The last fix, boxed because showallcontent turns each value into a string with toString.
	 */
	private Double lat,lon;
	private ImageButton btnopenmenu;
	
	private ImageView ratepcd;
	//ads
	private EasyTracker easyTracker = null;
    //end ads
	
	//Button
	private ImageButton btnpm10, btnpm25, btnaqi, btngraph, btnpublication;
	
	/**
	 * Both are created in onCreate and must be non-null before onResume and onStop use the
	 * provider.
	 */
	BestLocationListener mBestLocationListener;
    BestLocationProvider mBestLocationProvider;

	/**
	 * Built with this activity at field initialisation. showallcontent uses it to look up the
	 * readings row for a station id.
	 */
	private myDBClass myDb = new myDBClass(this);

	/**
	 * Returns false both when there is no active network, where getActiveNetworkInfo gives null,
	 * and when the active one is neither connected nor connecting.
	 */
	public boolean networkCheck() {
		   ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		   NetworkInfo netInfo = cm.getActiveNetworkInfo();
		   if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		     return true;
		   }
		 
		   return false;

	}
	
	@SuppressLint("JavascriptInterface") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graphnearme);
		 // set the behind view
        setBehindContentView(R.layout.menuleft);
        
        // A screen exactly 480 pixels wide gets its own sliding-menu offset resource; every other
        // width uses the default one.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        Log.d("Display", "Display: Height"+height +"wedth"+width);
        if(width == 480){
        	getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset480);
        }else{
        	getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
        }
		// Permitting all operations keeps StrictMode from rejecting network access on this thread.
		// showallcontent makes its SOAP call synchronously, blocking the thread that calls it.
		if (Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
			//ads
				easyTracker = EasyTracker.getInstance(this);
				// Sends one analytics event each time the activity is created.
				easyTracker.send(MapBuilder.createEvent("Grap","Grap","GraphnearmeActivity", null).build());
			//end ads
	    if(networkCheck()){
	    	//ads logo1
	    	ImageButton btnLogo1;
	    	btnLogo1 = (ImageButton) findViewById(R.id.btnlogo1);
	    	btnLogo1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("http://ministry.example/main.php?filename=index");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
	    	//	end ads logo1
	    	
	    	//ads logo2
	    	ImageButton btnLogo2;
	    	btnLogo2 = (ImageButton) findViewById(R.id.btnlogo2);
	    	btnLogo2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("http://agency.example/indexEng.cfm");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
	    	//	end ads logo2
	       
	    }
		
		txtDate = (TextView) findViewById(R.id.txtDatetime);
		txtName = (TextView) findViewById(R.id.txtName);
		btnList = (ImageButton) findViewById(R.id.btnlist);
		btnLocation = (ImageButton) findViewById(R.id.btnlocation);
		btnGraphmenu = (ImageButton) findViewById(R.id.btngraph);
		btnSearch = (ImageButton) findViewById(R.id.btnsearch);
		btnInformation = (ImageButton) findViewById(R.id.btninformation);
		
		myBrowser = (WebView) findViewById(R.id.webView1);
		//Button
		btnpm10 = (ImageButton) findViewById(R.id.btnpm10);
		btnpm25 = (ImageButton) findViewById(R.id.btnpm25);
		btnaqi = (ImageButton) findViewById(R.id.btnaqi);
		btngraph = (ImageButton) findViewById(R.id.btngraph);
		btnpublication = (ImageButton) findViewById(R.id.btnpublication);
		// AQI is the default metric. It starts selected and not clickable, matching the AQI
		// payload that showallcontent first sends to the chart.
		btnaqi.setEnabled(true);
		btnaqi.setClickable(false);
		btnaqi.setSelected(true);
		// Navigation buttons map to displayView positions: 0 list, 1 this graph screen, 2
		// location, 3 search, 4 information, 5 publication.
		btnLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayView(2);

			 }   
		});
		btnList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				displayView(0);
			}
		});
		
		
		btnSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayView(3);
			}
		});
		btnInformation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				displayView(4);
			}
		});
		btnGraphmenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayView(1);

			 }   
		});
		btnpublication.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayView(5);
			}
		});
	
		
		btnopenmenu = (ImageButton)findViewById(R.id.btnopenmenu);
		btnopenmenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getSlidingMenu().toggle();
			}
		});
		
		
	
		// On a fresh instance the field is always null here. As a result, this listener, which
		// loads content, is the one onResume registers, not the logging-only listener in
		// initLocation.
		if (mBestLocationListener == null) {
	         mBestLocationListener = new BestLocationListener() {
	             @Override
	             public void onStatusChanged(String provider, int status, Bundle extras) {
	             }

	             @Override
	             public void onProviderEnabled(String provider) {
	             }

	             @Override
	             public void onProviderDisabled(String provider) {
	             }

	             @Override
	             public void onLocationUpdateTimeoutExceeded(LocationType type) {
	             }

	             @Override
	             public void onLocationUpdate(Location location, LocationType type, boolean isFresh) {
	                 Log.v(
						     "gps",
	                        "Time : " + new Date().toLocaleString() + "\n" +
	                        "Latitude : " + location.getLatitude() + "\n" +
	                        "Longitude : " + location.getLongitude() + "\n" +
	                        "Altitude : " + location.getAltitude() + "\n" +
	                        "Bearing : " + location.getBearing() + "\n" +
	                        "Provider : " + location.getProvider() + "\n" +
	                        "Speed : " + location.getSpeed()
	                     );
	                 // The fix is kept in the fields as well as passed on, so lat and lon hold the
	                 // last coordinates used for a lookup.
	                 lat = location.getLatitude();
	                 lon = location.getLongitude();
	                 // one fix is enough: stop updates and load the nearest station
	                 mBestLocationProvider.stopLocationUpdates();
	                 showallcontent(lat, lon);
	                 
	             }
	         };

	         if (mBestLocationProvider == null) {
	             mBestLocationProvider = new BestLocationProvider(this, true, true, 10000, 1000, 2, 0.0f);
	         }
	     }
	}
	
	/**
	 * Must run on the UI thread because it updates views. It blocks on the SOAP call before
	 * touching any view, and each call replaces the WebView client and the chart button listeners.
	 */
	@SuppressLint("JavascriptInterface") public void showallcontent(Double lat, Double lon) {
		// Create request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Coordinates go out as decimal strings, for example 13.75 and 100.5, under the property
        // names "lat" and "long".
        request.addProperty("lat", lat.toString());
        request.addProperty("long", lon.toString());
        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        //Set output SOAP object
        envelope.setOutputSoapObject(request);
        //Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        try {
            //Invole web service
            androidHttpTransport.call(SOAP_ACTION, envelope);
            //Get the response
            SoapObject response = (SoapObject) envelope.bodyIn;
            // Property 0 of the response is a JSON text holding a "station" array. Only the first
            // element's station_id is used.
            Log.d("test", "allservice"+response.getProperty(0).toString());
               				    
		    JSONObject jo = null;
		    JSONArray jArray; 
		    jo = new JSONObject(response.getProperty(0).toString());
		    jArray = jo.getJSONArray("station");
		    jo = jArray.getJSONObject(0);
		    stationid = jo.getString("station_id");
        } catch (IOException e) {

            e.printStackTrace();
        } catch (XmlPullParserException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        }
        
        String[] arrData = myDb.SelectDatadategraphnear(stationid);
        // A null row shows the toast and returns before any view changes or the chart loads.
        if (arrData == null) {
            Toast.makeText(this, "Web Service not Response!", Toast.LENGTH_LONG).show();
            return;
        }
        // Row layout: 0 station name, 1 country, 2 AQI, 3 PM2.5, 4 PM10, 5 date, 6 category, 7
        // province.
        datadate = arrData[5];
        pm10 = arrData[4];
        cate = arrData[6];
        pm25 = arrData[3];
        aqi = arrData[2];
        stationname = arrData[0];
        country = arrData[1];
        province = arrData[7];
        ratepcd =(ImageView)findViewById(R.id.imgratepcd);
        // The country chooses the rating legend image. Malaysia and Singapore also swap the AQI
        // button artwork for psi_selector, while Thailand and every other country keep the default
        // button image.
        if(country.equals("Malaysia")){
			ratepcd.setImageResource(R.drawable.pcdratemalaysia);
			btnaqi.setImageResource(R.drawable.psi_selector);
		}else if(country.equals("Singapore")){
			ratepcd.setImageResource(R.drawable.pcdratesingapore);
			btnaqi.setImageResource(R.drawable.psi_selector);
		}else if(country.equals("Thailand")){
			ratepcd.setImageResource(R.drawable.pcdratethailand);
		}else{
			ratepcd.setImageResource(R.drawable.pdcrateallcountry);
		}
		txtName.setText(province+", "+stationname.toString());
		// The date column can hold the literal text "null", which is shown as "No data".
		if(datadate.equals("null")) { txtDate.setText("No data");}
	    else { txtDate.setText("Date  "+datadate.toString()); }
	    
		String url = "file:///android_asset/html/chartpdc.html";
		myBrowser = (WebView) findViewById(R.id.webView1);
		
		 MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface(this);
		 // The bridge is registered before the page loads, so page script can reach it as
		 // AndroidFunction.
		 myBrowser.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
	     myBrowser.setBackgroundColor(Color.parseColor("#2d2d2f"));
		// Enable javascript
		myBrowser.getSettings().setJavaScriptEnabled(true);
		// load url;
		myBrowser.loadUrl(url);
		
		// The WebView client is set after loadUrl on the bundled chart page.
		myBrowser.setWebViewClient(new WebViewClient() {
		    @Override
		    public void onPageFinished(WebView view, String urlString) {
		     // Once the chart page finishes loading, the AQI payload is pushed. For example, aqi
		     // "57" and cate "2" give meraFunc("57|2|AQI|").
		     String pm10send = aqi +"|"+cate+"|AQI|";
		     Log.d("test", "aqisend"+pm10send);
		     myBrowser.loadUrl("javascript:meraFunc(\"" + pm10send + "\")");
		    }
		    
		    @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // Open bundled pages inside this WebView, other links in the browser
	            Uri target = Uri.parse(url);
	            String path = target.getPath();
	            // Only file URLs whose path is under /android_asset/ and contains no ".." stay in
	            // this WebView.
	            if ("file".equalsIgnoreCase(target.getScheme()) && path != null
	                    && path.startsWith("/android_asset/") && !path.contains("..")) {
	                view.loadUrl(url);
	                return true;
	            }
	            // Every other link goes to whatever app handles ACTION_VIEW. If none exists, the
	            // exception is printed and the link is dropped.
	            try {
	                startActivity(new Intent(Intent.ACTION_VIEW, target));
	            } catch (ActivityNotFoundException e) {
	                e.printStackTrace();
	            }
	            // Always returns true, so the WebView never loads an intercepted URL on its own.
	            return true;
	        }

			
		  });
	    // The same AQI payload is also sent right after loadUrl, without waiting for
	    // onPageFinished.
	    String pm10send = aqi +"|"+cate+"|AQI|";
	    Log.d("test", "aqisend"+pm10send);
	    myBrowser.loadUrl("javascript:meraFunc(\"" + pm10send + "\")");
		
		btnpm10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Each chart button makes itself the only selected and non-clickable one and
				// re-enables the other two, so exactly one metric is active. It then sends value,
				// category and label, for example "48|2|Pm10".
				btnpm10.setSelected(true);
				btnpm25.setSelected(false);
				btnaqi.setSelected(false);
				btnpm10.setEnabled(true);
				btnpm10.setClickable(false);
				btnpm25.setClickable(true);
				btnaqi.setClickable(true);
				String pm10send = pm10 +"|"+cate+"|Pm10";
				myBrowser.loadUrl("javascript:meraFunc(\"" + pm10send + "\")");
			}
		});
		btnpm25.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				btnpm25.setEnabled(true);
				btnpm25.setSelected(true);
				btnpm10.setSelected(false);
				btnaqi.setSelected(false);
				btnpm25.setClickable(false);
				btnaqi.setClickable(true);
				btnpm10.setClickable(true);
				String pm25send = pm25 +"|"+cate+"|Pm25";
				myBrowser.loadUrl("javascript:meraFunc(\"" + pm25send + "\")");
			}
		});
		btnaqi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				btnaqi.setSelected(true);
				btnpm10.setSelected(false);
				btnpm25.setSelected(false);
				btnaqi.setEnabled(true);
				btnaqi.setClickable(false);
				btnpm25.setClickable(true);
				btnpm10.setClickable(true);
				String aqisend = aqi +"|"+cate+"|Aqi";
				myBrowser.loadUrl("javascript:meraFunc(\"" + aqisend + "\")");
			}
		});
		
	}
	/**
	 * Every known position finishes this activity before starting the target. Position 1 restarts
	 * this same screen, which repeats the whole location lookup. Unknown positions do nothing.
	 */
	private void displayView(int position) {
	    switch (position) {
	    case 0:
	    	finish();
	    	Intent mainIntent = new Intent().setClass(GraphnearmeActivity.this,
					ListActivity.class);
	    	startActivity(mainIntent);
	             break;
	    case 1:
	    	finish();
	    	Intent Graphnearme = new Intent().setClass(GraphnearmeActivity.this,
					GraphnearmeActivity.class);
	    	startActivity(Graphnearme);
	             break;

	    case 2:
	    	finish();
	    	Intent Location = new Intent().setClass(GraphnearmeActivity.this,
					LocationmainActivity.class);
	    	startActivity(Location);
	             break;

	    case 3:
	    	finish();
	    	Intent Search = new Intent().setClass(GraphnearmeActivity.this,
					SearchActivity.class);
	    	startActivity(Search);
	             break;

	    case 4:
	    	finish();
	    	Intent Information = new Intent().setClass(GraphnearmeActivity.this,
					InformationActivity.class);
	    	startActivity(Information);
	             break;
	    case 5:
	    	finish();
	    	Intent Publication = new Intent().setClass(GraphnearmeActivity.this,
					PublicationActivity.class);
	    	startActivity(Publication);
	             break;

	    default:
	         break;
	    }

	}
	 /**
	  * If no listener exists yet, builds one that only logs fixes, along with the provider. If a
	  * listener already exists, it stops updates so that onResume's following start begins from a
	  * stopped provider.
	  */
	 public void initLocation() {
	        if (mBestLocationListener == null) {
	            mBestLocationListener = new BestLocationListener() {
	                @Override
	                public void onStatusChanged(String provider, int status, Bundle extras) {
	                }

	                @Override
	                public void onProviderEnabled(String provider) {
	                }

	                @Override
	                public void onProviderDisabled(String provider) {
	                }

	                @Override
	                public void onLocationUpdateTimeoutExceeded(LocationType type) {
	                }

	                @Override
	                public void onLocationUpdate(Location location, LocationType type, boolean isFresh) {
	                    Log.v(
	                        "gps",
	                        "Time : " + new Date().toLocaleString() + "\n" +
	                        "Latitude : " + location.getLatitude() + "\n" +
	                        "Longitude : " + location.getLongitude() + "\n" +
	                        "Altitude : " + location.getAltitude() + "\n" +
	                        "Bearing : " + location.getBearing() + "\n" +
	                        "Provider : " + location.getProvider() + "\n" +
	                        "Speed : " + location.getSpeed()
	                     );
	                }
	            };

	            if (mBestLocationProvider == null) {
	                mBestLocationProvider = new BestLocationProvider(this, true, true, 10000, 1000, 2, 0.0f);
	            }
	        } else {
	            mBestLocationProvider.stopLocationUpdates();
	        }
	    }
	 
	 @Override
	    public void onResume() {
	        // initLocation must run first. After onCreate it stops updates, then they restart
	        // here, so every resume gets one new fix and one reload of the nearest station.
	        initLocation();
	        mBestLocationProvider.startLocationUpdatesWithListener(mBestLocationListener);

	        super.onResume();
	    }

	    @Override
	    public void onStop() {
	    	// Pairs with the start in onResume, so no updates are delivered while the activity is
	    	// stopped.
	    	mBestLocationProvider.stopLocationUpdates();
	        super.onStop();
	    }
	    
	    @Override
		public void onBackPressed() {
			// Back asks for confirmation instead of leaving at once. Yes dismisses the dialog and
			// finishes the activity; No only dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Air4asean");
	        builder.setMessage("Do you want to exit?");

			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
	                         dialog.dismiss();
	                         finish();
	                    }

	               }

	        );

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
	                             dialog.dismiss();
	                    }
	               }

	        );

	        AlertDialog alert = builder.create();
	        alert.show();
		}
	 
	/**
	 * Object exposed to the chart page as AndroidFunction. showToast uses the context given at
	 * construction, while openAndroidDialog builds its dialog on the enclosing activity.
	 */
	public class MyJavaScriptInterface {

	    Context mContext;

	    /** Instantiate the interface and set the context */
	    MyJavaScriptInterface(Context c) {
	    mContext = c;
	    }

	    public void showToast(String toast)
	    {
	        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	    }

	    public void openAndroidDialog(){
	        AlertDialog.Builder myDialog = new AlertDialog.Builder(GraphnearmeActivity.this);
	        myDialog.setTitle("DANGER!");
	        myDialog.setMessage("You can do what you want!");
	        myDialog.setPositiveButton("ON", null);
	        myDialog.show();
	    }

	    }
}

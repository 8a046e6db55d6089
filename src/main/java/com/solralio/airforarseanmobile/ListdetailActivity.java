/*
 * Lists air-quality stations for one country, or for the user's favourites, and lets the user
 * filter by province and sort by name, index value or region. onCreate reads the country name from
 * the launching Intent, fills the province spinner and description for that country, wires the
 * sort buttons, and starts a first load for the whole country. Every load runs a
 * DownloadJSONFileAsync task that queries myDBClass in the background, rebuilds the shared
 * MyArrList, and then calls ShowAllContent on the UI thread, which binds the list to an
 * ImageAdapter. Tapping a row opens DetailActivity for that station.
 */
package com.solralio.airforarseanmobile;

import android.app.Activity;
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
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class ListdetailActivity extends Activity {
	
	
	/**
	 * Rows for the list; each map holds String values under station_name, province, station_id,
	 * region, aqi, pm10, pm25, psi and country. A task assigns a new list here only when its first
	 * query returns non-null; if that query returns null, the previous rows stay and
	 * ShowAllContent shows them again. The click listener in ShowAllContent reads this field at
	 * click time.
	 */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	private TextView txtname;
	private ImageButton btnApabet;
	private ImageButton btnPmten;
	private ImageButton btnRegion;
	private ImageButton btnApabettwo;
	private ImageButton btnPmtentwo;
	private ImageButton btnRegiontwo;
	private ImageButton btnback;
	private TextView txtcasestu;
	private ImageButton btnNulldata;

	private int cpid;
	/**
	 * Recreated by every ShowAllContent call that has rows; it keeps a reference to MyArrList as
	 * it was at that moment.
	 */
	ImageAdapter imgAdapter;
	private final String NAMESPACE = "http://203.0.113.10/air/air_webservice/service.php";
	private final String URL       = "http://203.0.113.10/air/air_webservice/service.php?wsdl";
	private final String SOAP_ACTION = "http://203.0.113.10/air/air_webservice/service.php/getStationByCountry";
	private final String METHOD_NAME = "getStationByCountry";
	/**
	 * Filled in onCreate; onStart and onStop fetch the tracker again through
	 * EasyTracker.getInstance instead of reading this field.
	 */
	private EasyTracker easyTracker = null;

	private TextView txtsoon;
	
	//SQLite
    private myDBClass myDb = new myDBClass(this);
    /**
     * Taken from the "countryname" extra. It picks the spinner array and description, is passed as
     * the first query argument, and the value "Favorite" switches the whole screen to favourites
     * mode. It must be non-null, since onCreate and the task call equals on it without a check.
     */
    private String countryname;
    
    //spProvince 	
    private String spprovince;
    
    //Dailog
    public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
    private ProgressDialog mProgressDialog;
    public static final int DIALOG_DOWNLOAD_FULL_PHOTO_PROGRESS = 1;
    
    //object
    private String selected;
    myDBClass mHelper;

	//ตรวจสอบการเชื่อม internet
	public boolean networkCheck() {
        // Returns true when the active network is connected or connecting, and false when there is
        // no active network, since getActiveNetworkInfo then gives null. onCreate uses it once to
        // decide whether the logo buttons react to taps.
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnectedOrConnecting()){
                	return true;
                }else{                        
                	return false;
                }
}
	
	/**
	 * Sets the layout first, because every findViewById below needs it. The steps run in order:
	 * relax the thread policy, log the analytics event, read the extras, wire the logos, set up
	 * the per-country spinner and text, attach the spinner and button listeners, and finally start
	 * the first load with a null province.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listdetail);
		
		
		// On API levels above 9, permitAll removes StrictMode's thread checks, so disk or network
		// work on this main thread is not reported or penalized.
		int sdk = Build.VERSION.SDK_INT;
        if (sdk > 9) {
             StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
             StrictMode.setThreadPolicy(policy);
        }
        
		// One analytics event is sent each time the activity is created, with category and action
		// "Listdetail", label "ListdetailActivity" and no value.
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("Listdetail",
                "Listdetail",
                "ListdetailActivity",
                null).build());
		

		// countryid is only logged below; countryname drives the rest of the screen.
		Intent intent = getIntent();
		String countryid = intent.getStringExtra("countryid");
		countryname = intent.getStringExtra("countryname");
		
		// The logo listeners are attached only when a network is up at creation time; without one,
		// the logos stay on screen but tapping them does nothing.
		if(networkCheck()){
			// open the website of the first logo
			ImageButton btnLogo1=(ImageButton)findViewById(R.id.btnlogo1);
			btnLogo1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Uri uri = Uri.parse("http://environment-ministry.example/main.php?filename=index");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					}
			});
			
			// open the website of the second logo
			ImageButton btnLogo2=(ImageButton)findViewById(R.id.btnlogo2);
			btnLogo2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Uri uri = Uri.parse("http://pollution-agency.example/indexEng.cfm");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					}
			});
		}
		
		// Each sort column has two buttons: the plain one requests ascending order and the "two"
		// one descending. Only the plain ones are visible at start, and each press swaps which of
		// the pair is shown.
		btnApabet = (ImageButton) findViewById(R.id.btnsortapabet);
        btnPmten = (ImageButton) findViewById(R.id.btnsortpmten);
        btnRegion = (ImageButton) findViewById(R.id.btnsortregion);
        btnApabettwo = (ImageButton) findViewById(R.id.btnsortapabettwo);
        btnPmtentwo = (ImageButton) findViewById(R.id.btnsortpmtentwo);
        btnRegiontwo = (ImageButton) findViewById(R.id.btnsortregiontwo);
        btnback = (ImageButton) findViewById(R.id.btnback);
        btnApabettwo.setVisibility(View.GONE);
        btnPmtentwo.setVisibility(View.GONE);
        btnRegiontwo.setVisibility(View.GONE);
        txtcasestu = (TextView) findViewById(R.id.textView2);
        final Spinner spprovince = (Spinner)findViewById(R.id.spprovince);
        btnNulldata = (ImageButton) findViewById(R.id.btnnulldata);
        
        // Each known country gets its own province string array, shown through CustomAdapter with
        // the spinnerlist layout, and its own description text. A name that matches none of the
        // branches leaves the spinner without an adapter and the description as the layout defines
        // it.
        if(countryname.equals("Brunei")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_brunei));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText("Brunei is known for its rainforests and small indigenous population. Temburong is the place for exploring the country\u0e42\u20ac\ufffds wildlife and the natives of Borneo.");
        }else if(countryname.equals("Cambodia")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_cambodia));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText("Cambodia is a part of the Indochina peninsula in the south-western. It lies completely within the tropics which is slightly more than 10\u0e2b\ufffd above the Equator.");
        }else if(countryname.equals("Indonesia")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_indonesia));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText("Indonesia is the largest archipelago in the world with 17,508 islands, "
            				  +"and about 6000 are inhabited by many tribes with diverse culture and languages.");
        }else if(countryname.equals("Laos")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_laos));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText("Laos, officially known as the Lao People's Democratic Republic remains one of the poorest and most intriguing nations in South East Asia.");
        }else if(countryname.equals("Malaysia")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_malaysia));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            // Malaysia and Singapore swap both value-sort buttons to the PSI image; the sort
            // request still uses the "aqi" column.
            btnPmten.setImageResource(R.drawable.btnsortpsi);
            btnPmtentwo.setImageResource(R.drawable.btnsortpsi);
            txtcasestu.setText("Malaysia is a beautiful and diverse country with many highlights and different regions, "
            				  +"which  is the perfect destination for tourists.");
        }else if(countryname.equals("Myanmar")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_myanmar));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText("Myanmar is one of the mysterious country in South East Asia with its cultural and geographical diversity, "
            				  +" and also its historic and unique character.");
        }else if(countryname.equals("Philippines")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_philippines));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText("Philipine is the third largest English speaking country in the world. The Filipinos are divided " +
            				   "culturally into regions each with its own distinct traits and traditions. There are fiestas celebrated everyday" +
            				   " throughout the islands.");
        }else if(countryname.equals("Singapore")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_singapore));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            btnPmten.setImageResource(R.drawable.btnsortpsi);
            btnPmtentwo.setImageResource(R.drawable.btnsortpsi);
            txtcasestu.setText("Since independence, Singapore has become one of the world's most prosperous countries" +
            				   " and boasts the world's busiest port.");
        }else if(countryname.equals("Thailand")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_thailand));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText(" With great geometry of location, There are many attractive and natural places  " +
            				   "for travelers in Thailand, land of smile.");
        }else if(countryname.equals("Timor-Leste")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_timorLeste));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText("Timor-Leste, as an unexplored and untouched land, offers the wide range of attractions " +
            				   "which characterized by both uniqueness and diversity "); 
        }else if(countryname.equals("Vietnam")){
        	CustomAdapter<String> spinnerprovinceArrayAdapter = new CustomAdapter<String>(ListdetailActivity.this,R.layout.spinnerlist ,getResources().getStringArray(R.array.provice_vietnam));
            spprovince.setAdapter(spinnerprovinceArrayAdapter);
            txtcasestu.setText("Vietnam is located in both a tropical and a temperate zone. It regions with " +
            				   "numerous magnificent landscapes and also has a diversified culture with variety of " +
            				   "ancient architecture constructions, and wonderful legends.");
        }else if(countryname.equals("Favorite")){
        	// Favourites have no provinces, so the spinner is hidden and btnNulldata is shown
        	// instead.
        	txtcasestu.setText("Adding your favorite places to this list and be the first to get the lastest information.");
        	spprovince.setVisibility(View.GONE);
        	btnNulldata.setVisibility(View.VISIBLE);
        }
      
        spprovince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Remembers which adapter has already fired its first selection; it starts null so the
            // first callback for an adapter is always swallowed.
            protected Adapter initializedAdapter = null;

            public void onItemSelected(AdapterView<?> parentView,
                    View selectedItemView, int position, long id) {
                // ignore the selection fired when the adapter is first attached
                if (initializedAdapter != parentView.getAdapter()) {
                    initializedAdapter = parentView.getAdapter();
                    return;
                }
                // The item's text is the province name, which becomes the fourth task argument.
                selected = parentView.getItemAtPosition(position)
                        .toString();
                Log.d("test", "objeeee: "+selected);
                
                // A province change always reloads sorted by station name ascending, whichever
                // sort button is currently showing.
                new DownloadJSONFileAsync().execute(countryname, "stationname", "ASC", selected);
            }

            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

		txtname = (TextView)findViewById(R.id.txtlocation);
		
		// Example: pressing btnApabet loads station names A to Z and reveals btnApabettwo;
		// pressing that loads Z to A and brings btnApabet back. The current selected province,
		// possibly null, goes along with every sort.
		btnApabet.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				btnApabettwo.setVisibility(View.VISIBLE);
				btnApabet.setVisibility(View.GONE);
				Log.d("test", "btnApabet: ");
				String aphabet = "ASC";
				String sortbytype = "stationname";
				new DownloadJSONFileAsync().execute(countryname, sortbytype, aphabet, selected);
			}
		});
		
		btnApabettwo.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				btnApabettwo.setVisibility(View.GONE);
				btnApabet.setVisibility(View.VISIBLE);
				Log.d("test", "btnApabettwo: ");
				String aphabet = "DESC";
				String sortbytype = "stationname";
				new DownloadJSONFileAsync().execute(countryname, sortbytype, aphabet, selected);
			}
		});
		
		// Sorts by the "aqi" column; for Malaysia and Singapore the button shows the PSI image but
		// this column name is unchanged.
		btnPmten.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				btnPmtentwo.setVisibility(View.VISIBLE);
				btnPmten.setVisibility(View.GONE);
				
				String aqi = "ASC";
				String sortbytype = "aqi";
				
				new DownloadJSONFileAsync().execute(countryname, sortbytype, aqi, selected);
			}
		});
		
		btnPmtentwo.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				btnPmtentwo.setVisibility(View.GONE);
				btnPmten.setVisibility(View.VISIBLE);
				
				String aqi = "DESC";
				String sortbytype = "aqi";
				
				new DownloadJSONFileAsync().execute(countryname, sortbytype, aqi, selected);
			}
		});
		
		// Sorting by region follows the same pair pattern with the "region" column.
		btnRegion.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				btnRegiontwo.setVisibility(View.VISIBLE);
				btnRegion.setVisibility(View.GONE);
				
				String region = "ASC";
				String sortbytype = "region";
				new DownloadJSONFileAsync().execute(countryname, sortbytype, region, selected);
			}
		});
		
		btnRegiontwo.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				btnRegiontwo.setVisibility(View.GONE);
				btnRegion.setVisibility(View.VISIBLE);
				
				String region = "DESC";
				String sortbytype = "region";
				new DownloadJSONFileAsync().execute(countryname, sortbytype, region, selected);
			}
		});
		
		// The on-screen back button finishes immediately, skipping the confirmation that
		// onBackPressed shows.
		btnback.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View arg0) {
		finish();
		}
		});

		Log.d("test", "countryid: " + countryid);


			Log.d("test", "countryid: " + countryid);
			txtname.setText(countryname);
			// The first load passes null as province, which sends the task down its whole-country
			// branch, or the favourites branch for "Favorite".
			new DownloadJSONFileAsync().execute(countryname, "stationname", "ASC", null);
	}
	
	/**
	 * Builds the managed progress dialog the first time showDialog asks for id 0; any other id
	 * gets null. Back can cancel it, but a touch outside cannot. Cancelling only closes the
	 * dialog; the running task still finishes and calls ShowAllContent. Because onPostExecute
	 * calls removeDialog, each load builds a fresh dialog here.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_JSON_PROGRESS: // we set this to 0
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
	 * Runs on the UI thread from onPostExecute and toggles between an empty state and the list.
	 * With no rows, the list and the header row contenttopleft3 are hidden and txtsoon is shown;
	 * only favourites change its text to "No data!", other countries keep the layout's text. With
	 * rows, a new ImageAdapter is bound each time and a click listener is attached.
	 */
	public void ShowAllContent() {
		ListView lstView1 = (ListView) findViewById(R.id.listView1);
		txtsoon = (TextView) findViewById(R.id.txtsoon);
		
		LinearLayout btcontent = (LinearLayout) findViewById(R.id.contenttopleft3);
		if (MyArrList.isEmpty()) {
			if(countryname.equals("Favorite")){
				txtsoon.setVisibility(View.VISIBLE);
				txtsoon.setText("No data!");
			}else{
				txtsoon.setVisibility(View.VISIBLE);
			}
			lstView1.setVisibility(View.GONE);
			btcontent.setVisibility(View.GONE);
		} else {
			txtsoon.setVisibility(View.GONE);
			lstView1.setVisibility(View.VISIBLE);
			btcontent.setVisibility(View.VISIBLE);
			// #80000000 is black with alpha 0x80, so the list background is about half
			// transparent.
			lstView1.setBackgroundColor(Color.parseColor("#80000000")) ;
			imgAdapter = new ImageAdapter(this, MyArrList);
			imgAdapter.notifyDataSetChanged();
			lstView1.setAdapter(imgAdapter);
			lstView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							// Reads the id from MyArrList at click time and passes it to
							// DetailActivity as the "station_id" extra.
							String station_id = MyArrList.get(position).get("station_id").toString();
							Intent newActivity = new Intent(ListdetailActivity.this,DetailActivity.class);
							newActivity.putExtra("station_id", station_id);

							startActivity(newActivity);
						}
					});
		}
	}
	
//Load the station list from the local database
	public class DownloadJSONFileAsync extends
	AsyncTask<String, Void, Void> {
/**
 * Each execute call must pass four values in this order: country name or "Favorite", sort column,
 * "ASC" or "DESC", and province, which may be null. Every call in this activity does so.
 */
String keyword = "";
String  sortbytype  = "";
String  sortby      =  "";
String  province= "";
@Override
protected void onPreExecute() {
		super.onPreExecute();
		showDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
   }

@Override
protected Void doInBackground(String... params) {

	
		keyword = params[0];
		sortbytype  = params[1];
		sortby      =  params[2];
		province= params[3];
		
        // Three paths: favourites call SelectAllDatafave with no province; a country with or
        // without a province calls SelectAllDatalist followed by SelectAllDatalistno. Only the
        // province path rewrites the first query's numbers.
        if (!keyword.equals("Favorite")) {
        	if(province!=null){
        		// Every map from the query must hold non-null stationname, province, stationid,
        		// region, country, pm10, pm25, aqi and psi, since each is read with toString.
        		ArrayList<HashMap<String, String>> MebmerList = myDb
        				.SelectAllDatalist(keyword, sortbytype, sortby, province);
        		if (MebmerList != null) {
        			MyArrList = new ArrayList<HashMap<String, Object>>();
        			for (int i = 0; i < MebmerList.size(); i++) {
        			HashMap<String, Object> map = new HashMap<String, Object>();
        			// pm10 and pm25 are truncated, aqi and psi rounded up. Example: pm10 "45.7"
        			// parses to 45.7, its text "45.7" splits at the dot to "45", giving 45; aqi
        			// "87.2" goes through ceil to 88.0, text "88.0", giving 88. A missing reading
        			// of -100 stays -100. A non-numeric value throws NumberFormatException on this
        			// background thread.
        			Double pm10pare = Double.parseDouble(MebmerList.get(i).get("pm10").toString());
        			Double pm25pare = Double.parseDouble(MebmerList.get(i).get("pm25").toString());
        			Double aqipare  = Math.ceil(Double.parseDouble(MebmerList.get(i).get("aqi").toString()));
        			Double psipare  = Math.ceil(Double.parseDouble(MebmerList.get(i).get("psi").toString()));
        			
        			Integer pm10 = Integer.parseInt(pm10pare.toString().split("\\.")[0]);
        			Integer pm25 = Integer.parseInt(pm25pare.toString().split("\\.")[0]);
        			Integer aqi = Integer.parseInt(aqipare.toString().split("\\.")[0]);
        			Integer psi = Integer.parseInt(psipare.toString().split("\\.")[0]);
        			map.put("station_name", MebmerList.get(i).get("stationname").toString());
        			map.put("province", MebmerList.get(i).get("province").toString());
        			map.put("station_id", MebmerList.get(i).get("stationid").toString());
        			map.put("region", MebmerList.get(i).get("region").toString());
        			
        			map.put("aqi", aqi.toString());
        			map.put("pm10", pm10.toString());
        			map.put("pm25", pm25.toString());
        			map.put("psi", psi.toString());
        			map.put("country", MebmerList.get(i).get("country").toString());
        			MyArrList.add(map);
        			}
        			
        			// The second result set is appended after the first, not merged, so its rows
        			// always appear below the first set's rows whatever sort was asked for. Its
        			// values are copied without the rounding above.
        			ArrayList<HashMap<String, String>> MebmerList2 = myDb
            				.SelectAllDatalistno(keyword, sortbytype, sortby, province);
            		if (MebmerList2 != null) {
            			for (int i = 0; i < MebmerList2.size(); i++) {
            				HashMap<String, Object> map = new HashMap<String, Object>();
            				map.put("station_name", MebmerList2.get(i).get("stationname").toString());
                			map.put("province", MebmerList2.get(i).get("province").toString());
                			map.put("station_id", MebmerList2.get(i).get("stationid").toString());
                			map.put("region", MebmerList2.get(i).get("region").toString());
                			map.put("aqi", MebmerList2.get(i).get("aqi").toString());
                			map.put("pm10", MebmerList2.get(i).get("pm10").toString());
                			map.put("pm25", MebmerList2.get(i).get("pm25").toString());
                			map.put("psi", MebmerList2.get(i).get("psi").toString());
                			map.put("country", MebmerList2.get(i).get("country").toString());
                			MyArrList.add(map);
            			}
            		}
            		
            		
        		} else {
        			// Toast has to be shown from the UI thread, hence runOnUiThread. MyArrList is
        			// left as it was and the second query is skipped, so onPostExecute redraws the
        			// previous rows, or the empty state on the first load.
        			runOnUiThread(new Runnable() {
        				public void run() {
        					Toast.makeText(getApplicationContext(),
        					"No data!",Toast.LENGTH_LONG).show();
        				}
        			});
        		}
        	}else{
        		
        		// Whole-country path: values are copied as text without rounding; ImageAdapter
        		// parses them as Double when drawing.
        		ArrayList<HashMap<String, String>> MebmerList = myDb
        				.SelectAllDatalist(keyword, sortbytype, sortby, null);
        		if (MebmerList != null) {
        			MyArrList = new ArrayList<HashMap<String, Object>>();
        			for (int i = 0; i < MebmerList.size(); i++) {
        			HashMap<String, Object> map = new HashMap<String, Object>();
        			
        			map.put("station_name", MebmerList.get(i).get("stationname").toString());
        			map.put("province", MebmerList.get(i).get("province").toString());
        			map.put("station_id", MebmerList.get(i).get("stationid").toString());
        			map.put("region", MebmerList.get(i).get("region").toString());
        			map.put("aqi", MebmerList.get(i).get("aqi").toString());
        			map.put("pm10", MebmerList.get(i).get("pm10").toString());
        			map.put("pm25", MebmerList.get(i).get("pm25").toString());
        			map.put("psi", MebmerList.get(i).get("psi").toString());
        			map.put("country", MebmerList.get(i).get("country").toString());
        			MyArrList.add(map);
        			}
        			
        			ArrayList<HashMap<String, String>> MebmerList2 = myDb
            				.SelectAllDatalistno(keyword, sortbytype, sortby, null);
            		if (MebmerList2 != null) {
            			for (int i = 0; i < MebmerList2.size(); i++) {
            				HashMap<String, Object> map = new HashMap<String, Object>();
                			map.put("station_name", MebmerList2.get(i).get("stationname").toString());
                			map.put("province", MebmerList2.get(i).get("province").toString());
                			map.put("station_id", MebmerList2.get(i).get("stationid").toString());
                			map.put("region", MebmerList2.get(i).get("region").toString());
                			map.put("aqi", MebmerList2.get(i).get("aqi").toString());
                			map.put("pm10", MebmerList2.get(i).get("pm10").toString());
                			map.put("pm25", MebmerList2.get(i).get("pm25").toString());
                			map.put("psi", MebmerList2.get(i).get("psi").toString());
                			map.put("country", MebmerList2.get(i).get("country").toString());
                			MyArrList.add(map);
            			}
            		}
        		} else {
        			runOnUiThread(new Runnable() {
        				public void run() {
        					Toast.makeText(getApplicationContext(),"No data!",Toast.LENGTH_LONG).show();
        				}
        			});
        		}
        	}
		} else {
			// Favourites path: a single query with no province and no second result set.
			ArrayList<HashMap<String, String>> MebmerList = myDb
					.SelectAllDatafave(keyword, sortbytype, sortby);
			if (MebmerList != null) {
				MyArrList = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < MebmerList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				
				map.put("station_name", MebmerList.get(i).get("stationname").toString());
    			map.put("province", MebmerList.get(i).get("province").toString());
    			map.put("station_id", MebmerList.get(i).get("stationid").toString());
    			map.put("region", MebmerList.get(i).get("region").toString());
    			map.put("aqi", MebmerList.get(i).get("aqi").toString());
    			map.put("pm10", MebmerList.get(i).get("pm10").toString());
    			map.put("pm25", MebmerList.get(i).get("pm25").toString());
    			map.put("psi", MebmerList.get(i).get("psi").toString());
    			map.put("country", MebmerList.get(i).get("country").toString());
    			MyArrList.add(map);
				}
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),"No data!",Toast.LENGTH_LONG).show();
					}
				});
			}
		}
		
		// The result type is Void, so the rows reach the UI only through the MyArrList field.
		return null;
}

/**
 * Runs on the UI thread after doInBackground. The list is rebuilt before the dialog is dismissed
 * and then removed, so the next showDialog call goes through onCreateDialog again.
 */
protected void onPostExecute(Void unused) {
	ShowAllContent();
	//dismiss the dialog once done
	dismissDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
	removeDialog(DIALOG_DOWNLOAD_JSON_PROGRESS);
}
}

//Adapter
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<HashMap<String, Object>> MyArr = new ArrayList<HashMap<String, Object>>();

		public ImageAdapter(Context c, ArrayList<HashMap<String, Object>> myArrList) {
			context = c;
			// Holds the same list object it receives, not a copy, so getCount and getView read
			// that list.
			MyArr = myArrList;

		}

		public int getCount() {
			return MyArr.size();

		}

		/**
		 * Returns the position itself rather than the row map; the click listener reads MyArrList
		 * directly instead of calling this.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (view == null) {
				view = inflater.inflate(R.layout.activity_columnlistdetail,null);
			}
			
			LinearLayout bg = (LinearLayout) view.findViewById(R.id.bg);
			// Even positions use bglistdetail and odd ones bglistdetailood, so rows alternate
			// backgrounds.
			if(position%2==0){
				bg.setBackgroundResource(R.drawable.bglistdetail);
			}else{
				bg.setBackgroundResource(R.drawable.bglistdetailood);
			}
			
			TextView txtcountry = (TextView) view.findViewById(R.id.txtcountry);
			
			TextView txtprovince = (TextView) view.findViewById(R.id.txtprovince);
			// The province line is region, a space, then province; region "North" and province
			// "Chiang Mai" show "North Chiang Mai".
			String province_name = MyArr.get(position).get("region").toString()+" "+MyArr.get(position).get("province").toString();
			txtprovince.setText(province_name);

			TextView txtaqi = (TextView) view.findViewById(R.id.txtaqi);

			TextView txtpm10 = (TextView) view.findViewById(R.id.txtpm10);

			ImageView dotaqi = (ImageView) view.findViewById(R.id.dotaqi);
			ImageView dotpmten = (ImageView) view.findViewById(R.id.dotpmten);

			String station_name = MyArr.get(position).get("station_name")
					.toString();
			String aqirate = MyArr.get(position).get("aqi").toString();
			String pm10 = MyArr.get(position).get("pm10").toString();
			String country = MyArr.get(position).get("country").toString();
			
			// Parsed as Double because the whole-country and favourite paths keep the database
			// text, which may carry decimals such as "45.7"; a non-numeric value throws
			// NumberFormatException here on the UI thread.
			Double pm10pare = Double.parseDouble(pm10);
			Double aqipare = Double.parseDouble(aqirate);
			
			Log.d("test", "allservice" + station_name);
			
			txtcountry.setText(station_name);
			
			// Rows whose country is Singapore or Malaysia label the first value PSI; all others
			// say AQI. The PM10 line reads the same for both, in micrograms per cubic metre.
			if (country.equals("Singapore")||country.equals("Malaysia")) {
				txtaqi.setText("PSI : " + aqirate);
				txtpm10.setText("PM10 : " + pm10 + " \u00b5g/m\u00b3");
			}else{
				txtaqi.setText("AQI : " + aqirate);
				txtpm10.setText("PM10 : " + pm10 + " \u00b5g/m\u00b3");
			}
				

			// -100 marks a missing reading
			if (country.equals("Singapore")) {
				
				// Singapore rows use the same band limits as other countries: -100 means no
				// reading, then 50, 100, 200 and 300 split the bands, each checked with <= in
				// turn.
				if (aqipare == -100) {
					dotaqi.setImageResource(R.drawable.imgnodata);
					if (country.equals("Singapore")||country.equals("Malaysia")) {
						txtaqi.setText("PSI : No data");
					}else{
						txtaqi.setText("AQI : No data");
					}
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

				// Bands for all other countries: -100 shows the no-data dot and text; up to 50
				// good, up to 100 moderate, up to 200 unhealthy, up to 300 very unhealthy, above
				// 300 hazardous. Example: 120 fails <= 50 and <= 100 and stops at <= 200, giving
				// the unhealthy dot; 100.5 from an unrounded path is also unhealthy. The Double is
				// unboxed, so == -100 compares numbers.
				if (aqipare == -100) {
					dotaqi.setImageResource(R.drawable.imgnodata);
					if (country.equals("Singapore")||country.equals("Malaysia")) {
						txtaqi.setText("PSI : No data");
					}else{
						txtaqi.setText("AQI : No data");
					}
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
				
				// PM10 uses the same limits; a -100 reading also replaces the PM10 text with "No
				// data".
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
			return view;
		}

	}
	
	@Override
	public void onStart() {
		// EasyTracker's activityStart and activityStop are paired in onStart and onStop so the
		// tracker sees when this screen becomes visible and hidden.
		super.onStart();
		EasyTracker.getInstance(ListdetailActivity.this).activityStart(ListdetailActivity.this); 
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(ListdetailActivity.this).activityStop(ListdetailActivity.this);
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back action with a Yes/No prompt; Yes finishes only this activity,
		// No just closes the prompt and stays here.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Air4asean");
		builder.setMessage("Do you want to exit?");

		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	// Spinner adapter whose collapsed view shows no text
	private static class CustomAdapter<T> extends ArrayAdapter<String> {

		/**
		 * The resource id is a layout, here spinnerlist, that ArrayAdapter inflates per item; with
		 * this constructor its root must be a TextView, and that view must have id
		 * android.R.id.text1 for getView below to find it.
		 */
		public CustomAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only the closed spinner view is blanked; dropdown rows come from getDropDownView,
			// which is not overridden, so province names still appear in the open list.
			View view = super.getView(position, convertView, parent);
			((TextView) view.findViewById(android.R.id.text1)).setText("");
			return view;
		}
	}
}

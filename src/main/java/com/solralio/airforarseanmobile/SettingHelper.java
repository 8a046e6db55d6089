package com.solralio.airforarseanmobile;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingHelper {
	
	
	Context context;
	SharedPreferences sharedPrefs;
	SharedPreferences.Editor editor;
	static String prefsName = "SettingHelper";
 	static int prefsMode = Context.MODE_PRIVATE;

	
	public SettingHelper(Context context){
		this.context = context;
		sharedPrefs = this.context.getSharedPreferences(prefsName, prefsMode);
		editor = sharedPrefs.edit();
	}
	
	public void createTab(String data){
		editor.putString("tab", data);
		editor.commit();
	}
	
	/**
	 * Returns null until createTab has stored a value; createTab commits synchronously.
	 */
	public String getTab(){
		return sharedPrefs.getString("tab", null);
	}

	/**
	 * Host, with its port if any, of the station service. The system property
	 * "airforasean.service" points it elsewhere, such as at a stand-in on 127.0.0.1.
	 */
	public static String serviceHost(){
		return System.getProperty("airforasean.service", "203.0.113.10");
	}

}

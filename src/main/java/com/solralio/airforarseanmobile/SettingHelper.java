package com.solralio.airforarseanmobile;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingHelper {
	
	
	Context context;
	SharedPreferences sharedPerfs;
	SharedPreferences.Editor editor;
	static String perfsName = "SettingHelper";
 	static int perfsMode = Context.MODE_PRIVATE;

	
	public SettingHelper(Context context){
		this.context = context;
		sharedPerfs = this.context.getSharedPreferences(perfsName, perfsMode);
		editor = sharedPerfs.edit();
	}
	
	public void createTab(String data){
		editor.putString("tab", data);
		editor.commit();
	}
	
	/**
	 * Returns null until createTab has stored a value; createTab commits synchronously.
	 */
	public String geteTab(){
		return sharedPerfs.getString("tab", null);
	}

	/**
	 * Host, with its port if any, of the station service. The system property
	 * "airforasean.service" points it elsewhere, such as at a stand-in on 127.0.0.1.
	 */
	public static String serviceHost(){
		return System.getProperty("airforasean.service", "203.0.113.10");
	}

}

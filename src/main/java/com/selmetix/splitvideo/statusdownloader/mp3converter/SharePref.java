/*
 * Wraps one private SharedPreferences file with typed get/set pairs for a stored length, a
 * notification switch, a lite switch and the ad flag. Every setter writes with apply(), so the
 * value reads back at once while the disk write happens later.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {
    private final static String PRIVATE="PRIVATE";
    private Context context;
    private static final String LENGTH="LENGTH";
    private static final String NOTIFICATION_SWITCH="NOTIFICATION_SWITCH";
    private static final String LITE_SWITCH="LITE_SWITCH";
    /**
     * Stored under the key AD. RemoveAdsActivity stores false here after a purchase and true after
     * a cancelled one.
     */
    private static final String FULL_ADS="AD";


    private SharedPreferences sharedPreferences;
    public SharePref(Context context){
        this.context=context;
        sharedPreferences=context.getSharedPreferences(PRIVATE,Context.MODE_PRIVATE);
    }
    public void saveLength(int length){
        sharedPreferences.edit().putInt(LENGTH,length).apply();
    }
    public int getLength(){
        // Returns -1 when no length was ever saved, so callers can tell an unset length from zero.
        return sharedPreferences.getInt(LENGTH,-1);
    }
    public  void saveSwitchValue(boolean isVisible){
        sharedPreferences.edit().putBoolean(NOTIFICATION_SWITCH,isVisible).apply();
    }
    public boolean getSwitchValue(){
        // Both switches and the ad flag read as true until something is saved.
        return sharedPreferences.getBoolean(NOTIFICATION_SWITCH,true);
    }
    public boolean getFullAds(){
        return sharedPreferences.getBoolean(FULL_ADS,true);
    }
    public void setFullAds(boolean isVisible){
        sharedPreferences.edit().putBoolean(FULL_ADS,isVisible).apply();
    }
    public  void saveLiteValue(boolean isVisible){
        sharedPreferences.edit().putBoolean(LITE_SWITCH,isVisible).apply();
    }
    public boolean getLiteValue(){
        return sharedPreferences.getBoolean(LITE_SWITCH,true);
    }

}

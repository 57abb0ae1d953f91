/*
 * Shows a splash layout, checks the storage write permission at once, and routes the user after
 * 500 ms. With the permission, an interstitial is shown and HomeActivity opens when it closes;
 * without it, StartActivity opens. The splash finishes in both branches, so back does not return
 * to it.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        storageCheck();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (storage) {
                    LoadIntrestialAd.Builder.build(R.string.interstitial_ad, Splash.this)
                            .showAds(new LoadIntrestialAd() {
                                @Override
                                public void onAdClose() {
                                    startActivity(new Intent(Splash.this, HomeActivity.class));
                                    finish();
                                }
                            });
                } else {
                    startActivity(new Intent(Splash.this, StartActivity.class));
                    finish();

                }


            }
        }, 500);
    }

    /**
     * storageCheck sets this before the delayed task is posted, so the task reads the value
     * already decided.
     */
    boolean storage = false;

    private void storageCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Splash.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                storage = false;
            } else {

                storage = true;
            }
        } else {
            // Below API 23, permissions are granted at install time, so storage counts as
            // available.
            storage = true;
        }
    }
}

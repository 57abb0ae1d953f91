/*
 * Intro screen that shows a Next button after two seconds and fills a native ad template
 * meanwhile. Next leads to PermissionActivity and finishes this screen, so back does not come here
 * again.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    Button next;
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);


        // The 2000 ms delay is posted to the main thread's looper, so run() can change the button
        // directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                next.setVisibility(View.VISIBLE);

            }
        }, 2000);

        // The ad unit id comes from the native_id string; a loaded ad is placed in my_template
        // with the default template style.
        AdLoader adLoader = new AdLoader.Builder(StartActivity.this, StartActivity.this.getResources().getString(R.string.native_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                }).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }

    @Override
    public void onClick(View view) {
        // Only the Next button has this listener, so any click means moving on.
        startActivity(new Intent(this, PermissionActivity.class));
        finish();
    }
}

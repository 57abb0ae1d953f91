/*
 * Runs the app from its launcher activity under Robolectric and prints the short class name of
 * each screen it reaches. The system property storage=granted grants storage write access first,
 * and external sets the external storage directory. Each of ten loop rounds sets up any newly
 * started activity, advances the main looper by one second, then takes the next started activity.
 * This way, timed screen changes within about ten seconds are followed.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

/** The start: launches the app like a device and prints each screen; -Dstorage=granted, -Dexternal=DIR (external storage). */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if ("granted".equals(System.getProperty("storage"))) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (System.getProperty("external") != null) {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("external")));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher intent is resolved to a concrete activity class so that it can be built in
        // the same way as every later screen.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        for (int second = 0; second < 10; second++) {
            if (intent != null) {
                System.out.println("Screen: " + intent.getComponent().getShortClassName());
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A null here means nothing was started during that second, so the next round only
            // advances the clock.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}

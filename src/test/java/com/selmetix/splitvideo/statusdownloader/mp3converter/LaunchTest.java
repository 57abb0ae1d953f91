/*
 * Checks the launch flow from Splash through StartActivity and PermissionActivity to HomeActivity
 * under Robolectric. It moves the main looper's clock forward to fire delayed steps and reads each
 * screen change from the next started activity.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Advances the main looper by the given milliseconds, then returns the class of the next
     * activity the given one started. It throws if none was started.
     */
    static String nextScreen(Activity activity, long afterMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashRoutesByStoragePermission() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Without the storage permission, the splash hands over to the welcome screen after 500 ms
        // and finishes.
        assertEquals(StartActivity.class.getName(), nextScreen(splash, 500));
        assertTrue(splash.isFinishing());

        // With write access granted, the same splash skips the welcome and permission screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        splash = Robolectric.setupActivity(Splash.class);
        assertEquals(HomeActivity.class.getName(), nextScreen(splash, 500));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void welcomeShowsNextAfterTwoSecondsAndOpensPermission() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        View next = start.findViewById(R.id.next);
        assertNotEquals(View.VISIBLE, next.getVisibility());
        // The next button stays hidden until two seconds have passed on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(PermissionActivity.class.getName(), nextScreen(start, 0));
        assertTrue(start.isFinishing());
    }

    @Test
    public void permissionOpensHomeOnlyWhenGranted() {
        PermissionActivity permission = Robolectric.setupActivity(PermissionActivity.class);
        permission.findViewById(R.id.allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // The result callback is called directly with the captured request code, first denied and
        // then granted, so both branches run on one activity.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());
        assertFalse(permission.isFinishing());

        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), nextScreen(permission, 0));
        assertTrue(permission.isFinishing());
    }
}

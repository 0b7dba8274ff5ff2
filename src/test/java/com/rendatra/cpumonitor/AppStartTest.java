/*
 * Runs the app inside Robolectric as its launcher would. It first registers disk figures for the
 * data and external directories and writes the external-IP setting. It then clicks each launcher
 * button in turn, checks which activity the click asked for, starts that activity and checks that
 * its title bar finishes it. start builds an activity from an intent, waits for any external IP
 * text and prints every shown text, so the output records each screen.
 */
package com.rendatra.cpumonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app as its launcher does and prints each screen: the launcher's buttons open the
 * Network, Sensors and Storage screens, each shows its title bar, and that bar closes it.
 * The external-IP setting points at -Dexternal_ip_url, by default the stand-in on port 8080.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensEachScreenAndItsTitleBarClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's disks: without figures both storage totals are 0.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 400000, 400000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1500000, 1500000);
        // commit writes synchronously, so the setting is in place before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("external_ip_url",
                System.getProperty("external_ip_url", "http://127.0.0.1:8080/ip")).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = start(launch);

        int[] buttons = { R.id.network, R.id.sensors, R.id.storage };
        Class<?>[] screens = { NetworkActivity.class, SensorActivity.class, StorageActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Pops the intent that the click recorded. Had the click started nothing, this is null
            // and the next line throws instead of failing an assertion.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = start(started);
            assertTrue(screen.findViewById(R.id.title).isShown());
            screen.findViewById(R.id.BackLayout).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible, so its
        // views are attached and isShown can be true.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View external = activity.findViewById(R.id.externalipaddress);
        // The external IP arrives from a background task: give it up to 3 s.
        for (int i = 0; i < 30 && external != null && ((TextView) external).length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels are printed. Children are visited depth
        // first, in layout order.
        if (view instanceof TextView && view.isShown())
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}

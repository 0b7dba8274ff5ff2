/*
 * Robolectric tests of StorageActivity. Before each test the data directory is given 1000 blocks
 * with 250 free and the external directory 4000 with 3000 free, and then the activity is built.
 * The tests find each pager page by the path shown in its StorageType text and compare total, free
 * and used sizes with Formatter's output. They also read a chart tap back from the log and check
 * the page dots and a refresh.
 */
package com.rendatra.cpumonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageActivityTest {

    /**
     * Each registered block counts this many bytes, so every expected size is a block count times
     * BLOCK.
     */
    private static final long BLOCK = ShadowStatFs.BLOCK_SIZE;
    private final File data = Environment.getDataDirectory();
    private final File external = Environment.getExternalStorageDirectory();
    private StorageActivity activity;

    @Before
    public void open() {
        ShadowStatFs.registerStats(data, 1000, 250, 250);
        ShadowStatFs.registerStats(external, 4000, 3000, 3000);
        activity = Robolectric.buildActivity(StorageActivity.class).setup().get();
    }

    private View page(File path) {
        // Searches the pager's child views, so a page is found only once the pager has created it.
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            View page = activity.pager.getChildAt(i);
            if (text(page, R.id.StorageType).equals(path.toString()))
                return page;
        }
        fail("no page for " + path);
        // Not reached, because fail throws.
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void assertSizes(File path, long blocks, long free) {
        View page = page(path);
        assertEquals(Formatter.formatFileSize(activity, blocks * BLOCK), text(page, R.id.totolmem));
        assertEquals(Formatter.formatFileSize(activity, free * BLOCK), text(page, R.id.freemem));
        // Used is total less free: for the data directory, 1000 − 250 = 750 blocks.
        assertEquals(Formatter.formatFileSize(activity, (blocks - free) * BLOCK), text(page, R.id.usedmem));
    }

    /** Taps the chart of a page in the lower right quarter, where its first slice (free) begins. */
    private String tapFirstSlice(File path) {
        View chart = page(path).findViewById(R.id.chart1);
        float offset = Math.min(chart.getWidth(), chart.getHeight()) / 5f;
        // The point lies 45° below and right of the centre, about 0.28 of the smaller side away
        // from it. That is inside a pie whose radius is about half that side.
        float x = chart.getWidth() / 2f + offset, y = chart.getHeight() / 2f + offset;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        List<ShadowLog.LogItem> selected = ShadowLog.getLogsForTag("VAL SELECTED");
        // The last entry under this tag is the selection logged by this tap.
        return selected.get(selected.size() - 1).msg;
    }

    @Test
    public void eachPageShowsItsSizesAndItsFreeShareInTheChart() {
        assertSizes(data, 1000, 250);
        assertSizes(external, 4000, 3000);
        // The free share as a percent: 250 of 1000 is 25.0, and 3000 of 4000 is 75.0.
        assertEquals("Value: 25.0, xIndex: 0, DataSet index: 0", tapFirstSlice(data));
        assertEquals("Value: 75.0, xIndex: 0, DataSet index: 0", tapFirstSlice(external));
    }

    private int dot(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void dotsSwitchPagesAndFollowThePager() {
        activity.imageView2.performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(R.drawable.oval_off, dot(R.id.imageView1));
        assertEquals(R.drawable.oval_on, dot(R.id.imageView2));

        activity.pager.setCurrentItem(0);
        assertEquals(R.drawable.oval_on, dot(R.id.imageView1));
        assertEquals(R.drawable.oval_off, dot(R.id.imageView2));
    }

    @Test
    public void refreshShowsNewFigures() {
        ShadowStatFs.registerStats(data, 1000, 600, 600);
        // The task is run directly instead of waiting for its timer, and idling the main looper
        // applies what it posted. Used then becomes 1000 − 600 = 400 blocks.
        activity.timerTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSizes(data, 1000, 600);
    }
}

/*
 * Robolectric tests of SensorActivity's list of sensors. Before each test two sensors are added to
 * the shadow SensorManager: an accelerometer named Accel and a step counter named Steps, both with
 * vendor Acme and power 0.5. Only then is the activity built, so its list holds them at positions
 * 0 and 1. The tests check each row's text and icon, the details dialog of a long press, and that
 * a tap opens SensorGraphActivity for that sensor, whose values text follows an event sent to its
 * listeners.
 */
package com.rendatra.cpumonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatra.cpumonitor.sensors.SensorGraphActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {

    private SensorManager sensorManager;
    /**
     * Kept so the graph test can send readings from this sensor.
     */
    private Sensor stepCounter;
    private SensorActivity activity;
    private ListView list;

    private Sensor addSensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        // mVendor and mPower are private fields of Sensor. They are set by reflection so that its
        // getters return Acme and 0.5.
        ReflectionHelpers.setField(sensor, "mVendor", "Acme");
        ReflectionHelpers.setField(sensor, "mPower", 0.5f);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    @Before
    public void openList() {
        sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel");
        stepCounter = addSensor(Sensor.TYPE_STEP_COUNTER, "Steps");
        activity = Robolectric.buildActivity(SensorActivity.class).setup().get();
        list = activity.getListView();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.sensor_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEachSensorWithItsTypeOrTheRowDefaults() {
        // A null convertView makes the adapter build a fresh row for position 0.
        View accelerometerRow = list.getAdapter().getView(0, null, list);
        assertEquals("Accel", text(accelerometerRow, R.id.sensor_name));
        // The expected string and icon carry the suffix 1, which is the value of
        // Sensor.TYPE_ACCELEROMETER.
        assertEquals(activity.getString(R.string.sensor_desc_1), text(accelerometerRow, R.id.sensor_description));
        assertEquals(R.drawable.ic_sensor_1, iconOf(accelerometerRow));

        View stepRow = list.getAdapter().getView(1, null, list);
        assertEquals("Steps", text(stepRow, R.id.sensor_name));
        // The step counter gets the row defaults: the text Other sensor and the unknown icon.
        assertEquals("Other sensor", text(stepRow, R.id.sensor_description));
        assertEquals(R.drawable.ic_sensor_unknown, iconOf(stepRow));
    }

    @Test
    public void longPressShowsDetailsWithTheTypesIcon() {
        // Consumed, so no tap follows the long press and opens the graph over the dialog.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Acme", text(dialog.getWindow().getDecorView(), R.id.vendor_value));
        // The power is expected as the value with the unit string appended directly, with no space
        // between them.
        assertEquals("0.5" + activity.getString(R.string.unit_consumption),
                text(dialog.getWindow().getDecorView(), R.id.power_value));
        assertEquals(R.drawable.ic_sensor_1, shadowOf(dialog).getIconId());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(R.drawable.ic_sensor_unknown, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
    }

    @Test
    public void tapOpensTheGraphOfThatSensorWhichFollowsItsReadings() {
        list.performItemClick(null, 1, 1);
        Intent graphIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SensorGraphActivity.class.getName(), graphIntent.getComponent().getClassName());

        // setup runs onResume, so the graph is registered as a listener before the event below is
        // sent.
        SensorGraphActivity graph = Robolectric.buildActivity(SensorGraphActivity.class, graphIntent).setup().get();
        assertEquals("Steps", text(graph.getWindow().getDecorView(), R.id.title));
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(stepCounter, new float[] { 42f }).setTimestamp(1).build());
        assertEquals("[42.0]", text(graph.getWindow().getDecorView(), R.id.values));
    }
}

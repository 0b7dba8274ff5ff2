/*
 * Lists each sensor the device reports, one row per sensor, through SensorAdapter. A tap opens
 * SensorGraphActivity with the row position as an extra. A long press builds a details view for
 * that sensor and shows it in a dialog titled with the sensor's name, with an icon chosen by
 * sensor type. The back layout closes the screen.
 */
package com.rendatra.cpumonitor;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rendatra.cpumonitor.sensors.SensorAdapter;
import com.rendatra.cpumonitor.sensors.SensorGraphActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class SensorActivity extends ListActivity implements AdapterView.OnItemLongClickListener {

    TextView title;
    LinearLayout BackLayout;
    Typeface font, font1;
    private ListView mListView;
    private BaseAdapter mAdapter;
    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        BackLayout = (LinearLayout) findViewById(R.id.BackLayout);
        title = (TextView) findViewById(R.id.title);

        // font styles the title; font1 is kept for the value fields of the long-press dialog.
        font = Typeface.createFromAsset(getAssets(), "neon.TTF");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/sitka.ttf");

        title.setTypeface(font);
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // TYPE_ALL returns every sensor, and the order of this list fixes the row positions that
        // the click handler passes on.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        setListAdapter(new SensorAdapter(getApplicationContext(), 0, sensors));
        // Rows animate in with the layout animation from R.anim.layout_controller_scale.
        LayoutAnimationController controller =  AnimationUtils.loadLayoutAnimation(this, R.anim.layout_controller_scale);
        getListView().setLayoutAnimation(controller);
        // The activity itself handles long presses, through onItemLongClick.
        getListView().setOnItemLongClickListener(this);

        BackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    @Override
    public void onListItemClick(ListView parent, View v, int position, long id) {
        // Only the position travels in the intent, under the key
        // "com.rendatra.cputools.SensorIndex"; the sensor object itself is not passed.
        Intent graphIntent = new Intent(getApplicationContext(),SensorGraphActivity.class);
        graphIntent.putExtra("com.rendatra.cputools.SensorIndex", position);
        startActivity(graphIntent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads the sensor for the pressed row from the list's adapter.
        Sensor sensor = (Sensor)parent.getItemAtPosition(position);

        LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(
                LAYOUT_INFLATER_SERVICE);
        // The detail layout is inflated with no parent and then wrapped in a ScrollView, so long
        // details can scroll inside the dialog.
        View sensor_detail = inflater.inflate(R.layout.detail_sensor, null);

        ((TextView)sensor_detail.findViewById(R.id.vendor_value)).setText(sensor.getVendor());
        ((TextView)sensor_detail.findViewById(R.id.power_value)).setText(sensor.getPower() + getString(R.string.unit_consumption));
        ((TextView)sensor_detail.findViewById(R.id.resolution_value)).setText("" + sensor.getResolution());
        ((TextView)sensor_detail.findViewById(R.id.version_value)).setText("" + sensor.getVersion());
        ((TextView)sensor_detail.findViewById(R.id.delay_value)).setText(sensor.getMinDelay() + getString(R.string.unit_mindelay));
        ((TextView)sensor_detail.findViewById(R.id.range_value)).setText("" + sensor.getMaximumRange());

        ((TextView)sensor_detail.findViewById(R.id.vendor_value)).setTypeface(font1);
        ((TextView)sensor_detail.findViewById(R.id.power_value)).setTypeface(font1);
        ((TextView)sensor_detail.findViewById(R.id.resolution_value)).setTypeface(font1);
        ((TextView)sensor_detail.findViewById(R.id.version_value)).setTypeface(font1);
        ((TextView)sensor_detail.findViewById(R.id.delay_value)).setTypeface(font1);
        ((TextView)sensor_detail.findViewById(R.id.range_value)).setTypeface(font1);

        ScrollView Sv = new ScrollView(getApplicationContext());
        Sv.addView(sensor_detail);


        // a dialog needs an activity context to get a window token
        AlertDialog.Builder info = new AlertDialog.Builder(SensorActivity.this);
        info.setTitle(sensor.getName());
        // Looks up a drawable named after the numeric sensor type in the package
        // com.rendatra.cputools; type 1 gives ic_sensor_1. getIdentifier returns 0 when there is
        // no such resource, and the unknown-sensor icon then stays.
        int sensor_icon = R.drawable.ic_sensor_unknown;
        try {
            int resource_id =getResources().getIdentifier("drawable/ic_sensor_" + sensor.getType(), null, "com.rendatra.cputools");
            if(resource_id != 0)
                sensor_icon = resource_id;
        } catch (Exception e){

        }
        info.setIcon(sensor_icon);
        info.setView(Sv);
        info.create().show();
        // Consumes the long press, so no click follows it and opens the graph over the dialog.
        return true;
    }
}

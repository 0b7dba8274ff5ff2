/*
 * Sets up the app's launcher screen. After inflating the layout it looks up the three buttons and
 * gives each a click listener. Each listener starts one screen, Network, Sensors or Storage, with
 * an explicit intent, and this screen stays on the back stack beneath it.
 */
package com.rendatra.cpumonitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher screen: one button for each of the Network, Sensors and Storage screens.
 */
public class MainActivity extends Activity {

    Button network, sensors, storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These lookups must come after setContentView, because before it there is no view tree:
        // each would return null and setOnClickListener would then throw.
        network = (Button) findViewById(R.id.network);
        sensors = (Button) findViewById(R.id.sensors);
        storage = (Button) findViewById(R.id.storage);

        network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, NetworkActivity.class));
            }
        });

        sensors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SensorActivity.class));
            }
        });

        storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, StorageActivity.class));
            }
        });
    }
}

/*
 * Shows one sensor's live readings. onCreate inflates the layout, looks up the sensor at the
 * intent's index in the SensorManager's full list and shows its name. onResume registers this
 * activity as that sensor's listener and onPause removes it, so readings arrive only while the
 * screen is in front. Each reading is written out as text and handed to GraphView, which keeps
 * copies of the latest hundred and redraws them as coloured lines. A tap on the back layout
 * finishes the screen.
 */
package com.rendatra.cpumonitor.sensors;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatra.cpumonitor.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the live readings of the sensor at the list position passed in
 * "com.rendatra.cputools.SensorIndex": the current values as text and a line graph of the recent
 * values of each axis.
 */
public class SensorGraphActivity extends Activity implements SensorEventListener {

    TextView title, values;
    LinearLayout BackLayout;
    GraphView graph;
    Typeface font;
    private SensorManager mSensorManager;
    private Sensor mSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_graph);

        title = (TextView) findViewById(R.id.title);
        values = (TextView) findViewById(R.id.values);
        graph = (GraphView) findViewById(R.id.graph);
        BackLayout = (LinearLayout) findViewById(R.id.BackLayout);

        font = Typeface.createFromAsset(getAssets(), "neon.TTF");
        title.setTypeface(font);

        // The same list, in the same order, that SensorActivity shows.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // A missing extra gives 0, the first sensor; an index beyond the list makes get throw
        // IndexOutOfBoundsException.
        int position = getIntent().getIntExtra("com.rendatra.cputools.SensorIndex", 0);
        mSensor = mSensorManager.getSensorList(Sensor.TYPE_ALL).get(position);
        title.setText(mSensor.getName());

        BackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A one-axis reading of 42 appears as [42.0].
        values.setText(Arrays.toString(event.values));
        graph.add(event.values);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Draws the last readings as one line per axis, scaled between their lowest and highest value.
     */
    public static class GraphView extends View {

        /**
         * At most this many readings are kept. The width is split into HISTORY − 1 gaps, so a full
         * history spans it edge to edge.
         */
        private static final int HISTORY = 100;
        private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
        private final ArrayList<float[]> history = new ArrayList<float[]>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public GraphView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStrokeWidth(3f);
        }

        void add(float[] reading) {
            // The array is copied because the framework may reuse SensorEvent objects for later
            // readings.
            history.add(reading.clone());
            if (history.size() > HISTORY)
                history.remove(0);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (float[] reading : history)
                for (float v : reading) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            // All axes share one scale. When every value is equal, or nothing is stored yet (min
            // stays at Float.MAX_VALUE), range falls back to 1, so the divisions below are never
            // by zero.
            float range = max > min ? max - min : 1f;
            float step = getWidth() / (float) (HISTORY - 1);
            for (int i = 1; i < history.size(); i++) {
                float[] from = history.get(i - 1), to = history.get(i);
                for (int axis = 0; axis < Math.min(from.length, to.length); axis++) {
                    paint.setColor(COLORS[axis % COLORS.length]);
                    // y is flipped so the highest value sits at the top: with min 0, max 10 and a
                    // height of 200, a value of 7.5 lands at 200 × (10 − 7.5) / 10 = 50.
                    canvas.drawLine((i - 1) * step, getHeight() * (max - from[axis]) / range,
                            i * step, getHeight() * (max - to[axis]) / range, paint);
                }
            }
        }
    }
}

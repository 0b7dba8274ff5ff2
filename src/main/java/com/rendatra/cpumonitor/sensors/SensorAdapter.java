/*
 * Fills a list with one row per Sensor, showing its name plus an icon and description chosen by
 * its type. A new row is inflated on each getView call rather than reusing convertView, which the
 * ViewHolder lint suppression acknowledges. Sensor types not handled by the switch keep whatever
 * image and text the row layout defines.
 */
package com.rendatra.cpumonitor.sensors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatra.cpumonitor.R;

import java.util.List;

public class SensorAdapter extends ArrayAdapter<Sensor> {

    /**
     * Overwritten on every getView call instead of being loaded once.
     */
    Typeface font, font1;
    Context context;

    public SensorAdapter(Context context, int textViewResourceId, List<Sensor> objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position indexes the list passed to the constructor.
        Sensor sensor = getItem(position);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's XML layout parameters are not applied and
        // convertView is never reused.
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.sensor_item, null);

        TextView name = (TextView) rowView.findViewById(R.id.sensor_name);
        name.setText(sensor.getName());
        TextView sensor_desc = (TextView) rowView.findViewById(R.id.sensor_description);
        ImageView sensor_pic = (ImageView) rowView.findViewById(R.id.sensor_icon);

        // Both fonts are reloaded from assets for each row; only font1 is applied.
        font = Typeface.createFromAsset(context.getAssets(), "neon.TTF");
        font1 = Typeface.createFromAsset(context.getAssets(), "fonts/sitka.ttf");
        name.setTypeface(font1);
        sensor_desc.setTypeface(font1);
        // Each handled type sets a matching icon and description pair; TYPE_TEMPERATURE and
        // TYPE_AMBIENT_TEMPERATURE share the same ic_sensor_13 icon and sensor_desc_13 text.
        switch (sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                sensor_pic.setImageResource(R.drawable.ic_sensor_1);
                sensor_desc.setText(R.string.sensor_desc_1);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                sensor_pic.setImageResource(R.drawable.ic_sensor_2);
                sensor_desc.setText(R.string.sensor_desc_2);
                break;
            // TYPE_ORIENTATION is deprecated in the Android API but still matched here.
            case Sensor.TYPE_ORIENTATION:
                sensor_pic.setImageResource(R.drawable.ic_sensor_3);
                sensor_desc.setText(R.string.sensor_desc_3);
                break;
            case Sensor.TYPE_GYROSCOPE:
                sensor_pic.setImageResource(R.drawable.ic_sensor_4);
                sensor_desc.setText(R.string.sensor_desc_4);
                break;
            case Sensor.TYPE_LIGHT:
                sensor_pic.setImageResource(R.drawable.ic_sensor_5);
                sensor_desc.setText(R.string.sensor_desc_5);
                break;
            case Sensor.TYPE_PRESSURE:
                sensor_pic.setImageResource(R.drawable.ic_sensor_6);
                sensor_desc.setText(R.string.sensor_desc_6);
                break;
            case Sensor.TYPE_TEMPERATURE:
                sensor_pic.setImageResource(R.drawable.ic_sensor_13);
                sensor_desc.setText(R.string.sensor_desc_13);
                break;
            case Sensor.TYPE_PROXIMITY:
                sensor_pic.setImageResource(R.drawable.ic_sensor_8);
                sensor_desc.setText(R.string.sensor_desc_8);
                break;
            case Sensor.TYPE_GRAVITY:
                sensor_pic.setImageResource(R.drawable.ic_sensor_9);
                sensor_desc.setText(R.string.sensor_desc_9);
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                sensor_pic.setImageResource(R.drawable.ic_sensor_10);
                sensor_desc.setText(R.string.sensor_desc_10);
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                sensor_pic.setImageResource(R.drawable.ic_sensor_11);
                sensor_desc.setText(R.string.sensor_desc_11);
                break;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                sensor_pic.setImageResource(R.drawable.ic_sensor_12);
                sensor_desc.setText(R.string.sensor_desc_12);
                break;
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                sensor_pic.setImageResource(R.drawable.ic_sensor_13);
                sensor_desc.setText(R.string.sensor_desc_13);
                break;
        }
        return rowView;
    }
}

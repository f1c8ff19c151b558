package com.oh.minitools.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.accessibility.DialogBaseActivity;

/**
 * The compass of the Tools tab: the heading from the accelerometer and the magnetometer turns the
 * dial so that its north points north, and the heading is shown in degrees and as a direction.
 */
public class CompassActivity extends DialogBaseActivity implements SensorEventListener {
    /** Share of a new reading mixed into the smoothed one. */
    public static final float SMOOTHING = 0.15f;

    public ImageView dialView;
    public TextView degreeText;
    public TextView directionText;

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magneticSensor;

    public float[] accelValues;
    public float[] magneticValues;
    public final float[] rotationMatrix = new float[9];
    public final float[] orientationAngles = new float[3];
    /** The dial's rotation now, in degrees. */
    public float dialRotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.dialView = findViewById(R.id.iv_compass);
        this.degreeText = findViewById(R.id.tv_degree);
        this.directionText = findViewById(R.id.tv_direction);
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magneticSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (this.accelerometer == null || this.magneticSensor == null) {
            this.directionText.setText(R.string.h9_compass_no_sensor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.accelerometer != null && this.magneticSensor != null) {
            this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
            this.sensorManager.registerListener(this, this.magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        this.sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            this.accelValues = smooth(this.accelValues, event.values);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.magneticValues = smooth(this.magneticValues, event.values);
        }
        if (this.accelValues == null || this.magneticValues == null) {
            return;
        }
        if (!SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelValues, this.magneticValues)) {
            return;
        }
        SensorManager.getOrientation(this.rotationMatrix, this.orientationAngles);
        float azimuth = (float) Math.toDegrees(this.orientationAngles[0]);
        showHeading((azimuth + 360f) % 360f);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Turns the dial against the heading and writes the heading out. */
    public final void showHeading(float heading) {
        // Turn the short way round so the dial does not spin when the heading passes north
        float target = -heading;
        float delta = ((target - this.dialRotation) % 360f + 540f) % 360f - 180f;
        this.dialRotation += delta;
        this.dialView.setRotation(this.dialRotation);
        int degrees = Math.round(heading) % 360;
        this.degreeText.setText(getString(R.string.h9_compass_degree, degrees));
        this.directionText.setText(directionName(degrees));
    }

    /** The name of the eighth of the circle that holds the heading. */
    public final String directionName(int degrees) {
        String[] names = getResources().getStringArray(R.array.h9_compass_directions);
        return names[Math.round(degrees / 45f) % names.length];
    }

    private static float[] smooth(float[] previous, float[] values) {
        if (previous == null) {
            return values.clone();
        }
        float[] result = previous.clone();
        for (int i = 0; i < result.length && i < values.length; i++) {
            result[i] += SMOOTHING * (values[i] - result[i]);
        }
        return result;
    }
}

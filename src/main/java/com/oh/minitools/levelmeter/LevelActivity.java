/*
 * Turns phone tilt into a bubble-level display. While the activity is resumed, it caches the
 * latest accelerometer and magnetic-field readings. Each time either one changes, it combines them
 * into a rotation matrix and orientation angles, then passes roll and pitch in radians to
 * LevelView and to two degree labels. onCreate must run first to find the views and get the
 * SensorManager. onResume registers both sensors, and onPause or onStop unregisters them, so no
 * updates arrive in the background.
 */
package com.oh.minitools.levelmeter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * 水平仪
 */
public class LevelActivity extends DialogBaseActivity implements SensorEventListener {

    public LevelView levelView;
    public TextView horizontalText;
    public TextView verticalText;

    public SensorManager sensorManager; // 传感器管理器
    public Sensor accelerometer;        // 加速度传感器
    public Sensor magneticSensor;       // 磁传感器

    /**
     * Only the array for the sensor that fired is replaced, so each computation pairs the newest
     * reading of one sensor with the last known reading of the other.
     */
    public float[] accelValues = new float[3]; // 加速度传感器的值
    public float[] magneticValues = new float[3]; // 磁传感器的值
    /**
     * These are reused output buffers: getRotationMatrix fills the 3x3 matrix in row-major order,
     * and getOrientation writes azimuth, pitch and roll in radians.
     */
    public float[] rotationMatrix = new float[9]; // 旋转矩阵
    public float[] orientationAngles = new float[3]; // 方向角

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        levelView = findViewById(R.id.gv_hv);
        verticalText = findViewById(R.id.tvv_vertical);
        horizontalText = findViewById(R.id.tvv_horz);

        // 初始化传感器管理者
        sensorManager = (SensorManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow closes the screen, and the item is still passed on to the
        // superclass afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 获取加速度传感器
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 获取磁场传感器
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // getDefaultSensor returns null on a device that lacks that sensor type.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        // Unregistering by listener alone removes it from both sensors in one call.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The values are cloned because the framework may reuse the event object for later
        // readings.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:  // 加速度传感器
                accelValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:  // 磁响应强度传感器
                magneticValues = event.values.clone();
                break;
        }
        // 获得旋转矩阵
        SensorManager.getRotationMatrix(rotationMatrix, null, accelValues,
                magneticValues);
        // 经过SensorManager.getRotationMatrix得到的矩阵为手机相对于系统的转动角相关的矩阵
        SensorManager.getOrientation(rotationMatrix, orientationAngles); // 获得系统方向角度，单位为弧度
        float alpha = orientationAngles[0];
        float pitch = orientationAngles[1];
        float roll = orientationAngles[2];

        // Roll is negated and becomes the horizontal angle, and pitch becomes the vertical one.
        // For example, a roll of 0.1 rad shows as -5 in the horizontal label: Math.toDegrees gives
        // -5.73, and the int cast truncates toward zero.
        updateLevel(-roll, pitch);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Hands both angles to the view, then writes each as whole degrees followed by the string
     * returned by StringDecoder.
     */
    public final void updateLevel(float horizontal, float vertical) {
        levelView.setPitchAndRoll(horizontal, vertical);
        horizontalText.setText(String.valueOf((int) Math.toDegrees(horizontal)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        verticalText.setText(String.valueOf((int) Math.toDegrees(vertical)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}

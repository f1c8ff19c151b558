/*
 * The phone's part, not the program's: the phone's motion sensors. The phone has an accelerometer
 * and a magnetometer (Robolectric's sensor service has none until told), and the user holds it in
 * a pose or the sensors report given values: each reading goes to the listeners registered for
 * that sensor, on the main thread, as the sensor service delivers it.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Steps sensor: and pose:; tests use the same methods to set up the phone. */
public final class SensorSteps {
    /** Earth's field where the phone is, in microtesla: its part towards magnetic north and its part downward. */
    static final float FIELD_NORTH = 30f;
    static final float FIELD_DOWN = 40f;
    /** Time between two readings while the phone is held still. */
    static final long PERIOD_MS = 20;

    private SensorSteps() {
    }

    /** Registers the steps in the session's table. */
    static void addTo(Map<String, Session.Step> steps) {
        steps.put("sensor", SensorSteps::sensor);
        steps.put("pose", SensorSteps::pose);
    }

    /** The phone's accelerometer and magnetometer, there from the start as on any phone. */
    public static void install() {
        SensorManager manager = manager();
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            if (manager.getDefaultSensor(type) == null) {
                shadowOf(manager).addSensor(ShadowSensor.newInstance(type));
            }
        }
    }

    /**
     * sensor:<accelerometer|magnetic> x,y,z [ms] the sensor reads these values (the phone's axes:
     * x to the right, y to the top edge, z out of the screen) once, or every 20 ms for ms.
     */
    public static void sensor(String arg) {
        String[] parts = arg.trim().split("\\s+");
        int type = parts[0].startsWith("acc") ? Sensor.TYPE_ACCELEROMETER
                : parts[0].startsWith("mag") ? Sensor.TYPE_MAGNETIC_FIELD : -1;
        if (type < 0) {
            throw new AssertionError("unknown sensor '" + parts[0] + "': accelerometer or magnetic");
        }
        String[] xyz = parts[1].split(",");
        float[] values = new float[3];
        for (int i = 0; i < 3; i++) {
            values[i] = Float.parseFloat(xyz[i].trim());
        }
        hold(parts.length > 2 ? Long.parseLong(parts[2]) : 0, new int[] {type}, new float[][] {values});
    }

    /**
     * pose:<heading>[,<pitch>,<roll>] [ms] the user holds the phone with its top edge towards heading
     * degrees from magnetic north (90 is east), pitched and rolled by the given degrees as
     * SensorManager.getOrientation reports them; both sensors read what they measure then, once, or
     * every 20 ms for ms.
     */
    public static void pose(String arg) {
        String[] parts = arg.trim().split("\\s+");
        String[] angles = parts[0].split(",");
        float heading = Float.parseFloat(angles[0].trim());
        float pitch = angles.length > 1 ? Float.parseFloat(angles[1].trim()) : 0f;
        float roll = angles.length > 2 ? Float.parseFloat(angles[2].trim()) : 0f;
        hold(parts.length > 1 ? Long.parseLong(parts[1]) : 0,
                new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}, readings(heading, pitch, roll));
    }

    /**
     * What the accelerometer and the magnetometer read, in the phone's axes, in the pose. The pose is
     * the rotation R (phone axes to east, north, up) that getRotationMatrix gives back; a sensor
     * reads R transposed times the world's vector: gravity's reaction (up) and the Earth's field.
     */
    public static float[][] readings(float heading, float pitch, float roll) {
        double a = Math.toRadians(-heading);
        double p = Math.toRadians(-pitch);
        double r = Math.toRadians(roll);
        double ca = Math.cos(a), sa = Math.sin(a), cp = Math.cos(p), sp = Math.sin(p), cr = Math.cos(r), sr = Math.sin(r);
        // R = Rz(a) * Rx(p) * Ry(r); rows 1 (north) and 2 (up) are what the sensors see.
        double[] north = {sa * cr + ca * sp * sr, ca * cp, sa * sr - ca * sp * cr};
        double[] up = {-cp * sr, sp, cp * cr};
        float[] accel = new float[3];
        float[] field = new float[3];
        for (int i = 0; i < 3; i++) {
            accel[i] = (float) (SensorManager.GRAVITY_EARTH * up[i]);
            field[i] = (float) (FIELD_NORTH * north[i] - FIELD_DOWN * up[i]);
        }
        return new float[][] {accel, field};
    }

    /** Delivers the readings now and, for ms, every 20 ms while time passes. */
    static void hold(long ms, int[] types, float[][] values) {
        SensorManager manager = manager();
        Sensor[] sensors = new Sensor[types.length];
        for (int i = 0; i < types.length; i++) {
            sensors[i] = manager.getDefaultSensor(types[i]);
            if (sensors[i] == null) {
                throw new AssertionError("the phone has no sensor of type " + types[i]);
            }
            boolean heard = false;
            for (SensorEventListener listener : shadowOf(manager).getListeners()) {
                heard |= shadowOf(manager).hasListener(listener, sensors[i]);
            }
            Session.say("  ~ " + (types[i] == Sensor.TYPE_ACCELEROMETER ? "accelerometer" : "magnetometer") + " reads "
                    + Arrays.toString(values[i]) + (ms > 0 ? " for " + ms + " ms" : "") + (heard ? "" : " (no app listens)"));
        }
        long end = SystemClock.uptimeMillis() + ms;
        while (true) {
            for (int i = 0; i < types.length; i++) {
                shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensors[i]).setValues(values[i].clone())
                        .setTimestamp(SystemClock.elapsedRealtimeNanos())
                        .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build(), sensors[i]);
            }
            if (SystemClock.uptimeMillis() + PERIOD_MS > end) {
                return;
            }
            shadowMainLooper().idleFor(Duration.ofMillis(PERIOD_MS));
        }
    }

    static SensorManager manager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }
}

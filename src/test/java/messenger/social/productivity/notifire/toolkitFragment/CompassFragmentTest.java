/*
 * Checks that the compass screen turns its dial and prints its heading from accelerometer and
 * magnetometer readings, using Robolectric with native graphics. A minimal host activity takes the
 * place of the real one. Before each test, shadow sensors of both types are registered, and
 * synthetic events are pushed to whatever listeners the fragment has registered. Each test shows
 * the fragment and drains the main looper before sending events, so the listeners exist by then.
 * The first test also saves a screenshot, checks that the back button goes through the host, and
 * checks that pausing unregisters the fragment.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import messenger.social.productivity.notifire.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Application.class)
public class CompassFragmentTest {

    /** The smallest host: what MainActivity gives the compass through CompassHost. */
    public static class HostActivity extends FragmentActivity implements CompassFragment.CompassHost {
        /**
         * Counts onCloseRequested calls, so a test can assert that one back-button click reached
         * the host exactly once.
         */
        int closeRequests;

        @Override
        public void onCloseRequested() {
            closeRequests++;
        }

        @Override
        public int getTopInset() {
            return 48;
        }
    }

    /**
     * Shadow of the application's SensorManager, used both to inject events and to ask which
     * listeners are registered.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer, magnetometer;

    @Before
    public void setUp() {
        // Both sensors are added before any fragment is shown, so the fragment finds them when it
        // starts listening and the hasListener checks can pass.
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
    }

    private CompassFragment show(ActivityController<HostActivity> controller) {
        CompassFragment fragment = new CompassFragment();
        // commitNow adds the fragment synchronously, and the idle then drains work posted to the
        // main thread, so the fragment is listening when this returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Device lying flat, its top edge pointing the given degrees east of magnetic north. */
    private void face(int degrees) {
        double a = Math.toRadians(degrees);
        // The accelerometer reading goes first, so both readings exist once the magnetometer event
        // arrives; oneSensorAlone shows that a single reading changes nothing.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 9.81f}).setTimestamp(1).build());
        // The horizontal field has a fixed length of 22 and is rotated by the heading. At 0° it is
        // (0, 22), pointing along the device's top edge. At 90° it is (-22, 0), so north lies to
        // the device's left and the top edge points east. The z value is the same for every
        // heading.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{(float) (-22 * Math.sin(a)), (float) (22 * Math.cos(a)), -40f}).setTimestamp(2).build());
    }

    @Test
    public void sensorValues_turnTheDialAndShowTheHeading() throws Exception {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        CompassFragment fragment = show(controller);
        assertTrue(sensors.hasListener(fragment, accelerometer));
        assertTrue(sensors.hasListener(fragment, magnetometer));

        face(90);
        // The heading text is the whole degree count followed by a degree sign.
        assertEquals("90°", fragment.headingText.getText().toString());
        // The dial rotation is the heading negated, so the dial turns against the device.
        assertEquals(-90f, fragment.dialImage.getRotation(), 0.01f);

        face(225);
        assertEquals("225°", fragment.headingText.getText().toString());
        // The rotation is not wrapped into a smaller range: 225° gives -225, not 135.
        assertEquals(-225f, fragment.dialImage.getRotation(), 0.01f);

        // The dial is turned to a non-zero heading before the screenshot is taken.
        face(45);
        screen(controller.get());

        // Back leaves through the host; a paused screen stops listening.
        fragment.backButton.performClick();
        assertEquals(1, controller.get().closeRequests);
        controller.pause();
        // hasListener without a sensor argument checks for a registration on any sensor.
        assertFalse(sensors.hasListener(fragment));
    }

    @Test
    public void oneSensorAlone_leavesTheDialStill() {
        CompassFragment fragment = show(Robolectric.buildActivity(HostActivity.class).setup());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 9.81f}).setTimestamp(1).build());
        // With only the accelerometer reading, the heading stays blank and the dial keeps its
        // starting rotation of zero.
        assertEquals("", fragment.headingText.getText().toString());
        assertEquals(0f, fragment.dialImage.getRotation(), 0.01f);
    }

    private static void screen(HostActivity activity) throws Exception {
        // Advancing the main looper clock by one second lets delayed work posted to it run before
        // the window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and each run overwrites compass.png.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "compass.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

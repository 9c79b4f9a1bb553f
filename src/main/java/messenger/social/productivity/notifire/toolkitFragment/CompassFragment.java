package messenger.social.productivity.notifire.toolkitFragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.media.CompassBackClickListener;

import messenger.social.productivity.notifire.R;

/**
 * Compass screen: turns a dial to the device's heading read from the accelerometer and the
 * magnetic field sensor, and shows the heading in degrees. Back leaves through the host.
 */
public class CompassFragment extends Fragment implements SensorEventListener {

    public CompassHost host;

    public SensorManager sensorManager;
    public Sensor accelerometer, magnetometer;
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public boolean hasGravity, hasGeomagnetic;

    public AppCompatImageView backButton, dialImage;
    public AppCompatTextView headingText;

    public CompassFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CompassHost) {
            host = (CompassHost) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CompassHost");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_compass, container, false);
        backButton = contentView.findViewById(R.id.compassFragment_back_btn);
        backButton.setOnClickListener(new CompassBackClickListener(this));
        // The back button sits below the status bar, as on the other toolkit screens.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
        params.setMargins(0, host.getTopInset(), 0, 0);
        backButton.setLayoutParams(params);
        dialImage = contentView.findViewById(R.id.compassFragment_dial);
        headingText = contentView.findViewById(R.id.compassFragment_heading);

        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accelerometer != null)
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        if (magnetometer != null)
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (!hasGravity || !hasGeomagnetic) return;

        float[] rotation = new float[9];
        // False when the device is in free fall or the field reads zero: the dial keeps its angle.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return;
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians, -pi..pi, 0 at magnetic north.
        int heading = (Math.round((float) Math.toDegrees(orientation[0])) + 360) % 360;
        // The dial turns the other way so its north mark keeps pointing north.
        dialImage.setRotation(-heading);
        headingText.setText(getString(R.string.compass_heading_format, heading));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The host supplies the top inset in pixels and handles close requests.
     */
    public interface CompassHost {
        void onCloseRequested();

        int getTopInset();
    }
}

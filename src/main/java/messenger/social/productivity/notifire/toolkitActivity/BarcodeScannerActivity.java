package messenger.social.productivity.notifire.toolkitActivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.BarcodeDao;
import app.database.BarcodeDaoImpl;
import app.model.ScanResult;
import app.ui.actions.BarcodeScannerSetupRunnable;
import app.ui.adapters.BarcodeListAdapter;
import messenger.social.productivity.notifire.R;

/**
 * The activity form of the barcode scanner: a camera preview in a collapsing app bar with start and stop
 * buttons, and the scan history below it. BarcodeScannerSetupRunnable wires the views, the camera and the
 * history; the result tasks posted by ScanResultDispatcher store each scan.
 */
public class BarcodeScannerActivity extends AppCompatActivity implements BarcodeListAdapter.BarcodeItemListener {

    public AppCompatTextView titleView;
    public AppBarLayout appBarLayout;
    public View scannerBlinker;
    public AlphaAnimation blinkAnimation, fadeAnimation;
    public TextView historyStatusText;
    public SurfaceView surfaceView;
    public View startButton, stopButton;
    public CameraSource cameraSource;
    public Vibrator vibrator;
    public RecyclerView historyRecyclerView;
    public LinearLayoutManager historyLayoutManager;
    public BarcodeListAdapter historyAdapter;
    public List<ScanResult> historyItems = new ArrayList<>();
    public BarcodeDao barcodeDao;
    public boolean isProcessing = false;
    public int pendingItemPosition = -1;
    public boolean skipHistoryRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
        findViewById(R.id.barcode_activity_appbar).post(new BarcodeScannerSetupRunnable(this));
    }

    /**
     * Shows the preview, whose new surface starts the camera, and swaps the start button for the stop button.
     */
    public void startScanner() {
        appBarLayout.setExpanded(true, true);
        surfaceView.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        scannerBlinker.setVisibility(View.VISIBLE);
        scannerBlinker.startAnimation(fadeAnimation);
    }

    /**
     * Hides the preview, whose surface goes away and stops the camera, and shows the start button again.
     */
    public void stopScanning() {
        surfaceView.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        scannerBlinker.clearAnimation();
        scannerBlinker.startAnimation(blinkAnimation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Marks the tapped result as seen in barcode_table; the history observer then refills the list.
     */
    @Override
    public void onItemClicked(int position, boolean seen) {
        ScanResult item = historyItems.get(position);
        if (!item.seen) {
            item.seen = true;
            Executors.newSingleThreadExecutor().execute(() -> ((BarcodeDaoImpl) barcodeDao).update(item));
        }
    }

    /**
     * The row has already left the list, so the next history emission is not copied in again.
     */
    @Override
    public void onItemRemoved(ScanResult item) {
        skipHistoryRefresh = true;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> ((BarcodeDaoImpl) barcodeDao).delete(item));
        // Shut down once the deletion has run, so its thread does not stay behind.
        executor.shutdown();
    }

    @Override
    public boolean isAdVisible() {
        return true;
    }

    /**
     * Stores one scan result in barcode_table off the UI thread.
     */
    public static class SaveBarcodeTask extends AsyncTask<ScanResult, Void, Void> {
        private final BarcodeDao barcodeDao;

        public SaveBarcodeTask(BarcodeDao barcodeDao) {
            this.barcodeDao = barcodeDao;
        }

        @Override
        protected Void doInBackground(ScanResult... items) {
            ((BarcodeDaoImpl) barcodeDao).insert(items[0]);
            return null;
        }
    }
}

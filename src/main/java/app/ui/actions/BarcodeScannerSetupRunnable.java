/*
 * Builds the whole barcode scanner screen in one pass and stores every piece on the activity's
 * fields for the other listeners to use. It looks up the views, sets up the blink and fade
 * animations, and wires the toolbar, start and stop buttons. It then builds the barcode detector
 * and camera source; the surface callback starts the source, and each detection goes to
 * ScanResultDispatcher. Last it creates the history adapter and layout manager and only then
 * observes all stored barcodes, so that BarcodeHistoryObserver finds them ready when it fills the
 * list.
 */
package app.ui.actions;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import e.f.b.c.h.m.l4;
import e.f.b.c.h.m.r2;

import app.database.BarcodeDaoImpl;
import app.timer.SwipeDismissCallback;
import app.ui.adapters.BarcodeListAdapter;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.BarcodeDatabase;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Initializes the views, the camera source and the history list of [BarcodeScannerActivity].
 */
public final class BarcodeScannerSetupRunnable implements Runnable {
    private final BarcodeScannerActivity activity;

    public BarcodeScannerSetupRunnable(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final BarcodeScannerActivity qrScannerActivity = activity;
        qrScannerActivity.titleView = qrScannerActivity.findViewById(R.id.barcode_activity_trick_title);
        qrScannerActivity.appBarLayout = qrScannerActivity.findViewById(R.id.barcode_activity_appbar);
        // The offset listener stops an active scan when the app bar reports state 0 while the stop
        // button is visible.
        qrScannerActivity.appBarLayout.addOnOffsetChangedListener(new BarcodeAppBarOffsetListener(qrScannerActivity));
        qrScannerActivity.scannerBlinker = qrScannerActivity.findViewById(R.id.barcode_activity_scanner_blinker);
        // The blinker fades from transparent to opaque in 100 ms steps, restarting endlessly once
        // started.
        qrScannerActivity.blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        qrScannerActivity.blinkAnimation.setInterpolator(new DecelerateInterpolator());
        qrScannerActivity.blinkAnimation.setDuration(100L);
        qrScannerActivity.blinkAnimation.setRepeatMode(Animation.RESTART);
        qrScannerActivity.blinkAnimation.setRepeatCount(Animation.INFINITE);
        qrScannerActivity.scannerBlinker.setVisibility(View.VISIBLE);
        qrScannerActivity.scannerBlinker.startAnimation(qrScannerActivity.blinkAnimation);
        qrScannerActivity.blinkAnimation.setStartOffset(2000);
        // The fade animation is only built here, not started; in REVERSE mode it swings opacity up
        // and back down in 500 ms halves for as long as it runs.
        qrScannerActivity.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        qrScannerActivity.fadeAnimation.setInterpolator(new DecelerateInterpolator());
        qrScannerActivity.fadeAnimation.setDuration(500L);
        qrScannerActivity.fadeAnimation.setRepeatMode(Animation.REVERSE);
        qrScannerActivity.fadeAnimation.setRepeatCount(Animation.INFINITE);
        ((androidx.appcompat.widget.Toolbar) qrScannerActivity.findViewById(R.id.barcode_activity_toolbar)).setNavigationOnClickListener(new BarcodeBackClickListener(qrScannerActivity));
        ((androidx.appcompat.widget.AppCompatTextView) qrScannerActivity.findViewById(R.id.vhlhtv)).setText(qrScannerActivity.getString(R.string.scanning_hisory));
        qrScannerActivity.historyStatusText = qrScannerActivity.findViewById(R.id.vhlsttv);
        qrScannerActivity.surfaceView = qrScannerActivity.findViewById(R.id.barcode_activity_surface_view);
        qrScannerActivity.startButton = qrScannerActivity.findViewById(R.id.barcode_activity_start_btn);
        // Start goes through CameraPermissionClickListener and stop through
        // ScannerCloseClickListener, both acting on this same activity.
        qrScannerActivity.startButton.setOnClickListener(new CameraPermissionClickListener(qrScannerActivity));
        qrScannerActivity.stopButton = qrScannerActivity.findViewById(R.id.barcode_activity_stop_btn);
        qrScannerActivity.stopButton.setOnClickListener(new ScannerCloseClickListener(qrScannerActivity));
        Context applicationContext = qrScannerActivity.getApplicationContext();
        r2 detectorOptions = new r2();
        detectorOptions.a = 0;
        l4 detectorDelegate = new l4(applicationContext, detectorOptions);
        Detector<Barcode> barcodeDetector = new BarcodeDetector(detectorDelegate, null);
        Context applicationContext2 = qrScannerActivity.getApplicationContext();
        CameraSource cameraSource = new CameraSource(null);
        // A missing application context aborts setup with IllegalArgumentException before the
        // camera source is stored on the activity.
        if (applicationContext2 == null) {
            throw new IllegalArgumentException("No context supplied.");
        }
        cameraSource.a = applicationContext2;
        cameraSource.f = 768;
        cameraSource.g = 1024;
        cameraSource.i = "continuous-video";
        cameraSource.h = true;
        cameraSource.k = cameraSource.new a_2(barcodeDetector);
        qrScannerActivity.cameraSource = cameraSource;
        // The camera source must already be on the activity here, because the surface callback
        // starts and stops it by reading that field.
        qrScannerActivity.surfaceView.getHolder().addCallback(new BarcodeSurfaceCallback(qrScannerActivity));
        // Every set of detected barcodes is handed to ScanResultDispatcher for this activity.
        barcodeDetector.setProcessor(new ScanResultDispatcher(qrScannerActivity));
        qrScannerActivity.vibrator = (Vibrator) qrScannerActivity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        qrScannerActivity.historyRecyclerView = qrScannerActivity.findViewById(R.id.barcode_activity_history_recyclerView);
        // The layout manager and adapter are attached to the recycler only later, by
        // BarcodeHistoryObserver, once the history is non-empty.
        qrScannerActivity.historyLayoutManager = new LinearLayoutManager(qrScannerActivity.historyRecyclerView.getContext());
        qrScannerActivity.historyAdapter = new BarcodeListAdapter(qrScannerActivity.historyItems, qrScannerActivity);
        // Swipes act on the same adapter instance that the list shows, so a dismissed row and the
        // data stay in step.
        SwipeDismissCallback swipeToDeleteCallback = new SwipeDismissCallback(qrScannerActivity.historyAdapter);
        new ItemTouchHelper(swipeToDeleteCallback).attachToRecyclerView(qrScannerActivity.historyRecyclerView);
        // The observation is tied to the activity as lifecycle owner, so updates stop when the
        // activity is destroyed.
        qrScannerActivity.barcodeDao = BarcodeDatabase.getInstance(qrScannerActivity).getBarcodeDao();
        ((BarcodeDaoImpl) qrScannerActivity.barcodeDao).getAllBarcodes().observe(qrScannerActivity, new BarcodeHistoryObserver(qrScannerActivity));
    }
}

/*
 * Builds the barcode scanner screen once the root view has been measured. It caches the view size,
 * looks up the fragment's views, configures the results bottom sheet, creates the barcode detector
 * and camera source, and wires up the results list. Everything it creates is stored in fields of
 * the fragment, which the toggle listener, sheet callback, surface callback and detector callback
 * receive and later read. The camera source is stored and the preview surface gets a callback, but
 * nothing here starts the camera.
 */
package app.media;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.adapters.BarcodeListAdapter;
import app.timer.SwipeDismissCallback;
import e.f.b.c.h.m.l4;
import e.f.b.c.h.m.r2;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class ScannerSetupRunnable implements Runnable {

  public final BarcodeScannerFragment fragment;
  public final View rootView;
  
  public ScannerSetupRunnable(BarcodeScannerFragment fragment, View rootView) {
    this.fragment = fragment;
    this.rootView = rootView;
  }
  
  @Override
  public final void run() {
  
    // These static fields must be set before the peek height below uses them.
    BarcodeScannerFragment.rootWidth = rootView.getMeasuredWidth();
    BarcodeScannerFragment.rootHeight = rootView.getMeasuredHeight();
  
    // The vibrator is taken from the application context, and the barcode result runnables call
    // vibrate on this field.
    fragment.vibrator = (Vibrator) fragment.requireContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
  
    fragment.hintText = rootView.findViewById(R.id.barcodeScannerFragment_title);
  
    fragment.footerText = rootView.findViewById(R.id.barcodeScannerFragment_graphic);
  
    final AppCompatImageView bgView = rootView.findViewById(R.id.barcodeScannerFragment_bg);
    fragment.startButton = rootView.findViewById(R.id.barcodeScannerFragment_scanBtn);
    fragment.startButton.setOnClickListener(new BarcodeScanToggleClickListener(fragment));
    fragment.resultTitle = rootView.findViewById(R.id.barcodeScannerFragment_bottomSheetTitle);
    fragment.resultSubtitle = rootView.findViewById(R.id.barcodeScannerFragment_noHistoryTextView);
    fragment.bottomSheetContainer = rootView.findViewById(R.id.barcodeScannerFragment_bottomSheetLayout);
    final var bottomSheetParams = (CoordinatorLayout.LayoutParams) fragment.bottomSheetContainer.getLayoutParams();
    // The top margin is the host's top inset, which keeps the expanded sheet below that inset.
    bottomSheetParams.setMargins(0, fragment.listener.getTopInset(), 0, 0);
    fragment.bottomSheetContainer.setLayoutParams(bottomSheetParams);
    // BottomSheetBehavior.from throws unless the container's layout params carry a bottom sheet
    // behavior inside a CoordinatorLayout.
    fragment.bottomSheet = BottomSheetBehavior.from(fragment.bottomSheetContainer);
    fragment.bottomSheet.setHideable(false);
    // The peek height is the space left below a square of root width, plus the dp_84 dimension and
    // the top inset. Example: a 1080 by 2160 root, a dimension of 231 px and an inset of 63 give
    // 2160 - 1080 + 231 + 63 = 1374 px.
    fragment.bottomSheet.setPeekHeight(
      BarcodeScannerFragment.rootHeight - BarcodeScannerFragment.rootWidth + fragment.getResources().getDimensionPixelOffset(R.dimen.dp_84) + fragment.listener.getTopInset()
    );
    fragment.bottomSheet.setFitToContents(true);
    fragment.bottomSheet.setSkipCollapsed(true);
    final var sheetCallback = new BarcodeSheetCallback(fragment, bgView);
    fragment.bottomSheet.addBottomSheetCallback(sheetCallback);
    // Fades the sheet container in over 100 ms. A ViewPropertyAnimator starts on its own without a
    // call to start.
    fragment.bottomSheetContainer.animate().alpha(1f).setDuration(100L);
    fragment.cameraPreview = rootView.findViewById(R.id.barcodeScannerFragment_surfaceView);
  
    final Context detectorContext = fragment.requireContext().getApplicationContext();
    final r2 detectorOptions = new r2();
    detectorOptions.a = 0;
    final l4 detector = new l4(detectorContext, detectorOptions);
  
    final Detector<Barcode> barcodeDetector = new BarcodeDetector(detector, null);
  
    final Context context = fragment.requireContext().getApplicationContext();
    final CameraSource cameraSource = new CameraSource(null);
  
    // A null context is rejected with an IllegalArgumentException before any camera field is set.
    if (context != null) {
      cameraSource.a = context;
      cameraSource.f = 768;
      cameraSource.g = 768;
      cameraSource.i = "continuous-video";
      cameraSource.h = true;
    } else {
      throw new IllegalArgumentException("No context supplied.");
    }
  
    cameraSource.k = cameraSource.new a_2(barcodeDetector);
    // The fragment holds the camera source, and the surface callback below is given the fragment
    // rather than the source.
    fragment.cameraSource = cameraSource;
  
    fragment.cameraPreview.getHolder().addCallback(new CameraSurfaceCallback(fragment));
  
    // Detection results go to BarcodeDetectorCallback, which receives the fragment and so can
    // reach the fields set above.
    barcodeDetector.setProcessor(new BarcodeDetectorCallback(fragment));
    
    fragment.resultsList = rootView.findViewById(R.id.barcodeScannerFragment_recyclerView);
    fragment.resultsList.setLayoutManager(new LinearLayoutManager(fragment.resultsList.getContext()));
    // The adapter is built over the fragment's results collection and is also given the fragment.
    fragment.resultsAdapter = new BarcodeListAdapter(fragment.results, fragment);
    fragment.resultsList.setAdapter(fragment.resultsAdapter);
    
    // Swipe gestures on rows are handled by SwipeDismissCallback, which is given the adapter
    // rather than the list.
    new ItemTouchHelper(new SwipeDismissCallback(fragment.resultsAdapter)).attachToRecyclerView(fragment.resultsList);
  }
}

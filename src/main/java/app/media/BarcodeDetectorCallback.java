/*
 * Receives the vision detector's results and passes the first barcode of a frame to a runnable
 * chosen by its format. That runnable is posted to the fragment's resultTitle view, so it runs on
 * the UI thread. The shared fragment.scanning flag is the gate: it is set here before posting, and
 * the runnable clears it when done (ProductResultRunnable shows this). Later frames are dropped
 * until then. A frame with no barcodes posts nothing.
 */
package app.media;

import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

/**
 * release has nothing to free. receiveDetections is called by the detector for each processed
 * frame.
 */
public class BarcodeDetectorCallback implements Detector.Processor<Barcode> {
    public final BarcodeScannerFragment fragment;

    @Override
    public void release() {
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        // getDetectedItems returns a SparseArray keyed by detector-assigned ids. Only position 0
        // is inspected below, so when two barcodes are in view, the one handled depends on that
        // array's order.
        SparseArray<Barcode> barcodes = detections.getDetectedItems();

        // Frames arriving while scanning is true are dropped.
        // So are those arriving while the preview is hidden after a hit, before the camera stops.
        if (!fragment.scanning && fragment.cameraPreview.getVisibility() == View.VISIBLE) {
            if (barcodes.size() > 0) {
                // One ScanResult is made per accepted frame and filled in later by the posted
                // runnable, which also gets the whole barcodes array.
                ScanResult result = new ScanResult();
                // Set here, on the camera thread, so the frames that follow before the posted
                // runnable runs are dropped too.
                fragment.scanning = true;

                switch (barcodes.valueAt(0).valueFormat) {
                    case Barcode.CONTACT_INFO:
                        fragment.resultTitle.post(new BarcodeContactInfoRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.EMAIL:
                        fragment.resultTitle.post(new EmailBarcodeRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.ISBN:
                        fragment.resultTitle.post(new BarcodeIsbnRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.PHONE:
                        fragment.resultTitle.post(new PhoneBarcodeRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.PRODUCT:
                        fragment.resultTitle.post(new ProductResultRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.SMS:
                        fragment.resultTitle.post(new BarcodeSmsRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.TEXT:
                        fragment.resultTitle.post(new BarcodeTextRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.URL:
                        fragment.resultTitle.post(new BarcodeUrlRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.WIFI:
                        fragment.resultTitle.post(new WifiBarcodeRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.GEO:
                        fragment.resultTitle.post(new BarcodeGeoRunnable(fragment, result, barcodes));
                        break;
                    case Barcode.CALENDAR_EVENT:
                        fragment.resultTitle.post(new BarcodeCalendarRunnable(fragment, result, barcodes));
                        break;
                    default:
                        // No runnable is posted for other formats, so the gate is reopened here.
                        // Without this, scanning would stay true and every later frame would be
                        // dropped.
                        fragment.scanning = false;
                        break;
                }
            }
        }
    }

    public BarcodeDetectorCallback(BarcodeScannerFragment fragment) {
        this.fragment = fragment;
    }
}

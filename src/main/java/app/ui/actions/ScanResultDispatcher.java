package app.ui.actions;

import android.view.View;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Receives detection batches and posts a task, chosen by the format of the first barcode, to run
 * on the UI thread.
 */
public class ScanResultDispatcher implements Detector.Processor<Barcode> {
    public final BarcodeScannerActivity activity;


    /**
     * Instantiates a new scan result dispatcher.
     *
     * @param activity the barcode scanner activity
     */
    public ScanResultDispatcher(BarcodeScannerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void release() {
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> result) {

        // Skips the batch while a running task holds isProcessing. Empty batches are also skipped,
        // so every task can read valueAt(0) without a size check.
        // So are batches arriving while the preview is hidden after a hit, before the camera stops.
        if (!activity.isProcessing && activity.surfaceView.getVisibility() == View.VISIBLE && result.getDetectedItems().size() > 0) {

            // Each batch gets a new item, which the posted task fills and saves.
            ScanResult barcodeItem = new ScanResult();
            // Set here, on the camera thread, so the batches that follow before the posted task
            // runs are skipped too.
            activity.isProcessing = true;


            // Dispatch on the value format of the first detected barcode
            switch (result.getDetectedItems().valueAt(0).valueFormat) {
                // A format value outside 1 to 11 matches no case, so nothing is posted or saved
                // for that batch.
                case Barcode.PHONE:
                    // Posting through titleView runs the task on the UI thread, where it updates
                    // views.
                    activity.titleView.post(new PhoneResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.SMS:
                    activity.titleView.post(new BarcodeSmsResultRunnable(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.URL:
                    activity.titleView.post(new UrlResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.EMAIL:
                    activity.titleView.post(new EmailResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.CONTACT_INFO:
                    activity.titleView.post(new ContactInfoResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.TEXT:
                    activity.titleView.post(new BarcodeTextResultRunnable(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.PRODUCT:
                    activity.titleView.post(new ProductCodeResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.ISBN:
                    activity.titleView.post(new IsbnResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.WIFI:
                    activity.titleView.post(new WifiResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.GEO:
                    activity.titleView.post(new LocationResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                case Barcode.CALENDAR_EVENT:
                    activity.titleView.post(new CalendarResultTask(activity, barcodeItem, result.getDetectedItems()));
                    break;
                default:
                    activity.isProcessing = false;
            }
        }
    }


}

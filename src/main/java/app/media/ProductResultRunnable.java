/*
 * Records a PRODUCT barcode as a ScanResult and shows it. It runs on the UI thread after
 * BarcodeDetectorCallback posts it. It expands the bottom sheet, vibrates for 200 ms, stores the
 * result through viewModel.insert, and reopens scanning.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class ProductResultRunnable implements Runnable {
    public final BarcodeScannerFragment fragment;
    public final ScanResult result;
    public final SparseArray barcodes;

    @Override
    public final void run() {
        // scanning is already true from the detector callback. It stays true through the UI
        // updates and is cleared at the end, which lets later frames in.
        fragment.scanning = true;

        fragment.showStartState();

        fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        fragment.vibrator.vibrate(200);

        result.type = Barcode.PRODUCT;
        result.iconRes = R.drawable.ic_barcode_isbn_product;
        result.title = fragment.getString(R.string.product_code);

        // A null rawValue leaves rawValue and displayValue as the new ScanResult had them.
        if (((Barcode) barcodes.valueAt(0)).rawValue != null) {
            result.rawValue = ((Barcode) barcodes.valueAt(0)).rawValue;

            result.displayValue = ((Barcode) barcodes.valueAt(0)).rawValue;
        }

        result.seen = false;
        result.timestamp = System.currentTimeMillis();

        fragment.resultTitle.setText(fragment.getString(R.string.scan_history));

        fragment.viewModel.insert(result);

        fragment.scanning = false;
    }

    public ProductResultRunnable(BarcodeScannerFragment fragment, ScanResult result, SparseArray barcodes) {
        this.fragment = fragment;
        this.result = result;
        this.barcodes = barcodes;
    }
}

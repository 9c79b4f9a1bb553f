/*
 * Turns the first detected barcode into a Wi-Fi scan record, stores it through the fragment's view
 * model, then asks the fragment to connect using the stored network name and password. The
 * fragment's fields are used directly, and the scanning flag stays true until the connection
 * request returns.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class WifiBarcodeRunnable implements Runnable {
  public final BarcodeScannerFragment fragment;
  public final ScanResult result;
  public final SparseArray<? extends Barcode> barcodes;
  public WifiBarcodeRunnable(BarcodeScannerFragment fragment,
    ScanResult result, SparseArray<? extends Barcode> barcodes) {
    this.fragment = fragment;
    this.result = result;
    this.barcodes = barcodes;
  }
  @Override
  public final void run() {
    // These opening steps match the other barcode runnables: the sheet expands and the device
    // vibrates for 200 ms before the record is filled.
    fragment.scanning = true;
    fragment.showStartState();
    fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    fragment.vibrator.vibrate(200L);
    // Type 9 marks Wi-Fi, and it is the only runnable here that sets seen true.
    result.type = Barcode.WIFI;
    result.iconRes = R.drawable.ic_barcode_wifi;
    result.title = fragment.getString(R.string.wifi);
    // Only the barcode at index 0 is read, so the array must not be empty.
    if (barcodes.valueAt(0).rawValue != null) {
      result.rawValue = barcodes.valueAt(0).rawValue;
    }
    // The encryption type number is stored as text.
    result.primaryValue = String.valueOf(barcodes.valueAt(0).wifi.encryptionType);
    // secondaryValue and tertiaryValue feed connectToWifi below. Null or empty fields leave the
    // earlier values in place.
    if (barcodes.valueAt(0).wifi.ssid != null
      && !barcodes.valueAt(0).wifi.ssid.equals("")) {
      result.secondaryValue = barcodes.valueAt(0).wifi.ssid;
    }
    if (barcodes.valueAt(0).wifi.password != null
      && !barcodes.valueAt(0).wifi.password.equals("")) {
      result.tertiaryValue = barcodes.valueAt(0).wifi.password;
    }
    result.seen = true;
    result.timestamp = System.currentTimeMillis();
    fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
    // The record is handed to the view model before the connection attempt starts.
    fragment.viewModel.insert(result);
    
    fragment.connectToWifi(result.secondaryValue, result.tertiaryValue);
    fragment.scanning = false;
  }
}

/*
 * Shows a barcode scanner screen with saved scan results in a bottom sheet, and turns a tapped
 * result into an intent for another app. onCreate gets a ScannerViewModel scoped to this fragment
 * and observes every saved barcode through BarcodeHistoryObserver. onCreateView places the back
 * button below the host's top inset and posts ScannerSetupRunnable to run after the method
 * returns. onItemClicked picks an intent by barcode type, marks an unseen result as seen and saves
 * it, then opens a chooser, except for Wi-Fi codes, which go to connectToWifi. Deletions run on a
 * one-off background executor, and permission requests share request code 1001.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import messenger.social.productivity.notifire.R;
import app.ui.adapters.BarcodeListAdapter;
import app.tasks.BarcodeDaoProvider;
import app.database.BarcodeDaoImpl;
import app.media.BarcodeHistoryObserver;
import app.model.ScanResult;
import app.tasks.DeleteBarcodeTask;
import messenger.social.productivity.notifire.viewmodel.ScannerViewModel;
import app.media.BarcodeScannerBackClickListener;
import app.media.ScannerSetupRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link BarcodeScannerFragment.ScannerActionListener} interface
 * to handle interaction events.
 */
public class BarcodeScannerFragment extends Fragment implements BarcodeListAdapter.BarcodeItemListener {

    /**
     * Set in onAttach, which runs before onCreateView, so getTopInset can be called on it there;
     * onDetach sets it back to null.
     */
    public ScannerActionListener listener;
    public ScannerViewModel viewModel;
    public AppCompatImageView backButton;
    public AppCompatButton startButton;
    public AppCompatTextView hintText, footerText;
    public SurfaceView cameraPreview;
    public LinearLayoutCompat bottomSheetContainer;
    /**
     * These two heights are static, so every instance shares them and they outlive this fragment.
     * A value of zero means the height is not known yet, and onResume then skips the sheet update.
     */
    public static int rootHeight;
    public static int rootWidth;
    public RecyclerView resultsList;
    public AppCompatTextView resultTitle, resultSubtitle;
    public BarcodeListAdapter resultsAdapter;
    /**
     * The position passed to onItemClicked is an index into this list, so the list must stay in
     * step with the adapter's items.
     */
    public List<ScanResult> results = new ArrayList<>();
    public CameraSource cameraSource;
    public BottomSheetBehavior<LinearLayoutCompat> bottomSheet;
    public Vibrator vibrator;
    public boolean scanning = false;
    public Intent intent;
    public String chooserTitle;
    public int selectedIndex = -1;
    public boolean resultPending = false;


    public BarcodeScannerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ScannerActionListener) {
            listener = (ScannerActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance is
        // returned across configuration changes. The next line casts the DAO to BarcodeDaoImpl,
        // which throws ClassCastException for any other implementation, and observes
        // getAllBarcodes with the fragment as lifecycle owner, so updates stop once the fragment
        // is destroyed.
        viewModel = new ViewModelProvider(this).get(ScannerViewModel.class);
        ((BarcodeDaoImpl) viewModel.daoProvider.barcodeDao).getAllBarcodes().observe(this, new BarcodeHistoryObserver(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_barcode_scanner, container, false);
        backButton = contentView.findViewById(R.id.barcodeScannerFragment_back_btn);
        backButton.setOnClickListener(new BarcodeScannerBackClickListener(this));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
        // Only the top margin is set, to the host's inset, which keeps the back button below the
        // top bar area; the other three margins are reset to zero.
        params.setMargins(0, listener.getTopInset(), 0, 0);
        backButton.setLayoutParams(params);
        // post queues the runnable on the view's message queue, so the setup runs after this
        // method has returned the view, not during inflation.
        contentView.post(new ScannerSetupRunnable(this, contentView));
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both static sizes must be non-zero before they are used. With rootHeight 2000, rootWidth
        // 1080 and the dp_84 dimension at 200 px, the sheet peeks 2000 - 1080 + 200 = 1120 px.
        if (bottomSheet != null && rootHeight != 0 && rootWidth != 0) {
            bottomSheet.setPeekHeight(rootHeight - rootWidth + getResources().getDimensionPixelOffset(R.dimen.dp_84));
        }
    }

    /**
     * Show the state when the scanner allows you to start the scanning.
     */
    public final void showStartState() {
        // The preview is hidden at once with INVISIBLE, while its alpha also animates to 0 over
        // 375 ms. The hint and footer fade back to full opacity over the same time.
        startButton.setText(getString(R.string.start_scanner));
        cameraPreview.setVisibility(View.INVISIBLE);
        cameraPreview.animate().alpha(0f).setDuration(375).setInterpolator(new AccelerateInterpolator());
        hintText.animate().alpha(1f).setDuration(375).setInterpolator(new AccelerateInterpolator());
        footerText.animate().alpha(1f).setDuration(375).setInterpolator(new AccelerateInterpolator());
        if (bottomSheet != null) {
            // The sheet can be dragged only when there is at least one result to show.
            bottomSheet.setDraggable(!results.isEmpty());
        }
    }

    @Override
    public void onItemClicked(int position, boolean seen) {
        if (cameraPreview.getVisibility() != View.VISIBLE) {
            // Results are only opened while the camera preview is hidden
            switch (results.get(position).type) {
                // intent and chooserTitle are fields kept between taps. The default case does not
                // assign them, so the chooser below then acts on whatever an earlier tap left.
                case Barcode.CONTACT_INFO:
                    // The five value fields of the result map in order to the name, phone, email,
                    // postal address and company extras of the contact insert screen.
                    intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, results.get(position).primaryValue);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, results.get(position).secondaryValue);
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, results.get(position).tertiaryValue);
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, results.get(position).quaternaryValue);
                    intent.putExtra(ContactsContract.Intents.Insert.COMPANY, results.get(position).quinaryValue);
                    // This check repeats in each branch that builds an intent. The first open sets
                    // seen, stores a type title and saves the result through the view model, so
                    // later taps on the same result do not save it again.
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.contact_info);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.select_app);
                    break;
                case Barcode.EMAIL:
                    intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    // EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped
                    // in a one-element array.
                    String[] mail = new String[]{results.get(position).primaryValue};
                    intent.putExtra(Intent.EXTRA_EMAIL, mail);
                    // Subject and body are added only when they are non-null and non-empty, and
                    // they are trimmed first.
                    if (results.get(position).secondaryValue != null && !results.get(position).secondaryValue.equals("")) {
                        intent.putExtra(Intent.EXTRA_SUBJECT, results.get(position).secondaryValue.trim());
                    }
                    if (results.get(position).tertiaryValue != null && !results.get(position).tertiaryValue.equals("")) {
                        intent.putExtra(Intent.EXTRA_TEXT, results.get(position).tertiaryValue.trim());
                    }
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.email);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.send_email_via);
                    break;
                case Barcode.ISBN:
                    intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    // ISBN codes run a web search on primaryValue, while product codes below
                    // search on displayValue.
                    intent.putExtra(SearchManager.QUERY, results.get(position).primaryValue);
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.isbn);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.view_results_via);
                    break;
                case Barcode.PHONE:
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + results.get(position).primaryValue));
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.phone_number);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.dial_number_via);
                    break;
                case Barcode.PRODUCT:
                    intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra(SearchManager.QUERY, results.get(position).displayValue);
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.product_code);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.view_results_via);
                    break;
                case Barcode.SMS:
                    // setType replaces the data that the constructor set, so the number reaches
                    // the messaging app through the address extra.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + results.get(position).primaryValue));
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.putExtra("address", results.get(position).primaryValue);
                    intent.putExtra("sms_body", results.get(position).secondaryValue);
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.sms);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.view_results_via);
                    break;
                case Barcode.TEXT:
                    // The action is a plain string, so if no installed app declares it,
                    // resolveActivity returns null and the toast is shown instead.
                    intent = new Intent("com.google.android.gms.actions.CREATE_NOTE");
                    intent.putExtra("com.google.android.gms.actions.extra.NAME", getString(R.string.new_note));
                    intent.putExtra("com.google.android.gms.actions.extra.TEXT", results.get(position).displayValue);
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.text);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.open_results_with);
                    break;
                case Barcode.URL:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(results.get(position).primaryValue));
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.webpage);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.view_url_via);
                    break;
                case Barcode.WIFI:
                    // secondaryValue is passed as the SSID and tertiaryValue as the passphrase.
                    // The return skips the chooser, and the result is not marked as seen.
                    connectToWifi(results.get(position).secondaryValue, results.get(position).tertiaryValue);
                    return;
                case Barcode.GEO:
                    intent = new Intent(Intent.ACTION_VIEW);
                    // Builds a geo URI in the latitude,longitude form, for example "geo:12.5,41.9"
                    // from primary 12.5 and secondary 41.9.
                    intent.setData(Uri.parse("geo:" + results.get(position).primaryValue + "," + results.get(position).secondaryValue));
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.location);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.open_results_with);
                    break;
                case Barcode.CALENDAR_EVENT:
                    intent = new Intent(Intent.ACTION_INSERT);
                    intent.setData(Events.CONTENT_URI);
                    if (results.get(position).displayValue != null) {
                        intent.putExtra(Events.TITLE, results.get(position).displayValue);
                    }
                    if (results.get(position).primaryValue != null) {
                        intent.putExtra(Events.DESCRIPTION, results.get(position).primaryValue);
                    }
                    if (results.get(position).secondaryValue != null) {
                        intent.putExtra(Events.EVENT_LOCATION, results.get(position).secondaryValue);
                    }
                    if (results.get(position).tertiaryValue != null) {
                        // The begin and end values must be whole numbers, because Long.valueOf
                        // throws NumberFormatException on any other text and that exception is not
                        // caught here. For example " 1500 " is trimmed and parsed as 1500.
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.valueOf(results.get(position).tertiaryValue.trim()));
                    }
                    if (results.get(position).quaternaryValue != null) {
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.valueOf(results.get(position).quaternaryValue.trim()));
                    }
                    if (results.get(position).quinaryValue != null) {
                        intent.putExtra(Events.ORGANIZER, results.get(position).quinaryValue);
                    }
                    if (!results.get(position).seen) {
                        results.get(position).seen = true;
                        results.get(position).title = getString(R.string.calendar_event);
                        viewModel.saveResult(results.get(position));
                    }
                    chooserTitle = getString(R.string.add_event_with);
                    break;
                default:
                    break;
            }

            // intent is null only when no branch has set it since the fragment was created. The
            // chooser is launched only when some activity can handle the intent; otherwise a toast
            // is shown.
            if (intent != null && intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent, chooserTitle));
            } else {
                Toast.makeText(requireContext(), "No App available to open results", Toast.LENGTH_LONG).show();
            }
        }

    }

    public final void connectToWifi(String networkSSID, String networkPASS) {
        // The system service is taken from the application context. Both Wi-Fi branches below need
        // ACCESS_WIFI_STATE to be granted first.
        WifiManager mWifiManager = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (ContextCompat.checkSelfPermission(requireContext().getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (mWifiManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android 10 and later the code adds network suggestions instead of
                    // configuring the network directly, and it first requires Wi-Fi to be on or
                    // turning on.
                    if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || mWifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
                        Toast.makeText(requireContext(), "Please turn ON WiFi to proceed", Toast.LENGTH_SHORT).show();
                    } else if (networkPASS == null || networkPASS.isEmpty()) {
                        // An open network has no passphrase, so it is suggested with the SSID alone.
                        mWifiManager.addNetworkSuggestions(Collections.singletonList(new WifiNetworkSuggestion.Builder()
                                .setSsid(networkSSID)
                                .build()));
                    } else {
                        // Two suggestions share the SSID and the passphrase, one for WPA2 and one
                        // for WPA3, so whichever security type the network uses can match. The
                        // status code returned by addNetworkSuggestions is ignored.
                        WifiNetworkSuggestion wpa2Suggestion = new WifiNetworkSuggestion.Builder()
                                .setSsid(networkSSID)
                                .setWpa2Passphrase(networkPASS)
                                .build();
                        WifiNetworkSuggestion wpa3Suggestion = new WifiNetworkSuggestion.Builder()
                                .setSsid(networkSSID)
                                .setWpa3Passphrase(networkPASS)
                                .build();
                        ArrayList<WifiNetworkSuggestion> suggestions = new ArrayList<>();
                        suggestions.add(wpa2Suggestion);
                        suggestions.add(wpa3Suggestion);
                        mWifiManager.addNetworkSuggestions(suggestions);
                    }

                } else if (ContextCompat.checkSelfPermission(requireContext().getApplicationContext(), Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // WifiConfiguration expects the SSID in double quotes, so MyNet becomes
                    // "MyNet" with the quotes included; the passphrase is quoted the same way.
                    wifiConfig.SSID = String.format("\"%s\"", networkSSID);
                    if (networkPASS == null || networkPASS.isEmpty()) {
                        // An open network has no key.
                        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    } else {
                        wifiConfig.preSharedKey = String.format("\"%s\"", networkPASS);
                    }
                    // addNetwork returns -1 when it fails. enableNetwork with true also asks the
                    // system to disable the other configured networks.
                    int netId = mWifiManager.addNetwork(wifiConfig);
                    mWifiManager.enableNetwork(netId, true);
                } else {
                    // Below Android 10 this path needs CHANGE_WIFI_STATE as well. A grant for code
                    // 1001 is handled in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CHANGE_WIFI_STATE}, 1001);
                }
            }
        } else {
            // Same request code as the CHANGE_WIFI_STATE request, so onRequestPermissionsResult
            // cannot tell the two requests apart.
            requestPermissions(new String[]{Manifest.permission.ACCESS_WIFI_STATE}, 1001);
        }
    }


    /**
     * When users wish to delete a result item from results
     */
    @Override
    public void onItemRemoved(ScanResult result) {
        //delete from db
        resultPending = true;
        // requireNonNull throws before any executor is created, so a null provider starts no
        // thread.
        BarcodeDaoProvider daoProvider = viewModel.daoProvider;
        Objects.requireNonNull(daoProvider);
        // Each removal gets a new single-thread executor, which runs exactly this one delete task
        // off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DeleteBarcodeTask(daoProvider, result));
        // Shut down once the deletion has run, so its thread does not stay behind.
        executor.shutdown();
    }


    @Override
    public boolean isAdVisible() {
        // Always returns true, whatever the state of the fragment.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1001 is handled here; results for any other request code are ignored.
        switch (requestCode) {
            case 1001:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (startButton != null) {
                        // callOnClick runs the start button's click listener as if it had been
                        // tapped; the null check covers the case where the button was never
                        // assigned.
                        startButton.callOnClick();
                    }
                } else {
                    Toast.makeText(requireContext(), "Camera permission denied", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * The host activity must implement this interface; onCreateView uses getTopInset for the back
     * button's top margin.
     */
    public interface ScannerActionListener {
        void onCloseRequested();

        int getTopInset();
    }

}

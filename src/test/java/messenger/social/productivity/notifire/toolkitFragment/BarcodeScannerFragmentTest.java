/*
 * Runs the barcode scanner fragment inside a minimal host activity and feeds it QR pictures
 * written to the cache folder, whose path is given to the camera source through a system property.
 * Each scan presses Start and fires the preview surface's created callbacks to start the camera.
 * It then waits on the main looper until the results list grows, and fires the destroyed callbacks
 * as a hidden preview would. The tests query barcode_table directly with SQL counts and tap rows
 * to capture the chooser intents the fragment starts, registering a resolving activity for each
 * intent first. setUp empties the table; tearDown clears the property, stops the camera, and
 * closes and drops the database singleton.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.BarcodeDatabase;

/**
 * Scans QR pictures through the camera stand-in (its picture setting) into the scanner fragment, checks the
 * stored history and the intents that open each result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BarcodeScannerFragmentTest {

    /** Hosts the fragment as MainActivity does, through ScannerActionListener. */
    public static class Host extends AppCompatActivity implements BarcodeScannerFragment.ScannerActionListener {
        /**
         * Set by onCloseRequested; the back test checks that it stays false until the sheet has
         * collapsed.
         */
        boolean closeRequested;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            // Adding only on a fresh create keeps a restored fragment from being added twice.
            if (savedInstanceState == null) {
                // commitNow puts the fragment in place at once, so setUp can fetch it as the
                // manager's first fragment.
                getSupportFragmentManager().beginTransaction().add(container.getId(), new BarcodeScannerFragment()).commitNow();
            }
        }

        @Override
        public void onCloseRequested() {
            closeRequested = true;
        }

        @Override
        public int getTopInset() {
            return 0;
        }
    }

    private ActivityController<Host> controller;
    private Host host;
    private BarcodeScannerFragment fragment;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // Rows left by an earlier test would break the exact counts below, so the table is emptied
        // before the host is built.
        BarcodeDatabase.getInstance(context).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM barcode_table");
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        fragment = (BarcodeScannerFragment) host.getSupportFragmentManager().getFragments().get(0);
        idle();
    }

    @After
    public void tearDown() {
        // Cleared first so the camera in a later test does not read this test's picture.
        System.clearProperty(CameraSource.PICTURE_PROPERTY);
        if (fragment.cameraSource != null) {
            fragment.cameraSource.stop();
        }
        controller.pause().stop().destroy();
        // Closing and nulling the singleton makes the next getInstance open a new database.
        if (BarcodeDatabase.instance != null) {
            BarcodeDatabase.instance.close();
            BarcodeDatabase.instance = null;
        }
    }

    @Test
    public void scannedCodesAreStoredAndOpenedByType() throws Exception {
        saveScreen("scanner");
        assertEquals(context.getString(R.string.start_scanner), fragment.startButton.getText().toString());

        // URL: stored with its address, vibrates, shows in the expanded sheet, opened by ACTION_VIEW.
        scan(qrPicture("https://example.org/page", "url"), 1);
        // The vibration length is read back from the vibrator's shadow.
        assertEquals(200L, shadowOf(fragment.vibrator).getMilliseconds());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, fragment.bottomSheet.getState());
        assertEquals(View.VISIBLE, fragment.resultsList.getVisibility());
        // The row is matched on its type code and the stored address.
        assertEquals(1, countRows("barcodeType = 8 AND barcodeDataType1 = 'https://example.org/page'"));
        Intent url = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        handle(url);
        Intent opened = openRow(0);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/page"), opened.getData());
        // The seen flag is polled rather than read once, so a write that finishes after the tap
        // still passes.
        waitFor(() -> countRows("barcodeType = 8 AND isResultStatusSeen = 1") == 1);

        // Contact: name, phone, email, address and company go to the contacts insert screen.
        scan(qrPicture("MECARD:N:Doe,Jane;TEL:+15551234;EMAIL:jane@example.org;ADR:1 Main St;ORG:Acme;;", "contact"), 2);
        // The MECARD N field gives family then given name; it is stored as given then family name,
        // with the phone in the second column.
        assertEquals(1, countRows("barcodeType = 1 AND barcodeDataType1 = 'Jane Doe' AND barcodeDataType2 = '+15551234'"));
        Intent insert = new Intent(Intent.ACTION_INSERT);
        insert.setType(ContactsContract.Contacts.CONTENT_TYPE);
        handle(insert);
        opened = openRow(0);
        assertEquals(Intent.ACTION_INSERT, opened.getAction());
        assertEquals("Jane Doe", opened.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+15551234", opened.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("jane@example.org", opened.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Acme", opened.getStringExtra(ContactsContract.Intents.Insert.COMPANY));

        // Wi-Fi: stored, and the network is suggested at once and again on a tap, with no chooser.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before the scan that suggests the network.
        wifi.setWifiEnabled(true);
        scan(qrPicture("WIFI:S:HomeNet;T:WPA;P:secret123;;", "wifi"), 3);
        assertEquals(1, countRows("barcodeType = 9 AND barcodeDataType2 = 'HomeNet' AND barcodeDataType3 = 'secret123'"));
        // suggestedSsids strips the quotes, so the bare name matches.
        assertTrue(suggestedSsids(wifi).contains("HomeNet"));
        fragment.resultsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // A tap starts no activity; the network is suggested again instead of opening a chooser.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(suggestedSsids(wifi).contains("HomeNet"));

        // An open network, with no password, is suggested by its name alone, on the scan and on a tap.
        scan(qrPicture("WIFI:S:CafeOpen;T:nopass;;", "wifi_open"), 4);
        // A network with no password leaves the third column NULL.
        assertEquals(1, countRows("barcodeType = 9 AND barcodeDataType2 = 'CafeOpen' AND barcodeDataType3 IS NULL"));
        assertTrue(suggestedSsids(wifi).contains("CafeOpen"));
        fragment.resultsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertNull(shadowOf(host).getNextStartedActivity());

        // Calendar: a start and end marked UTC keep their instant on a device in another zone, and the
        // event opens at that start (compared in whole seconds: the stored milliseconds keep the clock's).
        TimeZone zone = TimeZone.getDefault();
        // With UTC+9 as the default zone, reading the times as local time would move both instants
        // by nine hours, which the counts below would catch.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            scan(qrPicture("BEGIN:VEVENT\r\nSUMMARY:Launch\r\nDTSTART:20240115T120000Z\r\nDTEND:20240115T133000Z\r\nEND:VEVENT", "event"), 5);
        } finally {
            // Restored in finally, so a failed scan does not leave later code in this zone.
            TimeZone.setDefault(zone);
        }
        // 1705325400 minus 1705320000 is 5400 s, the 90 minutes from 12:00 to 13:30 UTC; integer
        // division by 1000 drops the sub-second digits.
        assertEquals(1, countRows("barcodeType = 11 AND barcodeDescription = 'Launch'"
                + " AND CAST(barcodeDataType3 AS INTEGER) / 1000 = 1705320000"
                + " AND CAST(barcodeDataType4 AS INTEGER) / 1000 = 1705325400"));
        handle(new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI));
        opened = openRow(0);
        // The chooser's event begins and ends at the same instants as the stored row.
        assertEquals(1705320000L, opened.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 1000);
        assertEquals(1705325400L, opened.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) / 1000);
        saveScreen("scanner_history");
    }

    @Test
    public void codeHeldOverSeveralFramesIsStoredOnce() throws Exception {
        File picture = qrPicture("tel:+15550100", "held");
        // Start is pressed only once here; frames are triggered by changing the file's time.
        System.setProperty(CameraSource.PICTURE_PROPERTY, picture.getAbsolutePath());
        startCamera();
        // The camera sees the code again before the first frame's result has been handled, and once more
        // after it, while the hidden preview's surface has not gone away yet.
        Thread.sleep(1500);
        nextFrame(picture);
        // The WHERE text 1 = 1 counts every row.
        waitFor(() -> countRows("1 = 1") > 0);
        nextFrame(picture);
        // Twenty rounds of idle plus 50 ms, about one second, give any second insert time to land
        // before the count.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        // One row and one list entry, though the code was seen three times.
        assertEquals(1, countRows("1 = 1"));
        assertEquals(1, fragment.results.size());
    }

    @Test
    public void pictureWithoutCodeStoresNothing() throws Exception {
        // A plain white 300 x 300 picture with no code in it.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File file = writePng(blank, "blank");
        System.setProperty(CameraSource.PICTURE_PROPERTY, file.getAbsolutePath());
        startCamera();
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(0, countRows("1 = 1"));
        assertTrue(fragment.results.isEmpty());
        // With no hit the scanner keeps running: the button still offers Stop and the subtitle
        // stays shown.
        assertEquals(context.getString(R.string.stop_scanning), fragment.startButton.getText().toString());
        assertEquals(View.VISIBLE, fragment.resultSubtitle.getVisibility());
    }

    @Test
    public void swipeDeletesRowAndBackCollapsesThenLeaves() throws Exception {
        // The history starts empty, so this scan must bring it to one row.
        scan(qrPicture("geo:52.52,13.405", "geo"), 1);
        // The geo result keeps its latitude and longitude as decimals and opens a geo: intent.
        assertEquals(1, countRows("barcodeType = 10 AND barcodeDataType1 = '52.52' AND barcodeDataType2 = '13.405'"));
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.52,13.405"));
        handle(geo);
        assertEquals(Uri.parse("geo:52.52,13.405"), openRow(0).getData());

        RecyclerView.ViewHolder row = fragment.resultsList.findViewHolderForAdapterPosition(0);
        // The swipe callback is called directly, not through a touch gesture, with LEFT as the
        // direction.
        touchCallback().onSwiped(row, ItemTouchHelper.LEFT);
        waitFor(() -> countRows("1 = 1") == 0);
        assertTrue(fragment.results.isEmpty());
        // The emptied history still lists the next scan.
        scan(qrPicture("geo:48.85,2.35", "geo2"), 1);

        fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        idle();
        // The first back press only collapses the expanded sheet; the second, with the sheet
        // collapsed, asks the host to close.
        fragment.backButton.performClick();
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.bottomSheet.getState());
        assertFalse(host.closeRequested);
        fragment.backButton.performClick();
        assertTrue(host.closeRequested);
    }

    // --- helpers ---

    /** Presses Start with the picture in front of the camera and waits until the history holds `rows`. */
    private void scan(File picture, int rows) throws Exception {
        System.setProperty(CameraSource.PICTURE_PROPERTY, picture.getAbsolutePath());
        startCamera();
        // The wait is for an exact size, so a duplicate row makes it time out instead of passing.
        waitFor(() -> fragment.results.size() == rows);
        // The preview is hidden after a hit; on a device its surface goes away and the camera stops.
        assertEquals(context.getString(R.string.start_scanner), fragment.startButton.getText().toString());
        for (SurfaceHolder.Callback cb : callbacks()) {
            cb.surfaceDestroyed(shadowOf(fragment.cameraPreview).getFakeSurfaceHolder());
        }
        idle();
    }

    /** The camera sees the picture again as a new frame: the stand-in reads its file again when it changes. */
    private static void nextFrame(File picture) throws InterruptedException {
        // Asserted because a failed time change would leave the frame looking the same as before.
        assertTrue(picture.setLastModified(picture.lastModified() + 1000));
        Thread.sleep(1500);
    }

    private void startCamera() {
        // The click makes the preview visible; the camera starts only on the surface callbacks
        // fired below.
        fragment.startButton.performClick();
        idle();
        assertEquals(View.VISIBLE, fragment.cameraPreview.getVisibility());
        // On a device the now visible preview creates its surface, which starts the camera.
        for (SurfaceHolder.Callback cb : callbacks()) {
            cb.surfaceCreated(shadowOf(fragment.cameraPreview).getFakeSurfaceHolder());
        }
    }

    /**
     * Copies the callbacks, so the loops are unaffected if a callback registers or removes itself
     * while being called.
     */
    private List<SurfaceHolder.Callback> callbacks() {
        return new ArrayList<>(shadowOf(fragment.cameraPreview).getFakeSurfaceHolder().getCallbacks());
    }

    /** Taps the row's button (new result) or the row itself (seen result); returns the chosen intent. */
    private Intent openRow(int position) {
        // Measured and laid out by hand at 720 x 1000, so holders are bound for
        // findViewHolderForAdapterPosition even without a normal layout pass.
        fragment.resultsList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        fragment.resultsList.layout(0, 0, 720, 1000);
        View item = fragment.resultsList.findViewHolderForAdapterPosition(position).itemView;
        // New results show a button in their row and seen ones do not, so the row itself is tapped
        // when it is missing.
        View button = item.findViewById(R.id.barcode_unseen_tile_view_results);
        (button != null ? button : item).performClick();
        idle();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the intent built for the row; that inner intent is returned.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Registers an activity for this intent, so the package manager resolves it when the fragment
     * opens a result.
     */
    private void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.viewer";
        info.activityInfo.name = "org.example.viewer.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Finds the ItemTouchHelper among the list's item decorations and reads its private callback
     * by reflection, so the test can call onSwiped directly.
     */
    private ItemTouchHelper.Callback touchCallback() throws Exception {
        for (int i = 0; i < fragment.resultsList.getItemDecorationCount(); i++) {
            if (fragment.resultsList.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                return (ItemTouchHelper.Callback) f.get(fragment.resultsList.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no swipe helper on the history list");
    }

    private static List<String> suggestedSsids(WifiManager wifi) {
        List<String> ssids = new ArrayList<>();
        for (WifiNetworkSuggestion s : wifi.getNetworkSuggestions()) {
            // Suggestions may hold the SSID wrapped in double quotes; the quotes are dropped so
            // bare names compare equal.
            ssids.add(s.getSsid().replace("\"", ""));
        }
        return ssids;
    }

    /**
     * Runs SELECT COUNT(*) with the given WHERE text and returns the single value, 0 when nothing
     * matches.
     */
    private int countRows(String where) {
        try (Cursor c = BarcodeDatabase.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM barcode_table WHERE " + where)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), idling the main looper each round
     * so posted results are delivered, then checks once more and fails with a message.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertTrue("condition not reached in time", condition.holds());
    }

    /**
     * Runs only the tasks already due on the main looper; unlike settle in the status tests, it
     * does not move the clock on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File qrPicture(String contents, String name) throws Exception {
        // Encodes the text as a 300 x 300 QR matrix and copies it pixel by pixel, black where a
        // module is set and white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return writePng(bitmap, name);
    }

    private File writePng(Bitmap bitmap, String name) throws Exception {
        // Written to the app's cache folder; a reused name overwrites the earlier file.
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void saveScreen(String name) throws Exception {
        // Draws the host window at its current size into a PNG under target/screens; nothing
        // asserts on it.
        View root = host.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Drives BarcodeScannerActivity with camera permission granted. startCamera points a system
 * property at a PNG of a QR code, presses Start and fires surfaceCreated on the preview's holder
 * callbacks. scan then waits until the history holds the expected number of items and fires
 * surfaceDestroyed. Stored results are checked straight in barcode_table through countRows.
 * tearDown clears the property, stops any camera source, destroys the activity, and closes and
 * clears the database singleton.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.BarcodeDatabase;

/**
 * The activity scanner: Start shows the preview, the camera stand-in's picture is decoded, the result task
 * stores it and the history lists it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BarcodeScannerActivityTest {

    private ActivityController<BarcodeScannerActivity> controller;
    private BarcodeScannerActivity activity;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The theme is set on the application here and on the activity between build and setup, so
        // it applies when onCreate inflates the layout.
        app.setTheme(R.style.AppTheme);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Emptying the table before the activity starts gives each test an empty history; the
        // first assertion of scansContactAndPhoneIntoHistory relies on that.
        BarcodeDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM barcode_table");
        controller = Robolectric.buildActivity(BarcodeScannerActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Clears the picture path so no later test reads this test's picture.
        System.clearProperty(CameraSource.PICTURE_PROPERTY);
        // cameraSource is null if the camera was never started.
        if (activity.cameraSource != null) {
            activity.cameraSource.stop();
        }
        controller.pause().stop().destroy();
        if (BarcodeDatabase.instance != null) {
            BarcodeDatabase.instance.close();
            BarcodeDatabase.instance = null;
        }
    }

    @Test
    public void scansContactAndPhoneIntoHistory() throws Exception {
        assertEquals(app.getString(R.string.no_history_available), activity.historyStatusText.getText().toString());
        // The MECARD name "Roe,Max" is stored as "Max Roe", and phone and e-mail go to the next
        // two data columns of a type-1 row.
        scan("MECARD:N:Roe,Max;TEL:+4930123;EMAIL:max@example.org;;", 1);
        assertEquals(1, countRows("barcodeType = 1 AND barcodeDataType1 = 'Max Roe' AND barcodeDataType2 = '+4930123'"
                + " AND barcodeDataType3 = 'max@example.org'"));
        assertEquals(View.VISIBLE, activity.historyRecyclerView.getVisibility());
        assertEquals(app.getString(R.string.swipe_to_delete), activity.historyStatusText.getText().toString());
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
        // A successful scan vibrates for 200 ms.
        assertEquals(200L, shadowOf(activity.vibrator).getMilliseconds());

        // A result after a Wi-Fi one (button "Connect") keeps the usual button text in the recycled row.
        scan("WIFI:S:HomeNet;T:WPA;P:secret123;;", 2);
        // Third scan; a tel: URI is stored as type 4 with the bare number.
        scan("tel:+4930999", 3);
        assertEquals(1, countRows("barcodeType = 4 AND barcodeDataType1 = '+4930999'"));
        // The row at position 0 is read after the Wi-Fi scan and must still show the view_results
        // text.
        assertEquals(app.getString(R.string.view_results), ((TextView) activity.historyRecyclerView
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.barcode_unseen_tile_view_results)).getText());
        saveScreen("barcode_activity");

        // All rows swiped away one by one: the emptied history still lists the next scan.
        for (int row = 0; row < 3; row++) {
            // Always dismisses position 0, so three rounds empty a three-row history.
            activity.historyAdapter.onItemDismissed(0);
            // Waits up to five seconds while the activity's skipHistoryRefresh flag is set before
            // the next dismissal.
            waitWhile(() -> activity.skipHistoryRefresh);
        }
        assertEquals(app.getString(R.string.no_history_available), activity.historyStatusText.getText().toString());
        // With the history empty again, the next scan must bring it back to exactly one item.
        scan("tel:+4930777", 1);
    }

    @Test
    public void codeHeldOverSeveralFramesIsStoredOnce() throws Exception {
        // The test uses one picture file for every frame, so each later read sees the same code.
        File picture = qrPicture("tel:+4930555", "held");
        startCamera(picture);
        // The camera sees the code again before the first frame's result task has run, and once more after
        // it, while the hidden preview's surface has not gone away yet.
        Thread.sleep(1500);
        // The test sleeps in real time so the camera thread can read the picture and decode it.
        nextFrame(picture);
        waitWhile(() -> activity.historyItems.isEmpty());
        nextFrame(picture);
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        // "1 = 1" counts every row: three sightings of one code must give one row.
        assertEquals(1, countRows("1 = 1"));
        assertEquals(1, activity.historyItems.size());
    }

    @Test
    public void calendarTimesMarkedUtcKeepTheirInstant() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A default zone away from UTC shows whether the Z suffix is honoured, and the finally
        // block restores the zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // The two expected epoch seconds differ by 5400, the 90 minutes between DTSTART and
            // DTEND; dividing by 1000 drops the milliseconds.
            scan("BEGIN:VEVENT\r\nSUMMARY:Launch\r\nDTSTART:20240115T120000Z\r\nDTEND:20240115T133000Z\r\nEND:VEVENT", 1);
        } finally {
            TimeZone.setDefault(zone);
        }
        // 12:00 and 13:30 UTC on 15 January 2024, in whole seconds (the stored milliseconds keep the clock's).
        assertEquals(1, countRows("barcodeType = 11 AND barcodeDescription = 'Launch'"
                + " AND CAST(barcodeDataType3 AS INTEGER) / 1000 = 1705320000"
                + " AND CAST(barcodeDataType4 AS INTEGER) / 1000 = 1705325400"));
    }

    /** The camera sees the picture again as a new frame: the stand-in reads its file again when it changes. */
    private static void nextFrame(File picture) throws InterruptedException {
        // Moves the modification time one second ahead; the assert fails the test if the file
        // system refuses the change.
        assertTrue(picture.setLastModified(picture.lastModified() + 1000));
        // 1.5 s of real time lets the camera thread notice the change and decode again.
        Thread.sleep(1500);
    }

    private File qrPicture(String contents, String name) throws Exception {
        // Encodes the text into a 300 x 300 module matrix and paints each cell black or white, one
        // pixel at a time.
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Written to the cache directory under the given name, so each call with the same name
        // overwrites the earlier picture.
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void scan(String contents, int rows) throws Exception {
        // The file is named after the expected row count (code1, code2, ...), so the last scan of
        // the first test reuses code1.png.
        startCamera(qrPicture(contents, "code" + rows));
        // waitWhile returns quietly when time runs out, so the assert that follows turns a missing
        // result into a failure.
        waitWhile(() -> activity.historyItems.size() < rows);
        assertEquals(rows, activity.historyItems.size());
        // The hidden preview loses its surface on a device, which stops the camera.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceDestroyed(shadowOf(activity.surfaceView).getFakeSurfaceHolder());
        }
        idle();
    }

    /** Presses Start with the picture in front of the camera. */
    private void startCamera(File picture) {
        // The path must be set before Start, because starting the camera reads the picture from
        // this property.
        System.setProperty(CameraSource.PICTURE_PROPERTY, picture.getAbsolutePath());
        activity.startButton.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.surfaceView.getVisibility());
        assertEquals(View.VISIBLE, activity.stopButton.getVisibility());
        // On a device the now visible preview creates its surface, which starts the camera.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            // Once surfaceCreated has run, decoded results arrive from the camera's own thread.
            cb.surfaceCreated(shadowOf(activity.surfaceView).getFakeSurfaceHolder());
        }
    }

    private int countRows(String where) {
        // The WHERE text is pasted into the SQL as given; COUNT(*) always yields one row, so
        // moveToFirst succeeds, and the cursor is closed by the try block.
        try (Cursor c = BarcodeDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM barcode_table WHERE " + where)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Idles the main looper for up to five seconds while the condition holds. */
    private static void waitWhile(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 25 ms sleep each give roughly five seconds; the loop stops as soon as
        // the condition is false.
        for (int i = 0; i < 200 && condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
    }

    private static void idle() {
        // Runs only tasks already due on the main looper and does not advance its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void saveScreen(String name) throws Exception {
        // Draws the decor view as it is now, with no extra idling, into a window-sized bitmap
        // saved as a PNG under target/screens.
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Robolectric tests for the rating prompt activity. Each test builds a fresh activity through its
 * full lifecycle, clicks one button and drains the main looper. It then checks the result the
 * activity set before finishing. The later, never and rate buttons must give RESULT_OK with
 * "review_results" set to 0, 1 and 2, while the close button must give RESULT_CANCELED with no
 * intent. After the button checks, a fresh prompt is drawn into target/screens/rating.png.
 */
package messenger.social.productivity.notifire.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import messenger.social.productivity.notifire.R;

/**
 * Native graphics and a fixed 360x640 dp xhdpi screen make the drawn bitmap hold real pixels of a
 * known size. The plain Application replaces any application class the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Application.class)
public class AppRatingDialogActivityTest {

    /** Taps the button on a fresh prompt and returns the activity. */
    private static AppRatingDialogActivity tap(int buttonId) {
        AppRatingDialogActivity activity = Robolectric.buildActivity(AppRatingDialogActivity.class).setup().get();
        activity.findViewById(buttonId).performClick();
        // Idling runs click work posted to the main looper, so isFinishing and the result are read
        // only after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void eachButton_returnsItsReviewResult() throws Exception {
        int[] buttons = {R.id.app_rating_dialog_later_btn, R.id.app_rating_dialog_never_btn, R.id.app_rating_dialog_rate_btn};
        // The loop index is also the expected result, so the order of the array fixes the mapping:
        // later gives 0, never gives 1, rate gives 2.
        for (int expected = 0; expected < buttons.length; expected++) {
            AppRatingDialogActivity activity = tap(buttons[expected]);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The -1 default makes a missing extra fail instead of matching the expected 0.
            assertEquals(expected, shadowOf(activity).getResultIntent().getIntExtra("review_results", -1));
        }
        screen();
    }

    @Test
    public void closeButton_leavesLikeBackWithoutAResult() {
        AppRatingDialogActivity activity = tap(R.id.app_rating_dialog_close_btn);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    private static void screen() throws Exception {
        AppRatingDialogActivity activity = Robolectric.buildActivity(AppRatingDialogActivity.class).setup().get();
        // Advancing the clock one second lets delayed work posted during start run before the view
        // is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // The decor view size comes from layout during setup: 360x640 dp at xhdpi (2x) gives a
        // 720x1280 px bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "rating.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Walks the app as a stack of activity controllers. On each of up to eight steps it advances the
 * paused main looper two seconds and pictures and records the top activity. It then builds
 * whatever that activity started, clicks its close button, unwinds it if finishing, or stops at
 * MainActivity. The asserts need MainActivity on top with its navigation host on the home
 * destination, and the class names reached go into the failure message.
 */
package messenger.social.productivity.notifire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app from its launcher activity as a user would, follows each screen it opens,
 * writes a picture of each under target/screens/ and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherLeadsToHome() throws Exception {
        // Keeps the newest screen at the head: push adds a started activity, peek reads the
        // current one and pop removes it once it finishes.
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        screens.push(Robolectric.buildActivity(SplashActivity.class).setup());
        List<String> seen = new ArrayList<>();
        Activity activity = screens.peek().get();
        // Eight steps bound the walk, so a screen that never moves on ends the loop and the assert
        // reports where it stopped.
        for (int step = 0; step < 8; step++) {
            // Moves the paused clock on two seconds, running every main-looper task due in that
            // window before the top screen is read.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            activity = screens.peek().get();
            show(activity, step);
            seen.add(activity.getClass().getSimpleName());
            // Reading the next started intent also consumes it, so each start is acted on once.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Takes the class from the intent's component name and passes the intent itself so
                // its extras reach the new screen; setup takes it to resumed.
                screens.push(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            } else if (activity.findViewById(android.R.id.closeButton) != null && !activity.isFinishing()) {
                // Dismisses a screen that offers the platform close button and is still open.
                activity.findViewById(android.R.id.closeButton).performClick();
            } else if (activity.isFinishing() && screens.size() > 1) {
                // Tears down the finished screen and brings the one beneath it back through
                // restart, start and resume.
                screens.pop().pause().stop().destroy();
                screens.peek().restart().start().resume();
            } else if (activity instanceof MainActivity) {
                break;
            }
        }
        assertTrue("screens reached: " + seen, activity instanceof MainActivity);
        assertEquals(R.id.homeFragment, Navigation.findNavController(activity, R.id.nav_host_main_fragment).getCurrentDestination().getId());
    }

    static void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window not yet laid out still yields a 1 by 1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Step 0 on the splash screen becomes start-0-SplashActivity.png.
        File file = new File(dir, "start-" + step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + "): " + texts);
    }

    static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Text views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

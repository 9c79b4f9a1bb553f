package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;

import java.util.List;

/**
 * The app's own static helpers: status bar, list-to-JSON conversion for Room.
 */
public final class AppUtils {

    /* Transparent status bar with the content laid out behind it. */
    public static void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /* 1: dark status bar icons (light theme); 0: light icons. */
    public static void setLightStatusBar(Activity activity, int lightStatusBar) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightStatusBar == 1
                ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /* Room type converter: a list of strings stored as a JSON array. */
    public static String listToJson(List<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }
}

package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

/**
 * The app's own static helpers: status bar, list-to-JSON conversion for Room, over-scroll.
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

    /* Bouncing over-scroll: 1 along x (horizontal list), 0 along y. */
    public static void setUpOverScroll(RecyclerView recyclerView, final int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setEdgeEffectFactory(new RecyclerView.EdgeEffectFactory() {
            @NonNull
            @Override
            protected EdgeEffect createEdgeEffect(@NonNull final RecyclerView view, final int direction) {
                final float sign = direction == DIRECTION_LEFT || direction == DIRECTION_TOP ? 1f : -1f;
                return new EdgeEffect(view.getContext()) {
                    @Override
                    public void onPull(float deltaDistance, float displacement) {
                        float size = orientation == 1 ? view.getWidth() : view.getHeight();
                        float shift = sign * deltaDistance * size * 0.3f;
                        if (orientation == 1) view.setTranslationX(view.getTranslationX() + shift);
                        else view.setTranslationY(view.getTranslationY() + shift);
                    }

                    @Override
                    public void onRelease() {
                        view.animate().translationX(0f).translationY(0f).setDuration(200).start();
                    }

                    @Override
                    public boolean draw(android.graphics.Canvas canvas) {
                        return false;
                    }
                };
            }
        });
    }
}

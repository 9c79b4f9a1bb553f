package app.main;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Objects;

import messenger.social.productivity.notifire.MainActivity;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;

    /**
     * Each call overwrites statusBarHeight with the top system window inset; the return value is what
     * ViewCompat.onApplyWindowInsets gives for the same view and insets.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Objects.requireNonNull(activity);
        activity.statusBarHeight = insets.getSystemWindowInsetTop();
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    public InsetsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

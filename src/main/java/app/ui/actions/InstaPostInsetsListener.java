/*
 * Saves the top system window inset, such as the status bar height, on the preview activity each
 * time insets are applied, then lets the view apply them as usual.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public final class InstaPostInsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final InstaPostPreviewActivity activity;

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        activity.systemWindowInset = insets.getSystemWindowInsetTop();
        // The insets are passed on unchanged to the default handling.
        return androidx.core.view.ViewCompat.onApplyWindowInsets(view, insets);
    }

    public InstaPostInsetsListener(InstaPostPreviewActivity instaPostPreviewActivity) {
        this.activity = instaPostPreviewActivity;
    }
}

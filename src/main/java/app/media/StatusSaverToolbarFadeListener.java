/*
 * Fades toolbar views as the app bar collapses. offset runs from 0 down to minus
 * getTotalScrollRange, and each alpha is 1 minus the collapsed fraction, clamped from below.
 */
package app.media;

import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.AppBarLayout;

public final class StatusSaverToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppCompatImageView icon;
    public final AppBarLayout appBarLayout;
    public final AppCompatTextView title;
    public final HorizontalScrollView scrollView;

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int offset) {
        // The icon keeps at least 0.75 alpha. With a range of 500 and an offset of -100, it is 1 -
        // 0.2 = 0.8.
        icon.setAlpha(Math.max(0.75f, 1f - Math.abs(((float) offset) / ((float) appBarLayout.getTotalScrollRange()))));
        // Title and tabs fade out five times faster than the icon
        float scaledOffset = ((float) (offset * 5));
        // After scaling by 5, the title and tabs reach 0 at a fifth of the range: an offset of
        // -100 out of 500 gives 1 - 500/500 = 0.
        title.setAlpha(Math.max(0f, 1f - Math.abs(scaledOffset / ((float) appBarLayout.getTotalScrollRange()))));
        scrollView.setAlpha(Math.max(0f, 1f - Math.abs(scaledOffset / ((float) appBarLayout.getTotalScrollRange()))));
    }

    public StatusSaverToolbarFadeListener(AppCompatImageView icon, AppBarLayout appBarLayout, AppCompatTextView title, HorizontalScrollView scrollView) {
        this.icon = icon;
        this.appBarLayout = appBarLayout;
        this.title = title;
        this.scrollView = scrollView;
    }
}

/*
 * Maps the app bar's scroll offset to alpha values for an icon and a title held from construction.
 * The stored appBar, not the callback argument, supplies the scroll range.
 */
package app.media;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades the icon and the title as the app bar scrolls. The offset is zero when fully expanded.
 */
public final class ToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {
  
  public final AppCompatTextView titleView;
  public final AppBarLayout appBar;
  public final AppCompatImageView iconView;
  
  public ToolbarFadeListener(AppCompatImageView iconView, AppBarLayout appBar, AppCompatTextView titleView) {
    this.iconView = iconView;
    this.appBar = appBar;
    this.titleView = titleView;
  }
  
  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    // Icon alpha falls linearly but never below 0.75. With a range of 200, offset -40 gives 0.8
    // and offset -100 gives 0.75.
    this.iconView.setAlpha(Math.max(0.75F, 1 - Math.abs((float) offset / this.appBar.getTotalScrollRange())));
    // The title fades five times faster and reaches 0 at one fifth of the range: with a range of
    // 200, offset -20 gives 0.5, and offset -40 or beyond gives 0.
    this.titleView.setAlpha(Math.max(0, 1 - Math.abs((float) (offset * 5) / this.appBar.getTotalScrollRange())));
  }
}

package app.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Callback for the bottom sheet behavior.
 * Updates UI elements based on bottom sheet state and slide offset.
 */
public class HomeBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final HomeFragment fragment;
    public final LinearLayoutCompat topRow;
    public final LinearLayoutCompat secondRow;
    public final AppCompatImageView backgroundImage;
    public final View arrow;

    public HomeBottomSheetCallback(HomeFragment fragment, LinearLayoutCompat topRow,
                        LinearLayoutCompat secondRow, AppCompatImageView backgroundImage,
                        View arrow) {
        this.fragment = fragment;
        this.topRow = topRow;
        this.secondRow = secondRow;
        this.backgroundImage = backgroundImage;
        this.arrow = arrow;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // Fade out the toolkit rows and the image as the bottom sheet slides up
        topRow.setAlpha(Math.max(0, 1 - slideOffset * 3.238f));
        secondRow.setAlpha(Math.max(0, 1 - slideOffset * 3.238f));
        // The image fades linearly and is fully transparent only when the sheet is fully expanded.
        backgroundImage.setAlpha(Math.max(0, 1 - slideOffset));
        // The arrow turns from 0° to 180° as the sheet expands.
        arrow.setRotation(slideOffset * 180);
    }

    /**
     * On drag or expand, the peek becomes status bar + (root - toolbar) + dp_56, the height that
     * setup and the layout toggle set. Example: 24 + (2000 - 600) + 56 = 1480 px.
     */
    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        int peekHeight = fragment.host.getTopInset() + (HomeFragment.rootHeight - HomeFragment.toolbarHeight) +
                fragment.getResources().getDimensionPixelOffset(R.dimen.dp_56);
        // Ensure peek height is correct when bottom sheet is dragged or expanded
        if ((newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_EXPANDED) &&
                fragment.bottomSheet.getPeekHeight() != peekHeight) {
            // The inequality check avoids setting the peek again when it already matches.
            fragment.bottomSheet.setPeekHeight(peekHeight);
        }
    }
}

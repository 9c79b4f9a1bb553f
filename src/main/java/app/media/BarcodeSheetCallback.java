package app.media;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

/**
 * Links header views to the bottom sheet's slide. slideOffset is 0 when collapsed and 1 when expanded.
 */
public class BarcodeSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BarcodeScannerFragment fragment;
    public final AppCompatImageView arrow;

    public BarcodeSheetCallback(BarcodeScannerFragment fragment, AppCompatImageView arrow) {
        super();
        this.fragment = fragment;
        this.arrow = arrow;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        // Hint and footer reach zero alpha at about slideOffset = 0.309, which is 1 / 3.238.
        fragment.hintText.setAlpha(Math.max(0f, 1f - 3.238f * slideOffset));

        fragment.footerText.setAlpha(Math.max(0f, 1f - 3.238f * slideOffset));

        // The back button turns to -90 degrees when the sheet is fully expanded.
        fragment.backButton.setRotation(0f - (90f * slideOffset));

        // Arrow alpha never drops below 0.75.
        arrow.setAlpha(Math.max(0.75f, 1 - slideOffset));
    }

    @Override
    public void onStateChanged(View view, int state) {
        // Dragging or expanded: restore the expected peek height
        if (state == BottomSheetBehavior.STATE_DRAGGING ||
                state == BottomSheetBehavior.STATE_EXPANDED) {
            // All these values are pixel offsets added to rootHeight minus rootWidth.
            if (fragment.bottomSheet.getPeekHeight() !=
                    BarcodeScannerFragment.rootHeight - BarcodeScannerFragment.rootWidth +
                            fragment.getResources().getDimensionPixelOffset(R.dimen.dp_84)) {
                fragment.bottomSheet.setPeekHeight(BarcodeScannerFragment.rootHeight - BarcodeScannerFragment.rootWidth +
                        fragment.getResources().getDimensionPixelOffset(R.dimen.dp_84));
            }
        }
    }
}

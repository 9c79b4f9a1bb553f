package app.home;

import androidx.recyclerview.widget.GridLayoutManager;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Span size lookup for the grid layout.
 * Determines how many columns each item should span.
 */
public class InitialGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Used when the home list starts in grid mode. GridSpanSizeLookup applies the same rule after
     * toggling.
     */
    public final HomeFragment fragment;

    public InitialGridSpanSizeLookup(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Example: with 6 app items, positions 0–5 take 1 column and position 6 onward spans 4.
     */
    @Override
    public int getSpanSize(int position) {
        // Positions past the app items span the full row of 4 columns
        return position >= fragment.items.size() ? 4 : 1;
    }
}

/*
 * Spaces grid cells so every column ends up the same width: column c gets left = spacing -
 * c*spacing/spanCount and right = (c+1)*spacing/spanCount, using integer division.
 */
package app.timer;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildLayoutPosition(view); // item position
        int column = position % spanCount; // item column


        // With 3 columns and spacing 12, columns get left/right of 12/4, 8/8 and 4/12, so
        // neighbouring gaps add up to 12; only the first row gets top spacing.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        if (position < spanCount) { // top edge
            outRect.top = spacing;
        }

        outRect.bottom = spacing; // item bottom
    }
}

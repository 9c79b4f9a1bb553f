/*
 * ItemTouchHelper callback for lists whose rows can only be swiped sideways, never dragged. A
 * finished swipe is handed to OnItemDismissedListener with the row's adapter position, and the
 * listener is left to change the data and the adapter. While a row moves it fades in step with the
 * swipe distance.
 */
package app.timer;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeDismissCallback extends ItemTouchHelper.SimpleCallback {

    public OnItemDismissedListener listener;

    // No drag, swipe left or right.
    public SwipeDismissCallback(OnItemDismissedListener listener) {
        super(0, 12);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The callback changes no data itself; the listener decides what dismissing the row at
        // this position means.
        listener.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fade the item out while it is swiped.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // On a 1000 px wide list, dX of 250 gives alpha 0.75 and a full-width swipe gives 0.
            final float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface OnItemDismissedListener {
        void onItemDismissed(int position);
    }
}

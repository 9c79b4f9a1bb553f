package app.timer;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import d.t.c.n;

/**
 * Swipe-to-dismiss only; what a dismissal removes is left to the listener.
 */
public class SwipeDismissCallback extends n.g_2 {

    public OnItemDismissedListener listener;

    // No drag, swipe left or right.
    public SwipeDismissCallback(OnItemDismissedListener listener) {
        super(0, 12);
        this.listener = listener;
    }

    @Override
    public boolean i(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moves are never accepted, which matches the zero drag flags.
        return false;
    }

    @Override
    public void j(RecyclerView.ViewHolder viewHolder, int direction) {
        // The listener receives the holder's position as it stands at swipe time.
        listener.onItemDismissed(viewHolder.k());
    }

    @Override
    public void h(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fade the item out while it is swiped.
        if (actionState == 1) {
            // Dragging 540 px on a list 1080 px wide gives alpha 0.5, and a full-width swipe gives
            // 0.
            final float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        super.h(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface OnItemDismissedListener {
        void onItemDismissed(int position);
    }
}

/*
 * ItemTouchHelper callback for the add-apps list: rows can be dragged to reorder or swiped away,
 * and either edit reveals the activity's confirm text. Long-press drag is off, so a drag has to be
 * started by the caller. The listener must be an AppListAdapter whose own listener is an
 * AddAppsActivity, as both casts throw otherwise.
 */
package app.timer;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.model.ParcelableItem;
import app.ui.adapters.AppListAdapter;

import messenger.social.productivity.notifire.miscActivities.AddAppsActivity;

public class AppItemTouchCallback extends ItemTouchHelper.Callback {

    public ItemActionListener listener;

    public AppItemTouchCallback(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    // Drag up/down, swipe left/right.
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 199695;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        AppListAdapter adapter = (AppListAdapter) listener;
        // Move a copy of the dragged item to its new position.
        ParcelableItem item = adapter.apps.get(from);
        ParcelableItem movedItem = new ParcelableItem(item);
        // Remove then insert at the target index: with [A, B, C, D, E], from 1 and to 3, removal
        // gives [A, C, D, E] and insertion gives [A, C, D, B, E], the slot the target row held.
        adapter.apps.remove(from);
        adapter.apps.add(to, movedItem);
        adapter.notifyItemMoved(from, to);
        AddAppsActivity activity = (AddAppsActivity) adapter.listener;
        if (activity.confirmText.getVisibility() != View.VISIBLE) {
            activity.confirmText.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        AppListAdapter adapter = (AppListAdapter) listener;
        // The flag is cleared on the item object itself before it leaves the list, so any other
        // holder of the same object sees it as unselected.
        adapter.apps.get(position).selected = false;
        adapter.apps.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        AddAppsActivity activity = (AddAppsActivity) adapter.listener;
        if (activity.confirmText.getVisibility() != View.VISIBLE) {
            activity.confirmText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fade the item out while it is swiped.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with the swipe distance: on a 1000 px wide list, dX of -500
            // gives 0.5 and a full-width swipe gives 0.
            final float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface ItemActionListener {
    }

}

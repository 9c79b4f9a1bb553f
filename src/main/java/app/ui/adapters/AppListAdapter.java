/*
 * Shows a list of items as tiles, each with the item's title and icon, and lets the user start a
 * drag by touching a tile's arrow. The adapter keeps the list passed to its constructor, so
 * changes the caller makes to that list appear after the usual notify calls. Each holder copies
 * the touchHelper field when it is created, so that field must be set before the RecyclerView
 * creates any holder.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import lombok.NonNull;

import app.model.ParcelableItem;
import app.timer.AppItemTouchCallback;
import util.ViewInflater;
import messenger.social.productivity.notifire.R;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AppItemTouchCallback.ItemActionListener {

    @NonNull public final ArrayList<ParcelableItem> apps;
    @NonNull public AppListListener listener;
    /**
     * Assign this before the first holder is created, because each holder copies the value once
     * and later changes do not reach it.
     */
    public ItemTouchHelper touchHelper;

    public interface AppListListener {
    }

    public AppListAdapter(ArrayList<ParcelableItem> apps, AppListListener listener) {
        Objects.requireNonNull(apps, "mCurrentAppList is marked non-null but is null");
        this.apps = apps;
        this.listener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppTileHolder(
                ViewInflater.inflate(parent, R.layout.viewholder_customize_messenger_item_tile,
                        parent, false), touchHelper
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only makes AppTileHolder, so every holder from this adapter passes
        // the check.
        if (viewHolder instanceof AppTileHolder) {
            AppTileHolder appTileHolder = (AppTileHolder) viewHolder;
            ParcelableItem app = apps.get(position);
            appTileHolder.title.setText(app.title);
            appTileHolder.icon.setImageDrawable(app.icon);
        }
    }

    /**
     * Collects each item's subtitle, not its title, in the adapter's current order, and an empty
     * list gives an empty result.
     */
    public ArrayList<String> getAppNames() {
        ArrayList<String> items = new ArrayList<>();
        for (ParcelableItem item: apps) {
            items.add(item.subtitle);
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppTileHolder extends RecyclerView.ViewHolder
            implements View.OnTouchListener {
        public final AppCompatTextView title;
        public final AppCompatImageView icon;
        public final ItemTouchHelper touchHelper;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // A first finger down or an extra finger down on the arrow both start the drag at
            // once, so no long press is needed.
            if ((event.getActionMasked() == MotionEvent.ACTION_DOWN) || (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)) {
                this.touchHelper.startDrag(this);
            }
            // Returning false leaves the event unconsumed, so the arrow's own touch handling still
            // runs.
            return false;
        }

        public AppTileHolder(View itemView, ItemTouchHelper touchHelper) {
            super(itemView);
            this.title =  itemView.findViewById(R.id.customize_messenger_tile_title);
            this.icon =  itemView.findViewById(R.id.customize_messenger_tile_icon);
            View arrow = itemView.findViewById(R.id.customize_messenger_tile_arrow);
            this.touchHelper = touchHelper;
            // Only the arrow gets this touch listener, so touches elsewhere on the tile do not
            // start a drag here.
            arrow.setOnTouchListener(this);
        }
    }
}

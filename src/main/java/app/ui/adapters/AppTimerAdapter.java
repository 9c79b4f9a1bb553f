package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;
import app.model.AppInfoItem;
import app.timer.SwipeDismissCallback;

/**
 * Shows saved app timers. Swiping an entry away removes it through onItemDismissed.
 */
public class AppTimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeDismissCallback.OnItemDismissedListener {

    @NonNull
    public final ArrayList<AppInfoItem> items;
    @NonNull
    public final AppTimerAdapter.AppTimerHost callback;

    // Constructor for AppTimerAdapter
    public AppTimerAdapter(@NonNull ArrayList<AppInfoItem> appTimerItems,
                           AppTimerAdapter.AppTimerHost callback) {
        this.items = appTimerItems;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        // If the view holder is an AppTimerTileViewHolder instance, cast it to a local viewHolder variable
        if (holder instanceof AppTimerTileViewHolder) {
            AppTimerTileViewHolder viewHolder = (AppTimerTileViewHolder) holder;

            // Set the data for each view based on position
            AppInfoItem item = items.get(position);
            viewHolder.icon.setImageDrawable(item.icon);
            viewHolder.title.setText(item.appName);
            // Apps with a launchCount of zero get the default description instead of a duration.
            if (item.totalUsage == 0) {
                viewHolder.description.setText(viewHolder.itemView.getContext()
                        .getString(R.string.app_timer_default_description));
            } else {
                // lastUsageDuration is divided by 60 000 with integer division, so 150 000 shows
                // as "2 minutes" and anything under 60 000 shows as 0.
                viewHolder.description.setText(new StringBuilder("Launched for ")
                        .append(item.lastSelectedUsageTime / (60 * 1000)).append(" minutes last time")
                        .toString());
            }
        }
    }

    @Override
    public void onItemDismissed(int position) {
        // The item is read before removal so it can still be passed to DeleteAppTimerTask.
        AppInfoItem removedItem = items.get(position);
        items.remove(position);
        notifyItemRemoved(position);

        AppTimerActivity activity = (AppTimerActivity) callback;
        // The callback must be an AppTimerActivity. The flag records that the list changed.
        activity.ignoreNextUpdate = true;

        new AppTimerActivity.DeleteAppTimerTask(
                activity.database.getAppTimerDao()).execute(removedItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return new AppTimerTileViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.viewholder_messenger_large_tile, parent, false), callback);
    }

    // AppTimerTileViewHolder with an icon AppCompatImageView, title and description AppCompatTextViews
    public static class AppTimerTileViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView icon;
        public final AppCompatTextView title;
        public final AppCompatTextView description;

        // Constructor for AppTimerTileViewHolder
        public AppTimerTileViewHolder(View itemView, AppTimerHost callback) {
            super(itemView);
            // Find and assign views to their respective fields
            icon = itemView.findViewById(R.id.tile_icon);
            title = itemView.findViewById(R.id.tile_main_title);
            description = itemView.findViewById(R.id.tile_description);
            // Clearing the state list animator stops press-state animation on the tile.
            itemView.setStateListAnimator(null);
            // The click listener is bound once per holder here, not on each bind.
            itemView.setOnClickListener(new AppTimerTileClickListener(this, callback));
        }
    }

    // Callback interface implemented by the hosting activity
    public interface AppTimerHost {
        void onAppTimerRestart(AppInfoItem item);

        void onAppTimerLaunch(AppInfoItem item);

        void onAppTimerDeleted(AppInfoItem item);
    }

    // Return a list of package names from a list of AppInfoItem objects
    public ArrayList<String> getPackageNames() {
        // Builds a new list in items order, so an indexOf on it matches a position in items.
        ArrayList<String> packageNames = new ArrayList<>();

        // Enhanced for loop to iterate over each AppInfoItem object in the list
        for (AppInfoItem appInfoItem : items) {
            packageNames.add(appInfoItem.packageName);
        }

        return packageNames;
    }
}

package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;
import app.model.ParcelableItem;

/**
 * Usage list with a bottom placeholder after the items. Each row's legend gets one of ten colours.
 */
public class AppUsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public final ArrayList<ParcelableItem> items;

    // Constructor for AppUsageAdapter
    public AppUsageAdapter(@NonNull ArrayList<ParcelableItem> mAppList) {
        this.items = mAppList;
    }

    @Override
    public int getItemCount() {
        // The extra row is the bottom placeholder, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is a bottom placeholder
        if (position == items.size()) return R.layout.viewholder_dummy_add_apps_150;

        // Every position before the last is an item tile, indexing items directly.
        return R.layout.viewholder_app_usage_analysis_item_tile;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {

        // Check if the holder is an instance of AppUsageTileViewHolder
        if (holder instanceof AppUsageTileViewHolder) {

            // Cast the holder to AppUsageTileViewHolder
            AppUsageTileViewHolder viewHolder = (AppUsageTileViewHolder) holder;

            // Get the item at the given adapter position
            ParcelableItem item = items.get(adapterPosition);

            viewHolder.title.setText(item.title);
            viewHolder.icon.setImageDrawable(item.icon);
            // The legend shows usageCount as plain text, and its colour is set below.
            viewHolder.legend.setText(String.valueOf(item.launchCount));

            AppCompatTextView legendTV = viewHolder.legend;
            Context context = viewHolder.itemView.getContext();

            // The colour follows getAdapterPosition(). Values 0 to 8 pick pie0 to
            // pie8, and everything else, including 9 and above, falls to pie9.
            switch (viewHolder.getAdapterPosition()) {
                case 0:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie0));
                    break;
                case 1:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie1));
                    break;
                case 2:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie2));
                    break;
                case 3:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie3));
                    break;
                case 4:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie4));
                    break;
                case 5:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie5));
                    break;
                case 6:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie6));
                    break;
                case 7:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie7));
                    break;
                case 8:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie8));
                    break;
                default:
                    legendTV.setBackgroundTintList(context.getColorStateList(R.color.pie9));
                    break;
            }
        }
    }

    /**
     * Only the two layout ids from getItemViewType are accepted. Any other view type throws
     * IllegalStateException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // If the viewType is the placeholder layout, create and return a UsagePlaceholderViewHolder
        if (viewType == R.layout.viewholder_dummy_add_apps_150) {

            // inflate the XML layout for the placeholder
            return new AppUsageAdapter.UsagePlaceholderViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(viewType, parent, false));
            // If the viewType is the item layout, create and return an AppUsageTileViewHolder
        } else if (viewType == R.layout.viewholder_app_usage_analysis_item_tile) {

            // Inflate the item layout
            return new AppUsageAdapter.AppUsageTileViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(viewType, parent, false));
        }

        // Else, throw an IllegalStateException
        throw new IllegalStateException(new StringBuilder("Unexpected value: ").append(viewType)
                .toString());
    }

    // AppUsageTileViewHolder with an icon AppCompatImageView, a title and a legend AppCompatTextView
    public static class AppUsageTileViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView icon;
        public final AppCompatTextView title, legend;

        // Constructor for AppUsageTileViewHolder
        public AppUsageTileViewHolder(View itemView) {
            super(itemView);

            // Find and assign views to their respective fields
            title = itemView.findViewById(R.id.app_use_anal_tile_title);
            legend = itemView.findViewById(R.id.app_use_anal_tile_color_legend);
            icon = itemView.findViewById(R.id.app_use_anal_tile_icon);
        }
    }

    public static class UsagePlaceholderViewHolder extends RecyclerView.ViewHolder {
        public UsagePlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}

package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;
import app.model.AppInfoItem;

/**
 * Picker list without placeholder rows, so positions index visibleItems directly. Search and
 * category filtering work as in AddAppsAdapter.
 */
public class AppTimerPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    public final AppTimerSelectionListener listener;
    public final ArrayList<AppInfoItem> categoryItems;
    public final ArrayList<AppInfoItem> visibleItems;
    public final ArrayList<AppInfoItem> allItems;

    public final Filter appFilter = new Filter() {
        // run on a background thread
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            ArrayList<AppInfoItem> filteredList = new ArrayList<>();

            // An empty or null query restores the current category, not allItems.
            if(charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(categoryItems);
            }
            else {
                // Get the pattern and match strategy
                String filterPattern = charSequence.toString().toLowerCase().trim();

                // The match is a case-insensitive substring of appName. A query of only spaces
                // trims to empty and matches everything.
                for (AppInfoItem app : categoryItems)
                    if (app.appName.toLowerCase().contains(filterPattern))
                        filteredList.add(app);
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        // runs on a ui thread
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The list is refilled in place, because visibleItems is the same list the caller
            // passed in.
            visibleItems.clear();
            //noinspection unchecked
            visibleItems.addAll((ArrayList<AppInfoItem>) results.values);
            notifyDataSetChanged();
        }
    };

    // Constructor for AppTimerPickerAdapter
    public AppTimerPickerAdapter(ArrayList<AppInfoItem> listOfAllApps,
                                 AppTimerSelectionListener selectionListener) {
        // visibleItems aliases the caller's list, while categoryItems and allItems are copies
        // taken at construction.
        this.visibleItems = listOfAllApps;
        this.listener = selectionListener;
        this.categoryItems = new ArrayList<>(listOfAllApps);
        this.allItems = new ArrayList<>(listOfAllApps);
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {

        // Check if the holder is an instance of AppTimerPickerViewHolder
        if (holder instanceof AppTimerPickerViewHolder) {

            // Cast the holder to AppTimerPickerViewHolder
            AppTimerPickerViewHolder viewHolder = (AppTimerPickerViewHolder) holder;

            // Get an AppInfoItem instance from the list of visible items using the given adapter position
            AppInfoItem item = visibleItems.get(adapterPosition);

            // Set the icon image drawable, app name text, and the checked state of the app
            viewHolder.icon.setImageDrawable(item.icon);
            viewHolder.checkBox.setText(item.appName);
            viewHolder.checkBox.setChecked(item.isSelected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return new AppTimerPickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.viewholder_add_apps_activity, parent, false), listener);
    }

    @Override
    public Filter getFilter() {
        return appFilter;
    }

    /**
     * Category -2 restores every app. Any other value keeps exact matches on item.category.
     */
    public void filterByCategory(int category) {
        categoryItems.clear();

        // -2 selects every category
        if (category == -2) {
            categoryItems.addAll(allItems);
        } else {
            for (AppInfoItem item : allItems) {
                if (item.category == category) {
                    categoryItems.add(item);
                }
            }
        }

        // Picking a category discards any active search filter.
        visibleItems.clear();
        visibleItems.addAll(categoryItems);
        notifyDataSetChanged();
    }

    // AppTimerPickerViewHolder with an icon AppCompatImageView and a title AppCompatCheckBox
    public static class AppTimerPickerViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final AppCompatImageView icon;
        public final AppCompatCheckBox checkBox;
        public final AppTimerSelectionListener listener;

        // Constructor for AppTimerPickerViewHolder
        public AppTimerPickerViewHolder(View itemView, AppTimerSelectionListener listener) {
            super(itemView);

            // Find and assign views to their respective fields
            icon = itemView.findViewById(R.id.add_apps_viewholder_icon);
            checkBox = itemView.findViewById(R.id.add_apps_viewholder_title);
            this.listener = listener;

            // set the clickListener for the check box
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // There is no placeholder offset here: the adapter position indexes visibleItems as it
            // is.
            int position = getAdapterPosition();
            boolean checked = checkBox.isChecked();
            // The listener must be an AppTimerActivity, or this cast throws.
            AppTimerActivity activity = (AppTimerActivity) listener;
            activity.appAdapter.visibleItems.get(position).isSelected = checked;
            activity.appAdapter.notifyItemChanged(position);
            if (checked) {
                activity.selectedApps.add(activity.selectedApps.size(),
                        activity.appAdapter.visibleItems.get(position));
            } else {
                // The removal index comes from the package names of selectedApps itself, the list
                // the timer adapter shows (which does not exist yet before the first timer).
                activity.selectedApps.remove(new AppTimerAdapter(activity.selectedApps, activity).getPackageNames()
                        .indexOf(activity.appAdapter.visibleItems.get(position).packageName));
            }
        }
    }

    public interface AppTimerSelectionListener {
        void setSelectedApps(ArrayList<AppInfoItem> selectedApps);
    }
}

/*
 * Shows a checklist of apps (icon plus title checkbox) between a top and a bottom placeholder row.
 * It keeps three lists: allItems is fixed at construction, categoryItems holds the current
 * category's subset, and visibleItems is what is on screen. filterByCategory rebuilds
 * categoryItems from allItems and resets visibleItems. The text filter then narrows categoryItems
 * into visibleItems. Ticking a checkbox updates the item and the host AddAppsActivity's chosenApps
 * list and confirm text.
 */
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
import messenger.social.productivity.notifire.miscActivities.AddAppsActivity;
import app.model.ParcelableItem;

public class AddAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    /**
     * This is the caller's list itself, not a copy, so filtering clears and refills that list in
     * place.
     */
    public final ArrayList<ParcelableItem> visibleItems;
    /**
     * A snapshot taken at construction and never changed here; filterByCategory always starts from
     * it.
     */
    public final ArrayList<ParcelableItem> allItems;
    /**
     * The text filter searches this list rather than allItems, so a search stays within the chosen
     * category.
     */
    public final ArrayList<ParcelableItem> categoryItems;
    public final AddAppsSelectionListener listener;


    public AddAppsAdapter(ArrayList<ParcelableItem> listOfAllApps, AddAppsSelectionListener listener) {
        this.visibleItems = listOfAllApps;
        this.listener = listener;
        this.allItems = new ArrayList<>(listOfAllApps);
        this.categoryItems = new ArrayList<>(listOfAllApps);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {

        if (holder instanceof AddAppsViewHolder) {
            AddAppsViewHolder viewHolder = (AddAppsViewHolder) holder;

            // Position 0 is the top placeholder, so adapter position 3 binds visibleItems index 2.
            // Placeholder rows use AddAppsPlaceholderViewHolder and are skipped by the instanceof
            // check.
            ParcelableItem item = visibleItems.get(adapterPosition - 1);
            viewHolder.icon.setImageDrawable(item.icon);
            viewHolder.checkBox.setText(item.title);
            viewHolder.checkBox.setChecked(item.selected);
        }
    }

    @Override
    public int getItemCount() {
        // 1 top placeholder + 1 bottom placeholder space to avoid recyclerview hugging
        //noinspection UnnecessaryLocalVariable
        int finalItemCount = visibleItems.size() + 1 + 1;
        return finalItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 visible items the count is 7: position 0 is the top placeholder, 1 to 5 are apps,
        // and 6 (size + 1) is the bottom placeholder.
        if (position == 0) {
            // Layout ids serve as view types, so onCreateViewHolder can inflate viewType directly.
            return R.layout.viewholder_dummy_add_apps_150;
        } else if (position == visibleItems.size() + 1) {
            return R.layout.viewholder_dummy_100dp;
        }

        return R.layout.viewholder_add_apps_activity;
    }

    @Override
    public Filter getFilter() {
        return appFilter;
    }

    public final Filter appFilter = new Filter() {
        // run on a background thread
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            ArrayList<ParcelableItem> filteredList = new ArrayList<>();

            // A null or empty query shows the whole current category again.
            if(charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(categoryItems);
            }
            else {
                // Get the pattern and match strategy
                String filterPattern = charSequence.toString().toLowerCase().trim();

                // Case-insensitive substring match, with only the query trimmed: " mail " becomes
                // "mail" and matches "Gmail".
                for (ParcelableItem app : categoryItems)
                    if (app.title.toLowerCase().contains(filterPattern))
                        filteredList.add(app);
            }

            FilterResults results = new FilterResults();
            // A fresh list is returned so the background pass never touches visibleItems;
            // publishResults copies it in on the UI thread.
            results.values = filteredList;

            return results;
        }

        // runs on a ui thread
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The whole list is refreshed, placeholders included, since positions of every row may
            // shift.
            visibleItems.clear();
            //noinspection unchecked
            visibleItems.addAll((ArrayList<ParcelableItem>) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Items are matched on item.type. Resetting visibleItems drops any text query in effect until
     * the filter runs again.
     */
    public void filterByCategory(int category) {
        categoryItems.clear();

        // -2 selects every category
        if (category == -2) {
            categoryItems.addAll(allItems);
        } else {
            for (ParcelableItem item : allItems) {
                if (item.type == category) {
                    categoryItems.add(item);
                }
            }
        }

        visibleItems.clear();
        visibleItems.addAll(categoryItems);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        // Only the app row layout gets the checkbox holder; both placeholder layouts get an empty
        // holder.
        if (viewType == R.layout.viewholder_add_apps_activity) {
            return new AddAppsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false), listener);
        }
        return new AddAppsPlaceholderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false));
    }

    // AddAppsViewHolder with an icon AppCompatImageView and a title AppCompatCheckBox
    public static class AddAppsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final AppCompatImageView icon;
        public final AppCompatCheckBox checkBox;
        public final AddAppsSelectionListener listener;

        // Constructor for AddAppsViewHolder
        public AddAppsViewHolder(View itemView, AddAppsSelectionListener listener) {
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
            // The first row is a placeholder
            int position = getAdapterPosition() - 1;
            boolean checked = checkBox.isChecked();
            // The listener must be an AddAppsActivity, or this cast throws ClassCastException.
            AddAppsActivity activity = (AddAppsActivity) listener;
            // position is one less than the value from getAdapterPosition(), matching the offset in
            // onBindViewHolder. notifyItemChanged receives it back with the placeholder row counted.
            activity.allAppsAdapter.visibleItems.get(position).selected = checked;
            // The item's selected flag is stored on the model, so a recycled row rebinds with the
            // right check state.
            activity.allAppsAdapter.notifyItemChanged(position + 1);
            if (checked) {
                // Newly checked apps are appended to the end of chosenApps.
                activity.chosenApps.add(activity.chosenApps.size(),
                        activity.allAppsAdapter.visibleItems.get(position));
            } else {
                // The index is found by package name in selectedAppsAdapter.getAppNames(), so that
                // list must line up entry for entry with chosenApps.
                activity.chosenApps.remove(activity.selectedAppsAdapter.getAppNames()
                        .indexOf(activity.allAppsAdapter.visibleItems.get(position).packageName));
            }
            activity.confirmText.setText(String.valueOf(activity.chosenApps.size()));
            // A count of 0 gives "0 : No apps, Confirm selection", 1 gives "1 app, Confirm
            // selection", and 3 gives "3 apps, Confirm selection".
            activity.confirmText.append(activity.chosenApps.size() <= 1
                    ? activity.chosenApps.size() == 1 ? " app, Confirm selection" : " : No apps, Confirm selection"
                    : " apps, Confirm selection");
            if (activity.confirmText.getVisibility() != View.VISIBLE) {
                activity.confirmText.setVisibility(View.VISIBLE);
            }
            // On the first click the hint image and hint text are both hidden; later clicks skip
            // this.
            if (activity.hintImage.getVisibility() == View.VISIBLE) {
                activity.hintImage.setVisibility(View.GONE);
                activity.hintText.setVisibility(View.GONE);
            }
        }
    }

    public static class AddAppsPlaceholderViewHolder extends RecyclerView.ViewHolder {
        public AddAppsPlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Has no methods; onClick reaches the activity by casting rather than through this interface.
     */
    public interface AddAppsSelectionListener {
    }
}

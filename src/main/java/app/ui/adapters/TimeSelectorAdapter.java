package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.R;

// A custom adapter class that lists 26 time values in steps of five.
public class TimeSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Override the onBindViewHolder method to bind the data to the ViewHolder at the given position.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Check if the holder is an instance of TimeSelectorViewHolder before casting it and setting its label text.
        if (holder instanceof TimeSelectorViewHolder) {
            TimeSelectorViewHolder selectorViewHolder = (TimeSelectorViewHolder) holder;
            // Labels run 0, 5, 10 … 125, so position 3 shows "15".
            selectorViewHolder.label.setText(String.valueOf(position * 5));
        }
    }

    // Override the getItemCount method to return the total number of items in the dataset.
    @Override
    public int getItemCount() {
        // The count is fixed: 26 rows in steps of five give the values 0 through 125.
        return 26;
    }

    // Override the onCreateViewHolder method to create a new instance of RecyclerView.ViewHolder from the layout with R.layout.viewholder_time_selector.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        return new TimeSelectorViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.viewholder_time_selector, parent, false));
    }

    // A static nested class that extends RecyclerView.ViewHolder to hold the views for each item in the list.
    public static class TimeSelectorViewHolder extends RecyclerView.ViewHolder {
        // Declare instance variables for each view in the layout that we want to keep track of.
        public final AppCompatTextView label;

        // Define a constructor for the TimeSelectorViewHolder class that takes a View object as
        // a parameter and passes it to the super class constructor.
        public TimeSelectorViewHolder(View itemView) {
            super(itemView);

            // Initialize the instance variables with the corresponding views in the layout.
            label = itemView.findViewById(R.id.vts_tv);
        }
    }
}

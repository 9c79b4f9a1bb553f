/*
 * Grid adapter for a list of status file paths, with three spacer rows after the last file. File
 * rows use StatusItemViewHolder, which loads the thumbnail through the given Glide RequestManager
 * and shows a frame for files that are not .jpg. When the owning StatusSaverChildFragment's
 * hasFiles() is true, the holder also mirrors the fragment's selection list into its checkbox.
 * Holders route clicks, long clicks and checkbox changes to StatusItemClickListener,
 * StatusItemLongClickListener and VisibilityCheckListener.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Objects;

import lombok.NonNull;

import app.home.StatusSaverChildFragment;
import messenger.social.productivity.notifire.R;
import util.ViewInflater;

public class StatusSaverAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    public final ArrayList<String> filesList;
    @NonNull
    public final RequestManager requestManager;
    /**
     * Read in onCreateViewHolder, so it must be set before the RecyclerView creates holders; each
     * holder keeps the value it was built with.
     */
    public SelectionListener listener;

    public StatusSaverAdapter(@NonNull ArrayList<String> filesList,
                     @NonNull RequestManager requestManager) {
        this.filesList = Objects.requireNonNull(filesList, "filesList is marked non-null but is null");
        this.requestManager = Objects.requireNonNull(requestManager, "requestManager is marked non-null but is null");
    }

    @Override
    public int getItemCount() {
        // For example, 5 paths give 8 rows, and positions 5, 6 and 7 are spacers.
        return filesList.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder can inflate it directly.
        if(position >= filesList.size()) {
            return R.layout.viewholder_dummy_100dp;
        }
        return R.layout.viewholder_status_saver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer rows carry no data; skipping them keeps filesList.get from being called with an
        // index at or past its size.
        if(holder instanceof StatusItemViewHolder) {
            ((StatusItemViewHolder)holder).bind(filesList.get(position), requestManager);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == R.layout.viewholder_status_saver) {
            return new StatusItemViewHolder(ViewInflater.inflate(parent, viewType, parent, false), listener);
        }
        return new SpacerViewHolder(ViewInflater.inflate(parent, viewType, parent, false));
    }

    public static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class StatusItemViewHolder
            extends RecyclerView.ViewHolder {
        public final AppCompatImageView thumbnail;
        public final View frame;
        public final View tint;
        public final SelectionListener listener;
        public final AppCompatCheckBox checkBox;
        
        public StatusItemViewHolder(View itemView,
                             SelectionListener listener) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.vhssaciv);
            frame = itemView.findViewById(R.id.vhssaccv);
            tint = itemView.findViewById(R.id.vhssa_tint);
            checkBox = itemView.findViewById(R.id.vhssa_checkbox);
            // Registered before any bind, so every later setChecked, including the one in bind,
            // updates the tint.
            checkBox.setOnCheckedChangeListener(new VisibilityCheckListener(this));
            
            this.listener = listener;
            itemView.setOnClickListener(new StatusItemClickListener(this,listener));
            itemView.setOnLongClickListener(new StatusItemLongClickListener(this, listener));
        }

        void bind(String statusPath, RequestManager requestManager) {
            requestManager.load(statusPath)
                    .into(thumbnail);
            // Only paths ending in ".jpg" hide the frame; any other suffix shows it.
            if (statusPath.endsWith(".jpg")) {
                frame.setVisibility(View.GONE);
            } else {
                frame.setVisibility(View.VISIBLE);
            }
            if(((StatusSaverChildFragment) this.listener).hasFiles()) {
                this.checkBox.setVisibility(View.VISIBLE);
                int position = getAdapterPosition();
                StatusSaverChildFragment childFragment = (StatusSaverChildFragment) this.listener;
                ArrayList<Boolean> states = childFragment.selection;
                // Setting the checkbox here fires VisibilityCheckListener, so the tint follows the
                // stored state; a position beyond the list gives unchecked.
                this.checkBox.setChecked(states != null && states.size() > position
                        ? childFragment.selection.get(position).booleanValue() : false);
            } else {
                this.checkBox.setVisibility(View.GONE);
                // The tint is hidden directly here because the checkbox is not reset in this
                // branch.
                this.tint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Declares no methods; the implementation is cast to StatusSaverChildFragment in bind and in
     * StatusItemClickListener.
     */
    public interface SelectionListener {
    }
}

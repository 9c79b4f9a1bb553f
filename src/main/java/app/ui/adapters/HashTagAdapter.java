/*
 * Lists hashtags as checkboxes in a RecyclerView, each labelled with "#" before the tag and
 * checked when the host activity's selection holds the matching tag. The listener passed in must
 * be an InstaPostPreviewActivity, because binding casts it to read that activity's selected set
 * and post.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public class HashTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public final List<String> hashTags;

    @NonNull
    public final HashTagListener listener;


    public HashTagAdapter(@NonNull List<String> hashTagList, HashTagListener listener) {
        this.hashTags = hashTagList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return hashTags.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HashTagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_grid_hashtag_checkbox, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HashTagAdapter.HashTagHolder) {
            HashTagHolder hashTagHolder = (HashTagHolder) holder;
            String item = hashTags.get(position);
            // The change listener is detached before setText and setChecked so that restoring a
            // recycled row's state fires no callback; a fresh listener bound to this holder is
            // attached afterwards.
            hashTagHolder.checkBox.setOnCheckedChangeListener(null);
            hashTagHolder.checkBox.setText("#");
            hashTagHolder.checkBox.append(item);
            InstaPostPreviewActivity activity = (InstaPostPreviewActivity) hashTagHolder.listener;
            // Checked state comes from the activity post's tag at this holder's adapter position,
            // not from the hashTags entry shown as the label.
            hashTagHolder.checkBox.setChecked(activity.selectedHashTags.contains(activity.post.getHashTag().get(hashTagHolder.getAdapterPosition())));
            hashTagHolder.checkBox.setOnCheckedChangeListener(new HashtagCheckedListener(hashTagHolder));
        }
    }

    /**
     * Declares no methods; the holder only carries it, and binding casts it to the concrete
     * activity.
     */
    public interface HashTagListener {


    }

    public static class HashTagHolder extends RecyclerView.ViewHolder {

        public final AppCompatCheckBox checkBox;
        public final HashTagListener   listener;

        public HashTagHolder(View view, HashTagListener listener) {
            super(view);
            this.listener = listener;

            checkBox = view.findViewById(R.id.vhghc_checkbox);
        }
    }
}

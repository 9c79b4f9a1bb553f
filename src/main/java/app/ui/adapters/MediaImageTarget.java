/*
 * Receives the decoded grid bitmap for one media path and then sets up the tile. It shows the
 * image, shows an overlay for any path that is not a .jpg, and shows a checkbox whose state comes
 * from the SeeAllMediaFragment's selection. The selection is read only when the bitmap arrives, so
 * each rebind after a selection change refreshes the checkbox.
 */
package app.ui.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public class MediaImageTarget extends CustomTarget<Bitmap> {

    public final String path;
    public final StatusImageAdapter.ImageHolder holder;

    public MediaImageTarget(StatusImageAdapter.ImageHolder holder, String path) {
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        holder.imageView.setImageBitmap(resource);
        // endsWith is case-sensitive, so only a lowercase .jpg suffix hides the overlay.
        holder.overlay.setVisibility(
                (path.endsWith(".jpg")) ? View.GONE : View.VISIBLE
        );
        boolean actionMode = ((SeeAllMediaFragment) holder.callback).selectionMode;
        if (actionMode) {
            holder.checkboxFrame.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            CheckBox checkBox = holder.checkBox;
            int position = holder.getAdapterPosition();
            SeeAllMediaFragment fragment = (SeeAllMediaFragment) holder.callback;
            ArrayList<Boolean> selectionStates = fragment.selectionStates;
            // A null selectionStates list, or a list with no entry for this position, shows the
            // box unchecked.
            checkBox.setChecked(
                    selectionStates != null && selectionStates.size() > position
                            ? fragment.selectionStates.get(position) : false
            );
        } else {
            holder.checkboxFrame.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override public void onLoadCleared(Drawable placeholder) {

    }
}

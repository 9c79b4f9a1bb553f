/*
 * Deletes the selected media files when the user taps delete in selection mode. It walks a copy of
 * the selection flags and removes each chosen file from disk, from the host's item list and from
 * the copy. It then clears the selection and shows a toast.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class MediaDeleteClickListener implements View.OnClickListener {
    public final SeeAllMediaFragment fragment;

    public MediaDeleteClickListener(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.selectionMode) {
            ArrayList selection = new ArrayList(fragment.selectionStates);
            int removed = 0;
            int total = selection.size();
            for (int step = 0; step < total; step++) {
                // Each removal shifts the remaining entries one place to the left
                int index = step - removed;
                // Trace with flags [true, false, true]: step 0 deletes item 0, removed becomes 1;
                // step 1 checks index 0, the old item 1, which is false; step 2 checks index 1,
                // the old item 2, and deletes it.
                if (selection.size() > index && ((Boolean) selection.get(index)).booleanValue()) {
                    try {
                        File file = new File((String) fragment.host.getItems().get(index));
                        boolean delete = file.delete();
                        if (delete) {
                            // After a successful delete, the path is rescanned so the media store
                            // drops the missing file.
                            MediaScannerConnection.scanFile(fragment.requireContext(), new String[]{file.getPath()}, null, null);
                        }
                        // The entry leaves the item list and the flag copy even when delete()
                        // returned false, keeping both lists the same length.
                        fragment.host.getItems().remove(index);
                        selection.remove(index);
                        removed++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            fragment.clearSelection();
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        }
    }
}

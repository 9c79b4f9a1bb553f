/*
 * Copies the selected media files into the host's folder when save is tapped in selection mode. It
 * resolves the folder, creating it if it is absent. Each flagged item is copied under its own file
 * name and then passed to the media scanner so it shows up in galleries. It finishes by clearing
 * the selection, refreshing the grid and showing a toast.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class MediaSaveClickListener implements View.OnClickListener {
    public final SeeAllMediaFragment fragment;

    public MediaSaveClickListener(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void onClick(View view) {
        File folder;
        if (fragment.selectionMode) {
            // Works on a copy of the flags; index i refers to the same index in getItems().
            ArrayList selection = new ArrayList(fragment.selectionStates);
            try {
                folder = new File(fragment.host.getFolderPath());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.requireContext(), "Problem making directory", Toast.LENGTH_SHORT).show();
                // If the folder path cannot be resolved, the screen closes and the selection is
                // left as it was.
                fragment.host.onCloseRequested();
                return;
            }
            boolean exists = folder.exists();
            // When the folder can be neither found nor created, the copy loop is skipped, but the
            // selection is still cleared and the saved toast still shows.
            if (!exists) {
                exists = folder.mkdirs();
            }
            if (exists) {
                for (int i = 0; i < selection.size(); i++) {
                    if (((Boolean) selection.get(i)).booleanValue()) {
                        File source = new File((String) fragment.host.getItems().get(i));
                        File target;
                        try {
                            // The file name is appended directly to the folder path, so "dir/"
                            // plus "a.jpg" gives "dir/a.jpg". A path without a trailing separator
                            // would merge the two names.
                            target = new File(fragment.host.getFolderPath().concat(source.getName()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(fragment.requireContext(), "No directory found", Toast.LENGTH_SHORT).show();
                            fragment.host.onCloseRequested();
                            return;
                        }
                        try {
                            // A failed copy is only logged; the loop still scans the target and
                            // goes on to the next item.
                            fragment.host.copyFile(source, target);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Files ending in ".jpg" are scanned as image/jpeg. Other files pass a
                        // null MIME type, which leaves the media scanner to infer the type from
                        // the extension.
                        if (target.getAbsolutePath().endsWith(".jpg")) {
                            MediaScannerConnection.scanFile(fragment.requireContext(), new String[]{target.getPath()}, new String[]{"image/jpeg"}, null);
                        } else {
                            MediaScannerConnection.scanFile(fragment.requireContext(), new String[]{target.getPath()}, null, null);
                        }
                    }
                }
            }
            fragment.clearSelection();
            fragment.adapter.notifyDataSetChanged();
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
        }
    }
}

package app.media;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

/**
 * Copies each selected media file into the host's save directory, then rescans the copies so
 * gallery apps list them.
 */
public final class MediaSaveClickListener implements View.OnClickListener {
    public final SeeAllMediaFragment fragment;

    public MediaSaveClickListener(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void onClick(View view) {
        File file;
        SeeAllMediaFragment seeAllMediaFragment = this.fragment;
        if (seeAllMediaFragment.selectionMode) {
            // Works on a copy of the flags; index i refers to the same index in getMediaPaths().
            ArrayList arrayList = new ArrayList(seeAllMediaFragment.selectionStates);
            try {
                // If the directory path cannot be built, a toast is shown and the screen is left
                // before any copying.
                file = new File(seeAllMediaFragment.host.getFolderPath());
            } catch (Exception e3) {
                e3.printStackTrace();
                Toast.makeText(seeAllMediaFragment.requireContext(), "Problem making directory", 0).show();
                seeAllMediaFragment.host.onCloseRequested();
                return;
            }
            boolean exists = file.exists();
            if (!exists) {
                // mkdirs() also creates missing parents. If it fails, the copy loop is skipped.
                exists = file.mkdirs();
            }
            if (exists) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (((Boolean) arrayList.get(i)).booleanValue()) {
                        File file2 = new File((String) seeAllMediaFragment.host.getItems().get(i));
                        File file3;
                        try {
                            // concat adds no separator, so the save directory must end with one:
                            // "dir/" plus "a.jpg" gives "dir/a.jpg".
                            file3 = new File(seeAllMediaFragment.host.getFolderPath().concat(file2.getName()));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Toast.makeText(seeAllMediaFragment.requireContext(), "No directory found", 0).show();
                            seeAllMediaFragment.host.onCloseRequested();
                            return;
                        }
                        try {
                            seeAllMediaFragment.host.copyFile(file2, file3);
                        } catch (IOException e) {
                            // A failed copy is only logged; the rescan below still runs for that
                            // path.
                            e.printStackTrace();
                        }
                        // Only .jpg names get an explicit image/jpeg type; for other files the
                        // scanner infers the type from the extension.
                        if (file3.getAbsolutePath().endsWith(".jpg")) {
                            MediaScannerConnection.scanFile(seeAllMediaFragment.requireContext(), new String[]{file3.getPath()}, new String[]{"image/jpeg"}, null);
                        } else {
                            MediaScannerConnection.scanFile(seeAllMediaFragment.requireContext(), new String[]{file3.getPath()}, null, null);
                        }
                    }
                }
            }
            seeAllMediaFragment.clearSelection();
            seeAllMediaFragment.adapter.notifyDataSetChanged();
            Toast.makeText(seeAllMediaFragment.requireContext(), seeAllMediaFragment.getString(R.string.image_saved), 0).show();
        }
    }
}

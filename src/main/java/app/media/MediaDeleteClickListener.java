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
        SeeAllMediaFragment seeAllMediaFragment = this.fragment;
        if (seeAllMediaFragment.selectionMode) {
            // Works on a copy, so the removals below do not shift the fragment's own selection
            // list.
            ArrayList arrayList = new ArrayList(seeAllMediaFragment.selectionStates);
            int i = 0;
            int total = arrayList.size();
            for (int i2 = 0; i2 < total; i2++) {
                // Each removal shifts the remaining entries one place to the left
                int size = i2 - i;
                // Example with flags [true, false, true]: step 0 deletes index 0, step 1 finds the
                // false now at index 0, and step 2 reads index 1 and deletes the former third
                // item.
                if (arrayList.size() > size && ((Boolean) arrayList.get(size)).booleanValue()) {
                    try {
                        File file = new File((String) seeAllMediaFragment.host.getItems().get(size));
                        boolean delete = file.delete();
                        if (delete) {
                            MediaScannerConnection.scanFile(seeAllMediaFragment.requireContext(), new String[]{file.getPath()}, null, null);
                        }
                        // The path is dropped even when delete() returned false; only a successful
                        // delete triggers a media rescan.
                        seeAllMediaFragment.host.getItems().remove(size);
                        arrayList.remove(size);
                        // Not reached if anything above throws, so a failed entry keeps its place
                        // in the offset.
                        i++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            seeAllMediaFragment.clearSelection();
            Toast.makeText(seeAllMediaFragment.requireContext(), seeAllMediaFragment.getString(R.string.deleted), 0).show();
        }
    }
}

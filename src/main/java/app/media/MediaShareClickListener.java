/*
 * Shares the selected media files through the system chooser when share is tapped in selection
 * mode. It builds content URIs for each flagged item, attaches them to a SEND_MULTIPLE intent with
 * any MIME type, clears the selection and then launches the chooser.
 */
package app.media;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class MediaShareClickListener implements View.OnClickListener {
    public final SeeAllMediaFragment fragment;

    public MediaShareClickListener(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.selectionMode) {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            ArrayList selection = new ArrayList(fragment.selectionStates);
            intent.setType("*/*");
            ArrayList uris = new ArrayList();
            for (int i = 0; i < selection.size(); i++) {
                if (((Boolean) selection.get(i)).booleanValue()) {
                    // The FileProvider authority is the package name plus ".provider", and it must
                    // match a provider declared for this app, otherwise getUriForFile throws.
                    uris.add(FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getApplicationContext().getPackageName() + ".provider", new File((String) fragment.host.getItems().get(i))));
                }
            }
            // Lets the receiving app open the content URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            // The selection is cleared once the URIs are built, so the shared list is unaffected.
            // An exception from starting the chooser is only logged.
            fragment.clearSelection();
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            try {
                fragment.startActivity(Intent.createChooser(intent, fragment.getResources().getString(R.string.share)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Offers the fully visible preview file to other apps through a system chooser, as an image they
 * can attach or set as. Only paths ending in ".jpg" go on; any other file just shows a short
 * toast.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import androidx.core.content.FileProvider;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;

/**
 * Opens the "set as" chooser for the current image on [SavedMediaPreviewActivity].
 */
public final class SavedMediaSetAsListener implements View.OnClickListener {
    private final SavedMediaPreviewActivity activity;

    public SavedMediaSetAsListener(SavedMediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No page is fully visible while a swipe is under way, so there is no file to act on yet.
        if (activity.layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;
        // endsWith is case-sensitive, so only a lower-case ".jpg" path counts as an image here.
        if (activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition()).endsWith(".jpg")) {
            Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
            setAs.addCategory(Intent.CATEGORY_DEFAULT);
            // The file travels as a content URI from the app's FileProvider, whose authority is
            // the package name plus ".provider".
            setAs.setDataAndType(FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition()))), "image/jpeg");
            setAs.putExtra("mimeType", "image/jpeg");
            // The read grant lets the chosen app open the content URI without storage access of
            // its own.
            setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // A failure to start the chooser is only printed.
                activity.startActivity(Intent.createChooser(setAs, activity.getResources().getString(R.string.set_as)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.navt), Toast.LENGTH_SHORT).show();
    }
}

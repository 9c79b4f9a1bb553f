/*
 * Shares the fully visible preview file through a system chooser. It first shows a please-wait
 * toast. It then builds an ACTION_SEND intent that carries the file as a FileProvider content URI
 * with a read grant. The MIME type and chooser title follow the extension: ".jpg" goes as a JPEG
 * image and anything else as an MP4 video.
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
 * Shares the current saved file in [SavedMediaPreviewActivity].
 */
public final class SavedMediaShareListener implements View.OnClickListener {
    private final SavedMediaPreviewActivity activity;

    public SavedMediaShareListener(SavedMediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No page is fully visible while a swipe is under way, so there is no file to share yet.
        if (activity.layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;
        Toast.makeText(
                activity.getApplicationContext(),
                activity.getString(R.string.please_wait),
                Toast.LENGTH_SHORT)
                .show();
        Intent share = new Intent(Intent.ACTION_SEND);
        // The URI authority is the package name plus ".provider", the same one the set-as action
        // uses.
        share.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        activity,
                        activity.getApplicationContext().getPackageName() + ".provider",
                        new File(activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition()))
                )
        );
        String title;
        // The read grant lets the receiving app open the URI it is handed.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // endsWith is case-sensitive, so a path such as "a.JPG" is typed as video/mp4 with the
            // video title.
            if (activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition()).endsWith(".jpg")) {
                share.setType("image/jpeg");
                title = activity.getResources().getString(R.string.share_image_via);
            } else {
                share.setType("video/mp4");
                title = activity.getResources().getString(R.string.share_video_via);
            }
            activity.startActivity(Intent.createChooser(share, title));
        } catch (Exception e) {
            // A failure to start the chooser is only printed; the toast has already been shown.
            e.printStackTrace();
        }

    }
}

/*
 * Shares the file on the fully visible status page through a system chooser. The receiving app
 * gets read access to a FileProvider content URI built for that file.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

/**
 * Shares the status on the visible page through a chooser.
 */
public final class ShareMediaClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;

    public ShareMediaClickListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onClick(View view) {
        // No page is fully visible while a swipe is under way, so there is no file to act on yet.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_wait),
                Toast.LENGTH_SHORT).show();
        String path = activity.fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition());
        Intent share = new Intent(Intent.ACTION_SEND);
        // The authority is the package name plus .provider, which must match the FileProvider the
        // app declares or no URI can be built.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider", new File(path)));
        // Without this flag the receiving app could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String title;
        try {
            // The type follows the extension: a .jpg path is shared as image/jpeg with the image
            // title, and any other path as video/mp4 with the video title.
            if (path.endsWith(".jpg")) {
                share.setType("image/jpeg");
                title = activity.getResources().getString(R.string.share_image_via);
            } else {
                share.setType("video/mp4");
                title = activity.getResources().getString(R.string.share_video_via);
            }
            activity.startActivity(Intent.createChooser(share, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

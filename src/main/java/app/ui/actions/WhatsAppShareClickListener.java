package app.ui.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;

import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

/**
 * Reposts the status on the visible page: the same send intent as a share, addressed to the
 * WhatsApp variant the statuses came from (0 WhatsApp, 1 Business; the dual app has no package of
 * its own, so it gets the plain share).
 */
public final class WhatsAppShareClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;

    public WhatsAppShareClickListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onClick(View view) {
        // No page is fully visible while a swipe is under way, so there is no file to act on yet.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;
        String path = activity.fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition());
        Intent repost = new Intent(Intent.ACTION_SEND);
        repost.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider", new File(path)));
        repost.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        repost.setType(path.endsWith(".jpg") ? "image/jpeg" : "video/mp4");
        if (activity.whatsappCurrent == 0) {
            repost.setPackage("com.whatsapp");
        } else if (activity.whatsappCurrent == 1) {
            repost.setPackage("com.whatsapp.w4b");
        }
        try {
            activity.startActivity(repost);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", Toast.LENGTH_LONG).show();
        }
    }
}

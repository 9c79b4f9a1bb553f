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
 * Opens the "set as" chooser for the photo on the visible page; videos only get a toast.
 */
public final class SetAsClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;

    public SetAsClickListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onClick(View view) {
        // No page is fully visible while a swipe is under way, so there is no file to act on yet.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;
        String path = activity.fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition());
        if (path.endsWith(".jpg")) {
            Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
            setAs.addCategory(Intent.CATEGORY_DEFAULT);
            setAs.setDataAndType(FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".provider", new File(path)), "image/jpeg");
            setAs.putExtra("mimeType", "image/jpeg");
            setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(Intent.createChooser(setAs, activity.getResources().getString(R.string.set_as)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.navt), Toast.LENGTH_SHORT).show();
    }
}

/*
 * On click, shows a toast with the number of files in the post's content URL list, then starts
 * saving the post's media on a background thread.
 */
package app.ui.actions;

import android.view.View;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public final class InstaPostBackgroundDownloadClickListener implements View.OnClickListener {
    public final InstaPostPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        Toast.makeText(activity, "Downloading " + activity.post.getContentUrl().size() + " files in background", Toast.LENGTH_LONG).show();
        // Each click makes its own single-thread executor, so repeated clicks can run several save
        // tasks at once.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SavePostMediaTask(activity));
        // Its thread ends once the downloads have run.
        executor.shutdown();
    }

    public InstaPostBackgroundDownloadClickListener(InstaPostPreviewActivity instaPostPreviewActivity) {
        this.activity = instaPostPreviewActivity;
    }
}

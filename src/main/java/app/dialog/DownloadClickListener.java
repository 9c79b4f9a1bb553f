package app.dialog;

import android.view.View;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.SaveDownloadedMediaTask;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public final class DownloadClickListener implements View.OnClickListener {

    public final InstaActionDialog owner;

    @Override
    public void onClick(final View v) {

        InstaDownloaderFragment fragment = (InstaDownloaderFragment) owner.listener;
        int position = owner.postPosition;
        // Without permission, only the request is made and nothing downloads on this tap. dismiss runs
        // on both branches.
        if (fragment.needsStoragePermission()) {
            fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"}, 1012);
        } else {
            Toast.makeText(fragment.requireContext(), "Downloading In Background", Toast.LENGTH_SHORT).show();
            // The post's content URL count is passed with its position. The position must index
            // into postData.posts, or get throws.
            int size = fragment.postData.posts.get(position).getContentUrl().size();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new SaveDownloadedMediaTask(fragment, size, position));
            // Its thread ends once the download has run.
            executor.shutdown();
        }
        owner.dismiss();
    }

    public DownloadClickListener(final InstaActionDialog owner) {
        this.owner = owner;
    }
}

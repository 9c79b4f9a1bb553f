/*
 * Click handler that stores the posts the user left checked in the new-post dialog. Check flags
 * and posts are paired by index. Each chosen post gets the current time as its save date and is
 * inserted through the downloader fragment's repository on its own single-thread executor. The
 * dialog then closes.
 */
package app.dialog;

import android.view.View;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.InsertInstaPostTask;
import app.tasks.PostRepository;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public final class SaveSelectedPostsClickListener implements View.OnClickListener {

    public final InstaNewPostDialog fragment;

    public SaveSelectedPostsClickListener(InstaNewPostDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With nothing checked, the click does nothing and the dialog stays open.
        if (fragment.checkedStates.contains(true)) {
            final var selectedPosts = new ArrayList<InstaPost>();
            for (int i = 0; i < fragment.checkedStates.size(); i++) {
                // The size test skips flags that have no matching post: 3 flags over 2 posts keep
                // only indexes 0 and 1.
                if (fragment.checkedStates.get(i) && fragment.posts.size() > i) {
                    selectedPosts.add(fragment.posts.get(i));
                }
            }
            // The dialog's listener must be the downloader fragment; any other type throws
            // ClassCastException here.
            final var downloaderFragment = (InstaDownloaderFragment) fragment.listener;
            Objects.requireNonNull(downloaderFragment);
            // Each selected post is stored on its own background thread
            for (InstaPost post : selectedPosts) {
                post.setSaveDate(System.currentTimeMillis());
                final PostRepository repository = downloaderFragment.postData.repository;
                Objects.requireNonNull(repository);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new InsertInstaPostTask(repository, post));
                // Its thread ends once the insert has run.
                executor.shutdown();
            }
            fragment.dismissDialog();
        }
    }
}

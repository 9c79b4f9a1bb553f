/*
 * Each click creates a new single-thread executor and runs the download on it, off the main
 * thread. The runnable is built here on the click thread, where it copies the posts.
 */
package app.media;

import android.view.View;

import java.util.concurrent.Executors;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

public final class DownloadSelectedClickListener implements View.OnClickListener {
    public final InstaAllPostsFragment fragment;

    @Override
    public final void onClick(View view) {

        Executors.newSingleThreadExecutor().execute(new DownloadSelectedRunnable(fragment));
    }

    public DownloadSelectedClickListener(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
    }
}

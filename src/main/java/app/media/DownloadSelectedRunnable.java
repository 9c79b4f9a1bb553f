package app.media;

import java.util.ArrayList;
import java.util.List;

import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

/**
 * Downloads every selected post's media. It runs on DownloadSelectedClickListener's executor.
 */
public final class DownloadSelectedRunnable implements Runnable {
    public final InstaAllPostsFragment fragment;
    /**
     * The posts as they were at the tap, copied on the main thread: the posts observer clears and
     * refills the fragment's list there while the downloads run.
     */
    public final List<InstaPost> posts;

    @Override
    public final void run() {
        if (fragment.selectionMode) {
            // The copy keeps the loop unaffected by changes to selectionStates.
            ArrayList<Boolean> copy = new ArrayList<>(fragment.selectionStates);

            for (int i = 0; i < copy.size(); i++) {
                if (copy.get(i)) {
                    // One file is saved per content URL. Positions beyond the end of videoUrl are
                    // saved as images.
                    for (int j = 0; j < posts.get(i).getContentUrl().size(); j++) {
                        // Entries without a video URL hold the string "null" and are saved as images
                        if (posts.get(i).getVideoUrl().size() > j &&
                                !posts.get(i).getVideoUrl().get(j).equals("null")) {
                            // Example: postId p1, shortCode s1, time 1000 and j 2 give
                            // p1_s1_1000_2.mp4. The time is read again for each file.
                            String fileName = posts.get(i).getPostId() + "_" +
                                    posts.get(i).getShortCode() + "_" +
                                    System.currentTimeMillis() + "_" + j + ".mp4";

                            fragment.downloadMedia(posts.get(i).getVideoUrl().get(j), fileName, true);
                        } else {

                            String fileName = posts.get(i).getPostId() + "_" +
                                    posts.get(i).getShortCode() + "_" +
                                    System.currentTimeMillis() + "_" + j + ".jpg";

                            fragment.downloadMedia(posts.get(i).getContentUrl().get(j), fileName, false);
                        }
                    }
                }
            }

            // The selection is cleared after all downloads have been requested.
            fragment.requireActivity().runOnUiThread(fragment::clearSelection);
        }
    }

    public DownloadSelectedRunnable(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
        this.posts = new ArrayList<>(fragment.viewModel.posts);
    }
}

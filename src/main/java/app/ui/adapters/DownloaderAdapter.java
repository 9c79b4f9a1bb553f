/*
 * Outer list of the downloader screen, with a fixed four rows: copied posts at 0, downloaded
 * images at 1, downloaded videos at 2 and a 100dp spacer at 3. Rows 0 to 2 each hold a horizontal
 * RecyclerView fed by a child adapter passed in from outside, and the holders forward clicks from
 * those lists to the host. Each horizontal list saves its scroll state to the host when it stops.
 * Bind restores that state by row position, adds the saver listener, and onViewRecycled removes it
 * again.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lombok.NonNull;

import app.timer.ItemViewHolder;
import util.ViewInflater;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public class DownloaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This host is passed to every holder; the holders and scroll savers cast it to
     * InstaDownloaderFragment, so the host must be that fragment.
     */
    @NonNull
    public final DownloaderAdapter.DownloaderHost listener;

    /**
     * Read only in bind, where an empty list hides the row's see-all button; the items shown come
     * from copiedPostAdapter.
     */
    @NonNull
    public List<InstaPost> copiedPosts;
    @NonNull
    public PostAdapter copiedPostAdapter;

    /**
     * The images list is used the same way as copiedPosts, but for row 1, with imagesAdapter as
     * its child adapter.
     */
    @NonNull
    public List<String> downloadedImages;
    @NonNull
    public MediaListAdapter imagesAdapter;

    /**
     * Same for row 2, with videosAdapter.
     */
    @NonNull
    public List<String> downloadedVideos;
    @NonNull
    public MediaListAdapter videosAdapter;

    @Override
    public int getItemCount() {
        // The count is fixed because rows stand for sections, not items, so all four rows show
        // even when every list is empty.
        return 4;
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly; e.g.
     * position 1 or 2, and any position besides 0 and 3, returns the horizontal list layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.viewholder_copied_insta_post_row;
        } else if (position == 3) {
            return R.layout.viewholder_dummy_100dp;
        }
        return R.layout.viewholder_recycler_horizontal_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates the view type itself as the layout and picks the holder class that
        // matches it.
        if (viewType == R.layout.viewholder_copied_insta_post_row) {
            return new CopiedPostsHolder(ViewInflater.inflate(parent, viewType, parent, false), listener);
        } else if (viewType == R.layout.viewholder_dummy_100dp) {
            // The spacer row gets a holder with no bind step; onBindViewHolder matches neither
            // branch for it.
            return new ItemViewHolder(ViewInflater.inflate(parent, viewType, parent, false));
        }
        return new MediaSectionHolder(ViewInflater.inflate(parent, viewType, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows 0 to 2 are bound in the same steps: title, see-all visibility, child adapter,
        // scroll-state restore, then the saver listener.
        if (holder instanceof CopiedPostsHolder) {

            CopiedPostsHolder copiedPostsHolder = (CopiedPostsHolder) holder;
            List<InstaPost> posts = copiedPosts;
            PostAdapter postAdapter = copiedPostAdapter;

            copiedPostsHolder.title.setText(copiedPostsHolder.itemView.getResources().getString(R.string.copied_posts));
            // A null or empty list hides see-all; the holder's own scroll listener may change it
            // again once the user scrolls.
            copiedPostsHolder.seeAllButton.setVisibility(posts == null || posts.isEmpty() ? View.GONE : View.VISIBLE);

            // List
            postAdapter.listener = copiedPostsHolder;
            // The same child adapter is attached to whichever holder binds row 0, so
            // its listener is repointed first and its callbacks reach the current holder.
            copiedPostsHolder.recyclerView.setAdapter(postAdapter);

            // Scroll State Listener
            if (copiedPostsHolder.scrollListener == null)
                copiedPostsHolder.scrollListener = new CopiedPostsScrollStateSaver(copiedPostsHolder);

            // Restore RecyclerView ScrollState
            if (((InstaDownloaderFragment) copiedPostsHolder.listener).getScrollState(copiedPostsHolder.getAdapterPosition()) != null && copiedPostsHolder.recyclerView.getLayoutManager() != null)
                copiedPostsHolder.recyclerView.getLayoutManager().onRestoreInstanceState(((InstaDownloaderFragment) copiedPostsHolder.listener).getScrollState(copiedPostsHolder.getAdapterPosition()));
            // Every bind adds this listener again and onViewRecycled removes it, so without that removal a
            // rebound holder would have it registered twice.
            copiedPostsHolder.recyclerView.addOnScrollListener(copiedPostsHolder.scrollListener);

        } else if (holder instanceof DownloaderAdapter.MediaSectionHolder) {
            // One holder type serves both media rows, and the bind position picks the data.
            MediaSectionHolder imagesHolder = (MediaSectionHolder) holder;
            // Position 1 takes the images list and adapter; position 2, the only other media row,
            // takes the videos ones.
            List<String> mediaList = position == 1 ? downloadedImages : downloadedVideos;
            MediaListAdapter adapter = position == 1 ? imagesAdapter : videosAdapter;

            // The title is keyed on getAdapterPosition(), while the list and adapter above are keyed on position.
            imagesHolder.title.setText(imagesHolder.getAdapterPosition() == 1 ?
                                             imagesHolder.itemView.getResources().getString(R.string.downloaded_images) :
                                             imagesHolder.itemView.getResources().getString(R.string.downloaded_videos));
            imagesHolder.seeAllButton.setVisibility(mediaList == null || mediaList.isEmpty() ? View.GONE : View.VISIBLE);

            // List
            adapter.listener = imagesHolder;
            // The adapter is attached after its listener is repointed, as for row 0, so clicks in
            // either media list reach the holder now bound.
            imagesHolder.recyclerView.setAdapter(adapter);

            // Scroll State Listener
            if (imagesHolder.scrollListener == null)
                imagesHolder.scrollListener = new MediaSectionScrollStateSaver(imagesHolder);

            // Restore RecyclerView ScrollState
            if (((InstaDownloaderFragment) imagesHolder.listener).getScrollState(imagesHolder.getAdapterPosition()) != null && imagesHolder.recyclerView.getLayoutManager() != null)
                imagesHolder.recyclerView.getLayoutManager().onRestoreInstanceState(((InstaDownloaderFragment) imagesHolder.listener).getScrollState(imagesHolder.getAdapterPosition()));
            // Same pairing with onViewRecycled as for the copied-posts row.
            imagesHolder.recyclerView.addOnScrollListener(imagesHolder.scrollListener);
        }
    }

    /**
     * Only the saver is removed; the visibility listener added in each holder's constructor stays
     * for the holder's lifetime.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CopiedPostsHolder) {

            CopiedPostsHolder copiedPostsHolder = (CopiedPostsHolder) holder;
            copiedPostsHolder.recyclerView.removeOnScrollListener(copiedPostsHolder.scrollListener);

        } else if (holder instanceof DownloaderAdapter.MediaSectionHolder) {

            DownloaderAdapter.MediaSectionHolder imagesHolder = (DownloaderAdapter.MediaSectionHolder) holder;
            imagesHolder.recyclerView.removeOnScrollListener(imagesHolder.scrollListener);
        }
    }

    /**
     * The three lists are checked first and throw NullPointerException naming the parameter; the
     * adapters and host are stored as passed.
     */
    public DownloaderAdapter(@NonNull List<InstaPost> copiedPostList,
                            @NonNull PostAdapter postAdapter,
                            @NonNull List<String> downloadedImagesList,
                            @NonNull MediaListAdapter imagesAdapter,
                            @NonNull List<String> downloadedVideosList,
                            @NonNull MediaListAdapter videosAdapter,
                            @NonNull DownloaderHost listener) {
        if (copiedPostList == null)
            throw new NullPointerException("copiedPostList is marked non-null but is null");
        if (downloadedImagesList == null)
            throw new NullPointerException("downloadedImagesList is marked non-null but is null");
        if (downloadedVideosList == null)
            throw new NullPointerException("downloadedVideosList is marked non-null but is null");
        copiedPosts = copiedPostList;
        copiedPostAdapter = postAdapter;
        downloadedImages = downloadedImagesList;
        this.imagesAdapter = imagesAdapter;
        downloadedVideos = downloadedVideosList;
        this.videosAdapter = videosAdapter;
        this.listener = listener;
    }

    /**
     * Holder for rows 1 and 2. Every callback casts listener to InstaDownloaderFragment and passes
     * getAdapterPosition(), so any other DownloaderHost throws ClassCastException on the first click.
     */
    public static class MediaSectionHolder extends RecyclerView.ViewHolder
            implements MediaListAdapter.MediaActionListener {

        @NonNull final public DownloaderAdapter.DownloaderHost listener;
        @NonNull final public RecyclerView recyclerView;
        @NonNull final public AppCompatTextView title;
        @NonNull final public AppCompatTextView seeAllButton;
        /**
         * The saver is created on the first bind and reused, so the remove call in onViewRecycled
         * finds the same object that bind added.
         */
        public RecyclerView.OnScrollListener scrollListener;

        /**
         * position is the item's index in the inner list, and getAdapterPosition, 1 or 2, tells
         * the host which list the item came from.
         */
        @Override
        public void onMediaClicked(int position) {
            ((InstaDownloaderFragment) listener).onMediaClick(position, getAdapterPosition());
        }

        @Override
        public void onMediaCardClicked(int position, AppCompatImageView mediaImageView) {
            ((InstaDownloaderFragment) listener).onMediaImageClick(position, getAdapterPosition(), mediaImageView);
        }

        /**
         * Only the row position is passed, e.g. 2 for the videos row.
         */
        @Override
        public void onSeeAllClicked() {
            ((InstaDownloaderFragment) listener).onSectionAction(getAdapterPosition());
        }

        public MediaSectionHolder(View itemView,
                                  DownloaderAdapter.DownloaderHost listener) {
            super(itemView);
            this.listener = listener;
            title = itemView.findViewById(R.id.vhrhl_title);
            seeAllButton = itemView.findViewById(R.id.vhrhl_see_all);
            // The see-all listener is created once per holder and gets both the holder and the
            // host.
            seeAllButton.setOnClickListener(new MediaSectionSeeAllClickListener(this, listener));
            recyclerView = itemView.findViewById(R.id.vhrhl_recyclerView);
            recyclerView.getContext();
            // The layout manager is kept in a final local so the anonymous scroll listener below
            // can query it.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // This listener is added once and never removed, unlike the saver that bind adds and
            // onViewRecycled removes.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // See-all is hidden when findLastCompletelyVisibleItemPosition() is 0 or 7 and shown otherwise; once scrolling
                    // starts this overrides the visibility set during bind.
                    seeAllButton.setVisibility(layoutManager.findLastCompletelyVisibleItemPosition() == 7 || layoutManager.findLastCompletelyVisibleItemPosition() == 0 ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    /**
     * Holder for row 0; CopiedPostsScrollStateSaver reads its listener and getAdapterPosition to
     * save the row's scroll state.
     */
    public static class CopiedPostsHolder extends RecyclerView.ViewHolder
            implements PostAdapter.PostActionListener {

        @NonNull public final DownloaderHost listener;
        @NonNull public final RecyclerView recyclerView;
        @NonNull public final AppCompatTextView title;
        @NonNull public final AppCompatTextView seeAllButton;
        public RecyclerView.OnScrollListener scrollListener;

        public CopiedPostsHolder(View itemView,
                                 DownloaderHost listener) {
            super(itemView);
            this.listener = listener;
            title = itemView.findViewById(R.id.vhcipr_title);
            seeAllButton = itemView.findViewById(R.id.vhcipr_see_all);
            // The see-all listener is wired once per holder, as on the media rows.
            seeAllButton.setOnClickListener(new CopiedPostsSeeAllClickListener(this, listener));
            recyclerView = itemView.findViewById(R.id.vhcipr_recyclerView);
            recyclerView.getContext();

            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Same visibility rule as the media rows: a last fully visible index of 3
                    // shows see-all, and 0 or 7 hides it.
                    seeAllButton.setVisibility(layoutManager.findLastCompletelyVisibleItemPosition() == 7 || layoutManager.findLastCompletelyVisibleItemPosition() == 0 ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    /**
     * Declares no methods; the holders, bind and the scroll saver cast it to
     * InstaDownloaderFragment before use.
     */
    public interface DownloaderHost {
    }
}

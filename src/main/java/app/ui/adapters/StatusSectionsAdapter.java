/*
 * Vertical adapter with four fixed rows: three horizontal media sections (new today, downloaded
 * images, downloaded videos), each backed by its own list and MediaListAdapter, followed by a
 * 100dp spacer. A row's adapter position serves as its section index throughout, choosing the
 * title, the data list, the scroll-state key and the list sent on clicks. Each SectionViewHolder
 * attaches its section adapter with itself as the media action listener, restores any saved scroll
 * position and registers a ScrollStateSaver. Media taps open StatusSaverActionDialog, card taps
 * open SavedMediaPreviewActivity, and see-all opens the section's tab. The callbacks object must
 * be a StatusSaverFragment, because every handler casts to it.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import app.data.StatusSaverDataSource;
import app.dialog.StatusSaverActionDialog;
import app.timer.ItemViewHolder;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;
import messenger.social.productivity.notifire.toolkitFragment.StatusSaverFragment;
import util.ViewInflater;

public class StatusSectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The lists and adapters are public and non-final, so they can be replaced; a replacement
     * shows only after the matching row is rebound.
     */
    @NonNull
    public List<String> todayList;
    @NonNull
    public MediaListAdapter todayAdapter;
    @NonNull
    public List<String> imageDownloadsList;
    @NonNull
    public MediaListAdapter imageAdapter;
    @NonNull
    public List<String> videoDownloadsList;
    @NonNull
    public MediaListAdapter videoAdapter;

    @NonNull
    public final SectionCallbacks listener;
    public StatusSectionsAdapter(@NonNull List<String> todayNewList,
                          @NonNull MediaListAdapter todayAdapter,
                          @NonNull List<String> imageDownloadsList,
                          @NonNull MediaListAdapter imageAdapter,
                          @NonNull List<String> videoDownloadsList,
                          @NonNull MediaListAdapter videoAdapter,
                          @NonNull SectionCallbacks callbacks) {
        // Only the three lists pass through requireNonNull; the adapters and callbacks are stored
        // without a check.
        this.todayList = Objects.requireNonNull(todayNewList, "todayNewList is marked non-null but is null");
        this.todayAdapter = todayAdapter;
        this.imageDownloadsList = Objects.requireNonNull(imageDownloadsList, "imageDownloadsList is marked non-null but is null");
        this.imageAdapter = imageAdapter;
        this.videoDownloadsList = Objects.requireNonNull(videoDownloadsList, "videoDownloadsList is marked non-null but is null");
        this.videoAdapter = videoAdapter;
        this.listener = callbacks;
    }

    /*
     What's new/Today, Images, Videos, Dummy<100dp>
    */
    @Override
    public int getItemCount() {
        // The count stays fixed whatever the list sizes, because each section's own adapter
        // handles its items; an empty section still shows its row.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 3 gets the spacer layout; positions 0 to 2 get the horizontal list layout,
        // and each layout id also serves as the view type.
        if(position == 3) {
            return R.layout.viewholder_dummy_100dp;
        }
        return R.layout.viewholder_recycler_horizontal_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SectionViewHolder) {
            // Position equals the section index (0 today, 1 images, 2 videos); the spacer's holder
            // is not a SectionViewHolder and is never bound.
            switch (position) {
                case 0:
                    ((SectionViewHolder) holder).bindSection(todayList, todayAdapter);
                    break;
                case 1:
                    ((SectionViewHolder) holder).bindSection(imageDownloadsList, imageAdapter);
                    break;
                case 2:
                    ((SectionViewHolder) holder).bindSection(videoDownloadsList, videoAdapter);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == R.layout.viewholder_dummy_100dp) {
            // The spacer row is held by an ItemViewHolder and only inflated.
            return new ItemViewHolder(ViewInflater.inflate(viewGroup ,viewType, viewGroup, false));
        }
        return new SectionViewHolder(ViewInflater.inflate(viewGroup ,viewType, viewGroup, false), listener);
    }

    /**
     * Without this removal, each rebind of a recycled row would register scrollListener again.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only scrollListener is removed; the anonymous listener passed to addOnScrollListener in the constructor
        // stays.
        if(holder instanceof SectionViewHolder) {
            ((SectionViewHolder)holder).recyclerView.removeOnScrollListener(((SectionViewHolder)holder).scrollListener);
        }
    }

    /**
     * Maps a light or dark style to the Dark style with the same name suffix by testing each pair
     * in turn. For example, LightThemeSlateBlue fails the Hopbush test, so themeStyle becomes
     * DarkThemeSlateBlue; it then matches the SlateBlue pair and that value is returned. The
     * result is sent as the preview activity's theme extra.
     */
    public static int previewThemeStyle(int currentTheme) {
        // Dark variant of the current theme, 0 if the theme is not known
        int themeStyle = R.style.DarkThemeHopbush;
        if (currentTheme != R.style.LightThemeHopbush && currentTheme != R.style.DarkThemeHopbush) {
            themeStyle = R.style.DarkThemeSlateBlue;
            if (currentTheme != R.style.LightThemeSlateBlue && currentTheme != R.style.DarkThemeSlateBlue) {
                themeStyle = R.style.DarkThemeSummerSky;
                if (currentTheme != R.style.LightThemeSummerSky && currentTheme != R.style.DarkThemeSummerSky) {
                    themeStyle = R.style.DarkThemeBondiBlue;
                    if (currentTheme != R.style.LightThemeBondiBlue && currentTheme != R.style.DarkThemeBondiBlue) {
                        themeStyle = R.style.DarkThemePastelGreen;
                        if (currentTheme != R.style.LightThemePastelGreen && currentTheme != R.style.DarkThemePastelGreen) {
                            themeStyle = R.style.DarkThemeCaribbeanGreen;
                            if (currentTheme != R.style.LightThemeCaribbeanGreen && currentTheme != R.style.DarkThemeCaribbeanGreen) {
                                themeStyle = R.style.DarkThemeMonteCarlo;
                                if (currentTheme != R.style.LightThemeMonteCarlo && currentTheme != R.style.DarkThemeMonteCarlo) {
                                    themeStyle = R.style.DarkThemeGoldenTainoi;
                                    if (currentTheme != R.style.LightThemeGoldenTainoi
                                            && currentTheme != R.style.DarkThemeGoldenTainoi) {
                                        themeStyle = R.style.DarkThemeCoralPink;
                                        if (currentTheme != R.style.LightThemeCoralPink && currentTheme != R.style.DarkThemeCoralPink) {
                                            themeStyle = R.style.DarkThemeBrickRed;
                                            if (currentTheme != R.style.LightThemeBrickRed
                                                    && currentTheme != R.style.DarkThemeBrickRed) {
                                                // A style outside all ten pairs falls through to
                                                // this value.
                                                themeStyle = 0;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return themeStyle;
    }

    /**
     * One section row, made of a title, a see-all label and a horizontal list. It also serves as
     * the MediaActionListener for its section's MediaListAdapter, turning item taps into a dialog
     * or a preview launch for the section at its adapter position.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder implements MediaListAdapter.MediaActionListener {
        public final AppCompatTextView title;
        public final AppCompatTextView seeAll;
        public final RecyclerView recyclerView;
        /**
         * Created on first bind and kept for the holder's lifetime, so onViewRecycled removes the
         * same instance that bindSection added.
         */
        public RecyclerView.OnScrollListener scrollListener;
        public final SectionCallbacks listener;
        public SectionViewHolder(View itemView, SectionCallbacks listener) {
            super(itemView);
            this.listener = listener;
            this.title = itemView.findViewById(R.id.vhrhl_title);
            this.seeAll = itemView.findViewById(R.id.vhrhl_see_all);
            // The see-all label forwards the row's position to showCurrentTab, the same path as
            // onSeeAllClicked.
            this.seeAll.setOnClickListener(new SeeAllClickListener(this, listener));

            recyclerView = itemView.findViewById(R.id.vhrhl_recyclerView);
            recyclerView.getContext();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL,
                    false);
            // Each section's items scroll horizontally and are not reversed.
            recyclerView.setLayoutManager(layoutManager);
            // Once the row scrolls, seeAll visibility depends only on findLastCompletelyVisibleItemPosition() being 0 or 7. This
            // replaces the empty-list check from bindSection.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // findLastCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION when
                    // no item fits fully, which keeps seeAll visible; a last full item at 7 hides
                    // it, and one at 4 shows it.
                    seeAll.setVisibility(layoutManager.findLastCompletelyVisibleItemPosition() == 7 || layoutManager.findLastCompletelyVisibleItemPosition() == 0 ? View.GONE : View.VISIBLE);
                }
            });
        }

        public void bindSection(List<String> dataSource, MediaListAdapter sectionAdapter) {
            // getAdapterPosition() values 0, 1 and 2 pick the title; any other value leaves the previous text.
            switch (getAdapterPosition()) {
                case 0:
                    title.setText(itemView.getResources().getString(R.string.new_today));
                    break;
                case 1:
                    title.setText(itemView.getResources().getString(R.string.downloaded_images));
                    break;
                case 2:
                    title.setText(itemView.getResources().getString(R.string.downloaded_videos));
                    break;
            }
            // An empty or null list hides the see-all label at bind time; for example, no
            // downloaded videos means no label on row 2.
            seeAll.setVisibility(dataSource == null || dataSource.isEmpty() ? View.GONE : View.VISIBLE);

            // Points the section adapter's callbacks at this holder, so its taps arrive in
            // onMediaClicked and onMediaCardClicked.
            sectionAdapter.listener = this;
            recyclerView.setAdapter(sectionAdapter);
            if(scrollListener == null) {
                scrollListener = new ScrollStateSaver(this);
            }
            // Restores the position that ScrollStateSaver stored for this section index, before
            // the saving listener is attached.
            if (((StatusSaverFragment) listener).getSavedScrollState(getAdapterPosition()) != null && recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().onRestoreInstanceState(((StatusSaverFragment) listener).getSavedScrollState(getAdapterPosition()));
            }
            // Attached on every bind and detached in onViewRecycled.
            recyclerView.addOnScrollListener(scrollListener);
        }

        @Override
        public void onMediaClicked(int position) {
            // The row's position picks the list: 0 is today, 1 is images, and any other value
            // falls through to videos.
            int section = getAdapterPosition();
            StatusSaverFragment fragment = (StatusSaverFragment) listener;
            StatusSaverDataSource data = fragment.dataSource;
            // For example, section 2 with position 4 picks videoDownloadsList.get(4), and
            // isDownloaded is then true.
            String path = (section == 0 ? data.todayNewList : section == 1 ? data.imageDownloadsList : data.videoDownloadsList).get(position);
            StatusSaverDataSource source = fragment.dataSource;
            // The root folder is looked up in rootPaths using the data source's current index.
            String root = source.rootPaths.getFolderPath(source.currentWhatsApp);
            Integer currentWhatsApp = fragment.dataSource.currentWhatsApp;
            // True for the two downloaded sections and false for today's new items.
            Boolean isDownloaded = section != 0;
            // Shown on the fragment's child FragmentManager, tagged with the dialog's simple class
            // name.
            new StatusSaverActionDialog(path, root, currentWhatsApp, isDownloaded, fragment)
                    .show(fragment.getChildFragmentManager(), StatusSaverActionDialog.class.getSimpleName());
        }

        @Override
        public void onMediaCardClicked(int position, AppCompatImageView adapterImageView) {
            int section = getAdapterPosition();
            StatusSaverFragment fragment = (StatusSaverFragment) listener;
            // Nothing happens when the fragment has no host.
            if (fragment.host != null) {
                adapterImageView.setTransitionName("status_saver_transition");
                Intent intent = new Intent(fragment.requireActivity(), SavedMediaPreviewActivity.class);
                intent.putExtra("app_theme_style", previewThemeStyle(fragment.host.getThemeStyle()));
                intent.putExtra("status_selected_file", position);
                StatusSaverDataSource data = fragment.dataSource;
                // The data source's own list for the section is passed, picked the same way as in
                // onMediaClicked.
                intent.putStringArrayListExtra("status_files_list",
                        section == 0 ? data.todayNewList : section == 1 ? data.imageDownloadsList : data.videoDownloadsList);
                ArrayList<String> savedFiles = null;
                // For section 0 the saved files are images followed by videos in a new list, so 3
                // images and 2 videos give 5 paths; sections 1 and 2 pass their own download list.
                if (section == 0) {
                    savedFiles = new ArrayList<>();
                    savedFiles.addAll(fragment.dataSource.imageDownloadsList);
                    savedFiles.addAll(fragment.dataSource.videoDownloadsList);
                }
                if (section != 0) {
                    if (section == 1) {
                        savedFiles = fragment.dataSource.imageDownloadsList;
                    } else {
                        savedFiles = fragment.dataSource.videoDownloadsList;
                    }
                }
                intent.putStringArrayListExtra("status_saver_saved_files", savedFiles);
                StatusSaverDataSource source = fragment.dataSource;
                intent.putExtra("status_saver_current_root", source.rootPaths.getFolderPath(source.currentWhatsApp));
                intent.putExtra("status_saver_whatsapp_current", fragment.dataSource.currentWhatsApp);
                intent.putExtra("INTENT_EXTRA_STATUS_BAR_HEIGHT", fragment.host.getTopInset());
                // Uses the same request code 1009 and shared-element setup as
                // MediaItemClickListener.
                fragment.startActivityForResult(intent, 1009,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity(), adapterImageView, adapterImageView.getTransitionName()).toBundle());
            }
        }

        /**
         * Same path as SeeAllClickListener: the row's position goes to showCurrentTab.
         */
        @Override
        public void onSeeAllClicked() {
            ((StatusSaverFragment) listener).showCurrentTab(getAdapterPosition());
        }
    }

    /**
     * Declares no methods; every handler in this file casts it to StatusSaverFragment, as
     * ScrollStateSaver and SeeAllClickListener do.
     */
    public interface SectionCallbacks {
    }
}

/*
 * Shows media from a messenger's status folders in three tabs (photos, videos and already saved
 * files) and lets the user select items, preview them and copy files. Start-up sets the theme from
 * the intent, waits 300 ms and binds the views, and setupTabs asks for storage permissions one at
 * a time. Once both are granted it picks the first status folder that exists, fills the three path
 * lists and attaches the pager. The child fragments call back through StatusSaverListener to read
 * the path lists, to reload them and to start selection mode, which is tracked by currentTab and
 * the expanded FAB. Static helpers build and cache the folder paths and copy files.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.dialog.WhatsAppSelectorDialog;
import app.home.StatusSaverChildFragment;
import app.ui.actions.FileModifiedComparator;
import app.ui.actions.StatusSaverSetupRunnable;
import app.ui.adapters.StatusPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import messenger.social.productivity.notifire.R;

public class StatusSaverActivity extends AppCompatActivity implements StatusSaverChildFragment.StatusSaverListener,
        WhatsAppSelectorDialog.WhatsAppSelectionListener {

    /**
     * Absolute paths of .jpg files in the current statuses folder, in the reverse of
     * FileModifiedComparator's order; the image fragment reads this same list object through
     * getFilePaths.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    public final ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Absolute paths of .jpg and .mp4 files in the downloads folder of the current source, filled
     * by loadSavedFiles.
     */
    public final ArrayList<String> savedPaths = new ArrayList<>();
    /**
     * One flag per status folder, appended by setupTabs in the order main, business, dual; index
     * 0, 1 and 2 are read in that order to choose currentSource.
     */
    public final List<Boolean> statusRootsExist = new ArrayList<>();
    /**
     * Tab whose selection mode is active (0 photos, 1 videos, 2 saved), or -1 when nothing is
     * selected.
     */
    public int currentTab = -1;
    public int themeStyle;
    /**
     * Kept in fields so onDestroy can cancel the delayed start-up and the delayed setupTabs that
     * follows a permission grant.
     */
    public Handler delayHandler, permissionHandler;
    public Runnable initTask, permissionTask;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public FloatingActionButton fab;
    public AppCompatTextView saveButton, deleteButton;
    public AppCompatCheckBox selectAllCheckBox;
    public StatusSaverChildFragment imageFragment, videoFragment, savedFragment;
    /**
     * Paths built lazily by the static getters and shared by every instance for the life of the
     * process; the Context passed on the first call decides each value.
     */
    public static String whatsAppStatusesPath;
    public static String dualWhatsAppStatusesPath;
    public static String whatsAppBusinessStatusesPath;
    public static String statusDownloadsPath;
    public static String dualStatusDownloadsPath;
    public static String w4bStatusDownloadsPath;
    /**
     * 0, 1 or 2, choosing both the statuses folder read by loadTabFiles and the downloads folder
     * read by loadSavedFiles; any other value makes those loaders finish the activity.
     */
    public byte currentSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            themeStyle = extras.getInt("app_theme_style", R.style.LightThemePastelGreen);
            setTheme(themeStyle);
            getWindow().setBackgroundDrawableResource(extras.getInt("app_theme_bg", R.color.colorPrimary));
        }
        super.onCreate(savedInstanceState);
        util.AppUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_status_saver);
        if (extras != null && extras.getLong("user_ad_free_time", 0L) != 0L) {
            long userAdFreeTime = extras.getLong("user_ad_free_time");
            long currentTime = System.currentTimeMillis();
            // the result of this comparison is not used
            int adFreeComparison = Long.compare(userAdFreeTime, currentTime);
        }
        // Binds the views and hands off to StatusSaverSetupRunnable once the delay runs out; until
        // then every view field is null, which is why the other methods check for null.
        initTask = () -> {
            selectAllCheckBox = findViewById(R.id.selectAllCheckBox);
            saveButton = findViewById(R.id.firstEmptyView);
            deleteButton = findViewById(R.id.secondEmptyView);
            viewPager = findViewById(R.id.viewPager);
            tabLayout = findViewById(R.id.tabLayout);
            fab = findViewById(R.id.fab);
            new StatusSaverSetupRunnable(this).run();
        };
        delayHandler = new Handler(Looper.getMainLooper());
        // Posted on the main looper, so the task runs on the UI thread 300 ms after onCreate
        // returns, unless onDestroy removes it first.
        delayHandler.postDelayed(initTask, 300L);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (fab != null && fab.isExpanded()) {
            exitSelectionMode();
            return;
        }
        super.onBackPressed();
    }

    public final void exitSelectionMode() {
        // Nothing is selected, so the FAB and the fragments are left as they are.
        if (currentTab == -1) {
            return;
        }
        if (fab != null) {
            fab.setExpanded(false);
        }
        // Only the fragment of the active tab is cleared; for example, with currentTab 1 only
        // videoFragment.clearSelection runs, and currentTab then goes back to -1.
        switch (currentTab) {
            case 0:
                if (imageFragment != null) {
                    imageFragment.clearSelection();
                }
                break;
            case 1:
                if (videoFragment != null) {
                    videoFragment.clearSelection();
                }
                break;
            case 2:
                if (savedFragment != null) {
                    savedFragment.clearSelection();
                }
                break;
        }
        currentTab = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // remove pending tasks first
        try {
            // Removing the pending callbacks keeps initTask or permissionTask from running setup
            // code on a destroyed activity.
            if (delayHandler != null && initTask != null) {
                delayHandler.removeCallbacks(initTask);
                delayHandler = null;
                initTask = null;
            }
            if (permissionHandler != null && permissionTask != null) {
                permissionHandler.removeCallbacks(permissionTask);
                permissionHandler = null;
                permissionTask = null;
            }
            if (tabLayout != null) {
                tabLayout = null;
            }
            if (viewPager != null) {
                // The same callback object that setupTabs registered is unregistered here, before
                // the field is cleared.
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                pageChangeCallback = null;
                viewPager = null;
            }
            if (saveButton != null) {
                saveButton = null;
            }
            if (deleteButton != null) {
                deleteButton = null;
            }
            if (fab != null) {
                fab = null;
            }
            // remove fragments
            if (savedFragment != null && !savedFragment.isRemoving()) {
                savedFragment = null;
            }
            if (videoFragment != null && !videoFragment.isRemoving()) {
                videoFragment = null;
            }
            if (imageFragment != null && !imageFragment.isRemoving()) {
                imageFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 1007 (read) and 1008 (write) are handled here. A granted read asks for write if it is still
        // missing, and the answer comes back here; otherwise setupTabs runs again after 500 ms.
        // A denied or cancelled request, where grantResults is
        // empty, finishes the activity.
        if (requestCode == 1007 || requestCode == 1008) {
            // external storage
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1008);
                    return;
                }
                // The delayed call is kept in fields so onDestroy can remove it if the activity
                // closes within the 500 ms.
                permissionHandler = new Handler(Looper.getMainLooper());
                permissionTask = () -> setupTabs();
                permissionHandler.postDelayed(permissionTask, 500L);
            } else {
                // permission not granted
                Toast.makeText(this, "Permission not granted", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Returns with nothing built while a permission request is pending; the grant comes back
     * through onRequestPermissionsResult, which calls this method again.
     */
    public final void setupTabs() {
        // load WhatsApp Statuses
        try {
            // check first if has permission to read from the device
            boolean hasReadCapacities = checkSelfPermission(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // Read permission is asked first, with code 1007; write is asked only once read is
            // already granted.
            if (!hasReadCapacities) {
                if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            1007);
                }
            } else {
                boolean hasWriteCapacities = checkSelfPermission(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!hasWriteCapacities) {
                    if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1008);
                    }
                } else {
                    // WhatsApp first
                    File whatsAppStatus = new File(getWhatsAppStatusesPath(getApplicationContext()));
                    // Each exists() result is appended, so after a full pass the list holds three
                    // flags, for example [false, true, false] when only the business folder is
                    // present.
                    statusRootsExist.add(whatsAppStatus.exists());
                    // WhatsApp Business now
                    File whatsAppBusinessStatus = new File(getWhatsAppBusinessStatusesPath(getApplicationContext()));
                    statusRootsExist.add(whatsAppBusinessStatus.exists());
                    // WhatsApp Dual app now
                    File dualWhatsAppStatus = new File(getDualWhatsAppStatusesPath(getApplicationContext()));
                    statusRootsExist.add(dualWhatsAppStatus.exists());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
        // An empty list means a permission request was just made or the check threw, so there is
        // nothing to show yet.
        if (statusRootsExist.isEmpty()) {
            // permissions still pending or the check failed
            return;
        }
        // check what's available
        if (statusRootsExist.get(0)) {
            // WhatsApp Original
            currentSource = 0;
        } else if (statusRootsExist.get(1)) {
            // WhatsApp Business
            currentSource = 1;
        } else if (statusRootsExist.get(2)) {
            // Dual WhatsApp
            currentSource = 2;
        } else {
            Toast.makeText(this, "WhatsApp not configured", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // load statuses and saved files
        loadTabFiles(2);
        loadSavedFiles();
        StatusPagerAdapter statusPagerAdapter = new StatusPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // The constructor argument is the media type, which matches the tab position and the
        // fragType used by the listener methods.
        imageFragment = new StatusSaverChildFragment(0);
        videoFragment = new StatusSaverChildFragment(1);
        savedFragment = new StatusSaverChildFragment(2);
        // After a recreation the pager shows again the pages the system restored, which were built
        // before the files above were listed: those pages are kept, and reloaded.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof StatusSaverChildFragment) {
                StatusSaverChildFragment page = (StatusSaverChildFragment) restored;
                switch (page.mediaType) {
                    case 0:
                        imageFragment = page;
                        break;
                    case 1:
                        videoFragment = page;
                        break;
                    case 2:
                        savedFragment = page;
                        break;
                }
                page.reloadItems();
            }
        }
        // Index 0, 1 and 2 in pages must line up with the tab titles below and with the fragType
        // values handled in exitSelectionMode and onRangeChanged.
        statusPagerAdapter.pages.add(0, imageFragment);
        statusPagerAdapter.pages.add(1, videoFragment);
        statusPagerAdapter.pages.add(2, savedFragment);
        viewPager.setAdapter(statusPagerAdapter);
        // Tab titles come from the position alone, so they stay in the same order as the pages
        // list.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    switch (position) {
                        case 0:
                            tab.setText("Photos");
                            break;
                        case 1:
                            tab.setText("Videos");
                            break;
                        case 2:
                            tab.setText("Saved");
                            break;
                    }
                }
        ).attach();
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any swipe between pages ends the active selection, so a selection never carries
                // over from one tab to another.
                if (currentTab != -1) {
                    exitSelectionMode();
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

    }

    @Override
    public void onItemClicked(int position, int fragType, AppCompatImageView imageView) {
        Intent intent = new Intent(this, StatusPreviewActivity.class);
        // Each light theme and its dark counterpart map to the dark variant of the same colour, so
        // the preview always opens dark; any theme not listed here sends no theme extra.
        switch (themeStyle) {
            case R.style.LightThemePastelGreen:
            case R.style.DarkThemePastelGreen:
                intent.putExtra("app_theme_style", R.style.DarkThemePastelGreen);
                break;
            case R.style.LightThemeSummerSky:
            case R.style.DarkThemeSummerSky:
                intent.putExtra("app_theme_style", R.style.DarkThemeSummerSky);
                break;
            case R.style.LightThemeBondiBlue:
            case R.style.DarkThemeBondiBlue:
                intent.putExtra("app_theme_style", R.style.DarkThemeBondiBlue);
                break;
            case R.style.LightThemeCaribbeanGreen:
            case R.style.DarkThemeCaribbeanGreen:
                intent.putExtra("app_theme_style", R.style.DarkThemeCaribbeanGreen);
                break;
            case R.style.LightThemeGoldenTainoi:
            case R.style.DarkThemeGoldenTainoi:
                intent.putExtra("app_theme_style", R.style.DarkThemeGoldenTainoi);
                break;
            case R.style.LightThemeCoralPink:
            case R.style.DarkThemeCoralPink:
                intent.putExtra("app_theme_style", R.style.DarkThemeCoralPink);
                break;
            case R.style.LightThemeBrickRed:
            case R.style.DarkThemeBrickRed:
                intent.putExtra("app_theme_style", R.style.DarkThemeBrickRed);
                break;
            case R.style.LightThemeSlateBlue:
            case R.style.DarkThemeSlateBlue:
                intent.putExtra("app_theme_style", R.style.DarkThemeSlateBlue);
                break;
            case R.style.LightThemeMonteCarlo:
            case R.style.DarkThemeMonteCarlo:
                intent.putExtra("app_theme_style", R.style.DarkThemeMonteCarlo);
                break;
            case R.style.LightThemeHopbush:
            case R.style.DarkThemeHopbush:
                intent.putExtra("app_theme_style", R.style.DarkThemeHopbush);
                break;
        }
        intent.putExtra("status_selected_file", position);
        intent.putStringArrayListExtra("status_files_list", getFilePaths(fragType));
        intent.putStringArrayListExtra("status_saver_saved_files", savedPaths);
        switch (currentSource) {
            case 0:
                intent.putExtra("status_saver_current_root", getStatusDownloadsPath(getApplicationContext()));
                break;
            case 1:
                intent.putExtra("status_saver_current_root", getW4bStatusDownloadsPath(getApplicationContext()));
                break;
            case 2:
                intent.putExtra("status_saver_current_root", getDualStatusDownloadsPath(getApplicationContext()));
                break;
        }
        intent.putExtra("status_saver_whatsapp_current", currentSource);
        startActivityForResult(intent, 1009,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, imageView.getTransitionName()).toBundle());
    }

    @Override
    public ArrayList<String> getFilePaths(int forFragment) {
        switch (forFragment) {
            case 0:
                return imagePaths;
            case 1:
                return videoPaths;
            case 2:
                return savedPaths;
        }
        return null;
    }

    @Override
    public boolean hasItemsOfType(int type) {
        // True only for the tab whose selection mode is currently active.
        return type == currentTab;
    }

    @Override
    public void reloadFiles(int forFragment) {
        // clear current list
        switch (forFragment) {
            case 0:
                imagePaths.clear();
                break;
            case 1:
                videoPaths.clear();
                break;
            case 2:
                savedPaths.clear();
                loadSavedFiles();
                return;
            default:
                return;
        }
        // reload metadata
        loadTabFiles(forFragment);
    }

    @Override
    public void setSelectionMode(boolean state) {
        // Mirrors the fragment's state on the select-all box, which is null until the delayed
        // start-up has bound it.
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setChecked(state);
        }
    }

    @Override
    public void onRangeChanged(int fragType, int position) {
        if (currentTab != -1) {
            // ignore any workload as user in the selection mode
            return;
        }
        // if selection not activated yet
        currentTab = fragType;
        // The saved tab shows the delete button; the other tabs show the save button.
        if (fragType == 2) {
            // Saved tab
            if (saveButton != null) {
                saveButton.setVisibility(View.GONE);
            }
            if (deleteButton != null) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (saveButton != null) {
                saveButton.setVisibility(View.VISIBLE);
            }
            if (deleteButton != null) {
                deleteButton.setVisibility(View.GONE);
            }
        }
        if (selectAllCheckBox != null) {
            // A new selection always starts with select-all unticked.
            selectAllCheckBox.setChecked(false);
        }
        if (fab != null) {
            fab.setExpanded(true);
        }
        switch (fragType) {
            case 0:
                if (imageFragment != null) {
                    imageFragment.selectItem(position);
                }
                break;
            case 1:
                if (videoFragment != null) {
                    videoFragment.selectItem(position);
                }
                break;
            case 2:
                if (savedFragment != null) {
                    savedFragment.selectItem(position);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results from the preview (1009) are handled here; all other request codes go to the
        // superclass.
        if (requestCode == 1009) {
            if (resultCode == RESULT_OK) {
                // notify saved tab
                if (savedFragment != null && data != null && data.getBooleanExtra("status_saver_result_code", false)) {
                    // reload saved items as something incoming
                    savedFragment.reloadItems();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With 0 only .jpg paths are appended to imagePaths, with 1 only .mp4 paths to videoPaths, and
     * with 2 both; the lists are appended to and never cleared here, so callers clear them first
     * when they need a fresh list.
     */
    public final void loadTabFiles(int whichFragment) {
        File browse;
        try {
            // pick the statuses folder of the current WhatsApp variant
            switch (currentSource) {
                case 0:
                    browse = new File(getWhatsAppStatusesPath(getApplicationContext()));
                    break;
                case 1:
                    browse = new File(getWhatsAppBusinessStatusesPath(getApplicationContext()));
                    break;
                case 2:
                    browse = new File(getDualWhatsAppStatusesPath(getApplicationContext()));
                    break;
                default:
                    // This is thrown inside the try, so an unknown source shows the toast and
                    // closes the screen instead of crashing.
                    throw new IllegalStateException("Unexpected value: " + currentSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Couldn't find any directory", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // sort files
        File[] filesList = browse.listFiles();
        if (filesList != null && filesList.length > 0) {
            ArrayList<File> temp = new ArrayList<>();
            temp.addAll(Arrays.asList(filesList));
            Collections.sort(temp, FileModifiedComparator.INSTANCE);
            // The reverse flips whatever order the comparator gives, so the lists follow that
            // order backwards.
            Collections.reverse(temp);
            for (File f : temp) {
                ArrayList<String> targetList = null;
                switch (whichFragment) {
                    case 0:
                        // The suffix check is case-sensitive: "a.jpg" is kept, while "a.JPG" and
                        // files of any other type are skipped.
                        if (f.getAbsolutePath().endsWith(".jpg")) {
                            targetList = imagePaths;
                        }
                        break;
                    case 1:
                        if (f.getAbsolutePath().endsWith(".mp4")) {
                            targetList = videoPaths;
                        }
                        break;
                    case 2:
                        if (f.getAbsolutePath().endsWith(".jpg")) {
                            imagePaths.add(f.getAbsolutePath());
                        }
                        if (f.getAbsolutePath().endsWith(".mp4")) {
                            targetList = videoPaths;
                        }
                        break;
                }
                if (targetList != null) {
                    targetList.add(f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Appends to savedPaths without clearing it, keeping only names that end in .jpg or .mp4;
     * reloadFiles clears the list before calling this.
     */
    public final void loadSavedFiles() {
        File browse;
        try {
            switch (currentSource) {
                case 0:
                    browse = new File(getStatusDownloadsPath(getApplicationContext()));
                    break;
                case 1:
                    browse = new File(getW4bStatusDownloadsPath(getApplicationContext()));
                    break;
                case 2:
                    browse = new File(getDualStatusDownloadsPath(getApplicationContext()));
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + currentSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Couldn't find any directory", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // list the saved files directory
        File[] dir = browse.listFiles();
        // A missing or unreadable downloads folder yields null and leaves the saved list as it
        // was.
        if (dir != null && dir.length > 0) {
            ArrayList<File> temp = new ArrayList<>();
            temp.addAll(Arrays.asList(dir));
            Collections.sort(temp, FileModifiedComparator.INSTANCE);
            Collections.reverse(temp);
            for (File f : temp) {
                if (f.getAbsolutePath().endsWith(".jpg") || f.getAbsolutePath().endsWith(".mp4")) {
                    savedPaths.add(f.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public RequestManager getStatusStore() {
        // The request manager is tied to this activity's lifecycle, so image loads started by the
        // fragments stop when the activity is destroyed.
        return Glide.with(this);
    }

    @Override
    public void onAppSelected(byte source) {
        // Only the source changes here; each fragment that already exists is then asked to reload
        // its own items.
        currentSource = source;
        // reload all tabs
        if (imageFragment != null) {
            imageFragment.reloadItems();
        }
        if (videoFragment != null) {
            videoFragment.reloadItems();
        }
        if (savedFragment != null) {
            savedFragment.reloadItems();
        }
    }

    public static String getWhatsAppBusinessStatusesPath(Context context) {
        // Worked only on the first call; for example an external files dir of
        // /storage/emulated/0/Android/data/messenger.social.productivity.notifire/files becomes
        // /storage/emulated/0/WhatsApp Business/Media/.Statuses. If the suffix is not found,
        // replace leaves the string unchanged.
        if (whatsAppBusinessStatusesPath == null) {
            // app-specific external files dir, rewritten to a shared storage folder
            File data = context.getExternalFilesDir(null);
            // getExternalFilesDir can return null when shared storage is not available, and
            // requireNonNull then throws a NullPointerException to the caller.
            Objects.requireNonNull(data);
            whatsAppBusinessStatusesPath = data.toString()
                    .replace("/Android/data/messenger.social.productivity.notifire/files",
                            "/WhatsApp Business/Media/.Statuses");
        }
        return whatsAppBusinessStatusesPath;
    }

    public static String getW4bStatusDownloadsPath(Context context) {
        if (w4bStatusDownloadsPath == null) {
            // app-specific external files dir, rewritten to a shared storage folder
            File data = context.getExternalFilesDir(null);
            Objects.requireNonNull(data);
            // The replacement ends in a slash, so this path keeps a trailing separator, unlike the
            // statuses paths.
            w4bStatusDownloadsPath = data.toString()
                    .replace("/Android/data/messenger.social.productivity.notifire/files",
                            "/StatusDownloads W4B/");
        }
        return w4bStatusDownloadsPath;
    }

    public static String getWhatsAppStatusesPath(Context context) {
        if (whatsAppStatusesPath == null) {
            // app-specific external files dir, rewritten to a shared storage folder
            File data = context.getExternalFilesDir(null);
            Objects.requireNonNull(data);
            whatsAppStatusesPath = data.toString()
                    .replace("/Android/data/messenger.social.productivity.notifire/files",
                            "/WhatsApp/Media/.Statuses");
        }
        return whatsAppStatusesPath;
    }

    public static String getDualWhatsAppStatusesPath(Context context) {
        if (dualWhatsAppStatusesPath == null) {
            // app-specific external files dir, rewritten to a shared storage folder
            File data = context.getExternalFilesDir(null);
            Objects.requireNonNull(data);
            dualWhatsAppStatusesPath = data.toString()
                    .replace("/Android/data/messenger.social.productivity.notifire/files",
                            "/DualApp/WhatsApp/Media/.Statuses");
        }
        return dualWhatsAppStatusesPath;
    }

    public static String getDualStatusDownloadsPath(Context context) {
        if (dualStatusDownloadsPath == null) {
            // app-specific external files dir, rewritten to a shared storage folder
            File data = context.getExternalFilesDir(null);
            Objects.requireNonNull(data);
            dualStatusDownloadsPath = data.toString()
                    .replace("/Android/data/messenger.social.productivity.notifire/files",
                            "/StatusDownloadsDual/");
        }
        return dualStatusDownloadsPath;
    }

    public static String getStatusDownloadsPath(Context context) {
        if (statusDownloadsPath == null) {
            // app-specific external files dir, rewritten to a shared storage folder
            File data = context.getExternalFilesDir(null);
            Objects.requireNonNull(data);
            statusDownloadsPath = data.toString()
                    .replace("/Android/data/messenger.social.productivity.notifire/files",
                            "/StatusDownloads/");
        }
        return statusDownloadsPath;
    }

    /**
     * Creates any missing parent folders and the destination file, then copies the whole source
     * into it, overwriting any existing content; an I/O failure is thrown to the caller.
     */
    public static void copyFile(File source, File dest) throws IOException {
        // create all directories in the path first, if necessary
        Objects.requireNonNull(dest.getParentFile());
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        // create the destination file if it does not exist
        if (!dest.exists()) {
            dest.createNewFile();
        }
        // perform a copy from source to destination
        try (FileChannel src = new FileInputStream(source).getChannel(); FileChannel dst = new FileOutputStream(dest).getChannel()) {
            dst.transferFrom(src, 0L, src.size());
        }
    }
}

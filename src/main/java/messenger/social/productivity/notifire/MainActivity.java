/*
 * Hosts the main navigation graph and serves as the one callback target for the home screen, the
 * toolkit fragments and the exit dialog. Most getters and setters forward to a MainViewModel
 * obtained from ViewModelProvider, so tab, path, item lists and titles outlive a configuration
 * change. onCreate reads the saved theme code and calls setTheme before super.onCreate and
 * setContentView, so a new theme is applied by saving the code and restarting the activity from
 * its own intent. Child screens get the theme style and background as extras, and their results
 * come back through onActivityResult, keyed by request code.
 */
package messenger.social.productivity.notifire;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.dialog.ExitPromptDialog;
import app.database.UserDaoImpl;
import app.database.UserQueryCallable;
import app.main.BackPressHandler;
import app.main.ClipboardWatcher;
import app.main.InsetsListener;
import app.main.SubscriptionObserver;
import app.model.ParcelableItem;
import app.tasks.AppRepository;
import app.viewmodel.MainViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import messenger.social.productivity.notifire.miscActivities.AddAppsActivity;
import messenger.social.productivity.notifire.miscActivities.ThemeSelectorActivity;
import messenger.social.productivity.notifire.service.NotiFireForegroundService;
import messenger.social.productivity.notifire.toolkitActivity.AppUsageAnalysisActivity;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;
import messenger.social.productivity.notifire.toolkitFragment.AppTimerFragment;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;
import messenger.social.productivity.notifire.toolkitFragment.CompassFragment;
import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;
import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;
import messenger.social.productivity.notifire.toolkitFragment.StatusSaverFragment;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

public class MainActivity extends AppCompatActivity implements HomeFragment.HomeListener, CompassFragment.CompassHost,
        InstaDownloaderFragment.DownloaderHost, InstaAllPostsFragment.PostsHost, StatusSaverFragment.StatusSaverListener,
        BarcodeScannerFragment.ScannerActionListener, SeeAllMediaFragment.MediaHost, AppTimerFragment.OnFragmentInteractionListener,
        ExitPromptDialog.ExitPromptListener{

    /**
     * Static, so every instance shares it and a recreated activity (after a theme change, say)
     * keeps the cached value; 0 means not yet read from preferences.
     */
    public static int homeGridColumns = 0;
    /**
     * Pixel height of the top inset; 0 means unknown, which makes getTopInset look it up again.
     */
    public int statusBarHeight;
    /**
     * Style and window-background resource ids picked in onCreate from the theme code and
     * forwarded to child activities as extras; both stay 0 until then.
     */
    public int themeStyle = 0;
    public int themeBackground = 0;
    public boolean reviewPromptShown = false;
    /**
     * Set whenever request 1004 returns, whatever its result.
     */
    public boolean reviewRequested = false;
    /**
     * Counts launches that were given the stored ad-free time; it stops rising at 2, so a byte is
     * enough.
     */
    public byte adShownCount = 0;

    public SharedPreferences prefs;

    public RequestManager requestManager;
    public MainViewModel viewModel;

    public OnBackPressedCallback backPressCallback;
    public ClipboardWatcher clipboardWatcher;

    @Override
    public String getSeeAllTitle() {
        return viewModel.title;
    }

    @Override
    public MutableLiveData<List<String>> getLinksLiveData() {
        // The holder and its list are both created lazily, so callers always get a non-null
        // LiveData holding a non-null, possibly empty list; setValue is only allowed on the main
        // thread, so this getter must run there.
        if(viewModel.getLinks() == null) viewModel.setLinks(new MutableLiveData<>());
        if(viewModel.getLinks().getValue() == null) viewModel.getLinks().setValue(new ArrayList<>());
        return viewModel.getLinks();
    }

    @Override
    public void setSelectedItems(List<String> items) {
        // The view model's list is refilled in place rather than replaced, so code holding that
        // list sees the new contents; passing that same list in would empty it, since clear runs
        // before addAll.
        viewModel.selectedItems.clear();
        viewModel.selectedItems.addAll(items);
    }

    @Override
    public int getSelectedTab() {
        return viewModel.selectedTab;
    }

    @Override
    public void launchActivity(Class<?> activity) {
        // The status-saver screen is refused up front when neither of the two messenger packages
        // has a launch intent, and on API 30 exactly; later versions pass this check.
        if(activity == StatusSaverActivity.class) {
            if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") == null &&
                    getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") == null) {
                Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_LONG).show();
                return;
            }
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                Toast.makeText(this, "This feature not available for Android 11 yet.", Toast.LENGTH_LONG).show();
                return;
            }
        }
        Intent intent = new Intent(MainActivity.this, activity);
        intent.putExtra("app_theme_style", themeStyle);
        intent.putExtra("app_theme_bg", themeBackground);
        // Ad-free users get no ad-time extra at all. Others get the stored ad-free-until time on
        // the first two launches from this instance, counted together with openAppUsageAnalysis;
        // from the third on the extra is now plus 120000 ms, so a launch at t = 1,000,000 passes
        // 1,120,000.
        if (!viewModel.adConfig.adFree) {
            if (adShownCount < 2) {
                intent.putExtra("user_ad_free_time", viewModel.adConfig.adFreeUntil);
                adShownCount = (byte) (adShownCount + 1);
            }
            else intent.putExtra("user_ad_free_time", System.currentTimeMillis() + 120000L);
        }
        startActivity(intent);
    }

    @Override
    public void openAppUsageAnalysis() {
        // Same extras and shared ad counter as launchActivity, without its status-saver checks.
        Intent intent = new Intent(MainActivity.this, AppUsageAnalysisActivity.class);
        intent.putExtra("app_theme_style", themeStyle);
        intent.putExtra("app_theme_bg", themeBackground);
        if (!viewModel.adConfig.adFree) {
            if (adShownCount < 2) {
                intent.putExtra("user_ad_free_time", viewModel.adConfig.adFreeUntil);
                adShownCount = (byte) (adShownCount + 1);
            }
            else intent.putExtra("user_ad_free_time", System.currentTimeMillis() + 120000L);
        }
        startActivity(intent);
    }

    @Override
    public void onCloseRequested() {
        try {
            // Away from the home destination a close request goes up one level; only at home does
            // the exit prompt appear. A null current destination makes requireNonNull throw, and
            // the catch swallows it, so nothing happens.
            if(Objects.requireNonNull(Navigation.findNavController(this, R.id.nav_host_main_fragment).getCurrentDestination()).getId() != R.id.homeFragment)
                Navigation.findNavController(this, R.id.nav_host_main_fragment).navigateUp();
            else {
                new ExitPromptDialog(this).show(getSupportFragmentManager(), ExitPromptDialog.class.getSimpleName());
            }
        } catch (Exception e) {
            // Navigation errors are ignored
        }
    }

    @Override
    public String getFolderPath() {
        return viewModel.path;
    }

    @Override
    public RequestManager getImageLoader() {
        // Glide's request manager is built once, with default request options, and every later
        // caller reuses it.
        if(requestManager == null) {
            RequestOptions requestOptions = new RequestOptions();
            requestManager = Glide.with(this);
            synchronized (requestManager) {
                requestManager.setDefaultRequestOptions(requestOptions);
            }
        }
        return requestManager;
    }

    @Override
    public void toggleNotificationService(final boolean state) {
        // true stops the service and false starts it; from API 26 on, startForegroundService is
        // required, and the started service must then call startForeground within a few seconds.
        Intent serviceIntent = new Intent(MainActivity.this, NotiFireForegroundService.class);
        if (state) {
            stopService(serviceIntent);
            Toast.makeText(this, getString(R.string.notifire_service_stopped), Toast.LENGTH_SHORT).show();
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(serviceIntent);
            else startService(serviceIntent);
            Toast.makeText(this, getString(R.string.notifire_service_started), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void navigateTo(int actionId, int currentId) {
        try {
            // The action runs only when the current destination is the one the caller expects;
            // from any other destination navigate would throw IllegalArgumentException for an
            // action it doesn't know, which the catch turns into the same toast.
            if(Objects.requireNonNull(Navigation.findNavController(this, R.id.nav_host_main_fragment).getCurrentDestination()).getId() == currentId)
                Navigation.findNavController(this, R.id.nav_host_main_fragment).navigate(actionId);
            else Toast.makeText(getApplicationContext(), getString(R.string.something_wrong_nav), Toast.LENGTH_LONG).show();
        } catch (IllegalArgumentException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.something_wrong_nav), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setSeeAllTitle(String title) {
        viewModel.title = title;
    }

    @Override
    public List<String> getItems() {
        return viewModel.items;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1002:
                if(resultCode == Activity.RESULT_OK && data != null) {
                    // A missing list extra throws here instead of saving null; the list is handed
                    // to the repository's save task with the app DAO.
                    ArrayList<ParcelableItem> result = Objects.requireNonNull(data.getParcelableArrayListExtra("new_list_of_apps"));
                    new AppRepository.SaveAppsTask(viewModel.repository.appDao).execute(result);
                }
                break;
            case 1004:
                reviewRequested = true;
                if(resultCode == Activity.RESULT_OK && data != null) {
                    // A missing result extra reads as 0 and takes case 0, which pushes the next
                    // review time 43,200,000 ms ahead (12 × 60 × 60 × 1000).
                    switch (data.getIntExtra("review_results", 0)) {
                        case 0:
                            viewModel.adConfig.reviewTime = System.currentTimeMillis() + 43200000L; //12 Hr
                            viewModel.save();
                            break;
                        case 1:
                            viewModel.adConfig.reviewTime = 0;
                            viewModel.save();
                            break;
                        case 2: //Yes Rate
                            viewModel.adConfig.reviewTime = 0;
                            viewModel.save();
                            // The market: URI opens the store app; if no activity handles that
                            // scheme, the store's web page is opened instead.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store screen out of the back stack, and
                            // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try { startActivity(goToMarket); }
                            catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                            break;
                        default:
                    }
                }
                break;
            case 1010:
                if(resultCode == Activity.RESULT_OK && data != null) {
                    // apply updates the in-memory preferences at once, so the new instance started
                    // from this activity's own intent reads the new code in onCreate even before
                    // the disk write ends; this instance then finishes after the fade.
                    prefs.edit().putString("app_theme_string", data.getStringExtra("theme_selector_result")).apply();
                    startActivity(getIntent(), ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in,
                            android.R.anim.fade_out).toBundle());
                    finishAfterTransition();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, since the theme lookup and getHomeGridColumns both read these
        // preferences.
        prefs = getSharedPreferences("messenger.social.productivity.notifire", MODE_PRIVATE);

        // Preferences that still hold the legacy "app_theme" key are reset
        if(prefs.getInt("app_theme", -1) != -1) prefs.edit().clear().apply();

        // Two-character theme codes: the first digit picks light (0) or dark (1), which also
        // selects the window background, and the second picks one of ten accents; with nothing
        // saved, getThemeString yields "02".
        switch (getThemeString()) {
            case "00": themeStyle = R.style.LightThemeHopbush; themeBackground = R.color.colorPrimary; break;
            case "01": themeStyle = R.style.LightThemeSlateBlue; themeBackground = R.color.colorPrimary; break;
            case "02": themeStyle = R.style.LightThemeSummerSky; themeBackground = R.color.colorPrimary; break;
            case "03": themeStyle = R.style.LightThemeBondiBlue; themeBackground = R.color.colorPrimary; break;
            case "04": themeStyle = R.style.LightThemePastelGreen; themeBackground = R.color.colorPrimary; break;
            case "05": themeStyle = R.style.LightThemeCaribbeanGreen; themeBackground = R.color.colorPrimary;break;
            case "06": themeStyle = R.style.LightThemeMonteCarlo; themeBackground = R.color.colorPrimary; break;
            case "07": themeStyle = R.style.LightThemeGoldenTainoi; themeBackground = R.color.colorPrimary; break;
            case "08": themeStyle = R.style.LightThemeCoralPink; themeBackground = R.color.colorPrimary; break;
            case "09": themeStyle = R.style.LightThemeBrickRed; themeBackground = R.color.colorPrimary; break;
            case "10": themeStyle = R.style.DarkThemeHopbush; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "11": themeStyle = R.style.DarkThemeSlateBlue; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "12": themeStyle = R.style.DarkThemeSummerSky; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "13": themeStyle = R.style.DarkThemeBondiBlue; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "14": themeStyle = R.style.DarkThemePastelGreen; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "15": themeStyle = R.style.DarkThemeCaribbeanGreen; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "16": themeStyle = R.style.DarkThemeMonteCarlo; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "17": themeStyle = R.style.DarkThemeGoldenTainoi; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "18": themeStyle = R.style.DarkThemeCoralPink; themeBackground = R.color.colorPrimaryDarkBack; break;
            case "19": themeStyle = R.style.DarkThemeBrickRed; themeBackground = R.color.colorPrimaryDarkBack; break;
            default: break;
        }
        // setTheme has to come before super.onCreate and setContentView, or the views would be
        // inflated with the manifest theme.
        setTheme(themeStyle);
        getWindow().setBackgroundDrawableResource(themeBackground);

        // Light themes pass 1 and dark ones 0: for "13", parseInt("1") is 1, not 0, so 0 is
        // passed.
        util.AppUtils.setLightStatusBar(this, (Integer.parseInt(getThemeString().substring(0, 1)) == 0 ? 1 : 0));

        super.onCreate(savedInstanceState);
        util.AppUtils.makeStatusBarTransparent(this);
        initViewModel();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Kept so onDestroy can remove it again.
        clipboardWatcher = new ClipboardWatcher(this, clipboard);
        //noinspection ConstantConditions
        clipboard.addPrimaryClipChangedListener(clipboardWatcher);
        setContentView(R.layout.activity_main);
        // Registering with this activity as lifecycle owner also detaches the handler when the
        // activity is destroyed.
        backPressCallback = new BackPressHandler(this, true);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is disabled and removed explicitly, and the field cleared, so it can't fire
        // for a destroyed activity.
        if(backPressCallback != null) {
            backPressCallback.setEnabled(false);
            backPressCallback.remove();
            this.backPressCallback = null;
        }
        // The clipboard listener goes with the activity, so a destroyed one is neither kept nor
        // called on later clipboard changes.
        if (clipboardWatcher != null) {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipboardWatcher);
            clipboardWatcher = null;
        }
    }

    @Override
    public void setSelectedTab(int selectedTab) {
        viewModel.selectedTab = selectedTab;
    }

    @Override
    public void setItems(List<String> items) {
        // Same in-place refill as setSelectedItems, with the same result if the view model's own
        // list is passed in.
        viewModel.items.clear();
        viewModel.items.addAll(items);
    }

    @Override
    public void setPath(String path) {
        viewModel.path = path;
    }

    @Override
    public List<String> getSelectedItems() {
        return viewModel.selectedItems;
    }

    public final void initViewModel() {
        // ViewModelProvider returns the same MainViewModel across configuration changes; the user
        // DAO is cast to UserDaoImpl to reach its db field.
        UserDaoImpl userDao = (UserDaoImpl) (viewModel = new ViewModelProvider(this).get(MainViewModel.class)).repository.userDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
        // The invalidation tracker builds LiveData that reruns UserQueryCallable whenever the
        // "user" table changes (false means outside a transaction); with this activity as owner,
        // SubscriptionObserver gets results only while it is started, and the observer is dropped
        // at destroy.
        userDao.db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new UserQueryCallable(userDao, query))
                .observe(this, new SubscriptionObserver(this));
    }

    @Override
    public int getHomeGridColumns() {
        // Read from preferences on first use, defaulting to 1 column; a stored 0 is reread on
        // every call, since 0 also means not loaded.
        if(homeGridColumns == 0) homeGridColumns = prefs.getInt("user_home_grid_preference", 1);
        return homeGridColumns;
    }

    @Override
    public MainViewModel getViewModel() {
        // Callers that run before onCreate reaches initViewModel still get a view model, and this
        // also registers the user observer.
        if(viewModel == null) initViewModel();
        return viewModel;
    }

    @Override
    public void openThemeSelector() {
        Intent intent = new Intent(this, ThemeSelectorActivity.class);
        intent.putExtra("app_theme_string", getThemeString());
        intent.putExtra("app_theme_style", themeStyle);
        // The current code and style go along to the selector; its result returns as request 1010
        // and restarts this activity.
        startActivityForResult(intent, 1010, ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
    }

    @Override
    public String getThemeString() {
        return prefs.getString("app_theme_string", "02");
    }

    @Override
    public void openResultsSite() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.example/view/app-home"));
        // resolveActivity is checked first because starting an intent that nothing handles throws
        // ActivityNotFoundException; the chooser lets the user pick the app each time.
        if (browserIntent.resolveActivity(getPackageManager()) != null)
            startActivity(Intent.createChooser(browserIntent, "Open with"));
        else Toast.makeText(this, "No App available to open results", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isForegroundServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //noinspection ConstantConditions
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotiFireForegroundService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void copyFile(File from, File to) throws IOException {
        // A file saved into the folder it already lies in keeps its bytes: opening it as the target would empty it.
        if (from.getCanonicalFile().equals(to.getCanonicalFile())) return;
        boolean parentReady = true;
        // requireNonNull throws for a target with no parent path; if mkdirs fails, no target file
        // is created, and the FileOutputStream below then throws FileNotFoundException to the
        // caller.
        if (!Objects.requireNonNull(to.getParentFile()).exists()) {
            parentReady = to.getParentFile().mkdirs();
        }
        boolean targetReady = true;
        if (parentReady && !to.exists()) {
            // createNewFile returns false if the file already exists by then, and that skips the
            // copy.
            targetReady = to.createNewFile();
        }
        if (targetReady) {
            // Opening an existing target truncates it, and transferFrom asks for all src.size()
            // bytes from offset 0; both channels close when the block ends, even on an exception.
            try (FileChannel src = new FileInputStream(from).getChannel(); FileChannel dst = new FileOutputStream(to).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }
        }
    }

    @Override
    public void setHomeGridColumns(int homeGridColumns) {
        // Updates the shared static cache and stores the value, so later reads need no preference
        // lookup.
        MainActivity.homeGridColumns = homeGridColumns;
        prefs.edit().putInt("user_home_grid_preference", MainActivity.homeGridColumns).apply();
    }

    @Override
    public int getTopInset() {
        // While the height is unknown, an InsetsListener is installed on the content view and the
        // platform's status_bar_height dimension is read for an immediate value; getIdentifier
        // returns 0 when that resource is missing, which leaves the height at 0, so the next call
        // tries again.
        if(statusBarHeight == 0) ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new InsetsListener(this));
        if(statusBarHeight == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void launchApp(String packageName) {
        // Null when the package isn't installed or has no launcher activity.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) startActivity(launchIntent);
        else Toast.makeText(this,"APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", Toast.LENGTH_LONG).show();
    }

    @Override
    public void openAddApps(ArrayList<ParcelableItem> apps) {
        Intent intent = new Intent(MainActivity.this, AddAppsActivity.class);
        // The current selection goes along with the request; the edited list comes back as request
        // 1002 and is saved there.
        intent.putParcelableArrayListExtra("already_selected_apps", apps);
        intent.putExtra("app_theme_style", themeStyle);
        intent.putExtra("app_theme_bg", themeBackground);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void openPlayStoreRating() {
        String packageName = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Same store-then-web fallback as review result 2 in onActivityResult.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public int getThemeStyle() {
        return themeStyle;
    }

    @Override
    public void openAttributesSite() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://sites.example/view/app-attributes"));
        // Same resolve check and chooser as openResultsSite.
        if(browserIntent.resolveActivity(getPackageManager()) != null)
            startActivity(Intent.createChooser(browserIntent, "Open with"));
        else Toast.makeText(this, "No App available to open results", Toast.LENGTH_LONG).show();
    }
}

/*
 * Lets the user pick installed apps to time and start a timer for one of them. onCreate wires the
 * views, starts a background load of installed apps and observes the stored timers; onLoadComplete
 * builds the picker once the apps arrive. The screen switches by visibility between the main list
 * of timed apps, the app picker and the time-selector panel; onClick opens these and onBackPressed
 * closes them in reverse. Leaving the picker replaces every stored timer row with selectedApps on
 * a background task. The start button records the chosen duration on selectedItem and hands it to
 * a TimerAlarmTask.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.adapters.AppTimerAdapter;
import app.ui.adapters.AppTimerPickerAdapter;
import app.ui.adapters.TimeSelectorAdapter;
import app.model.AppInfoItem;
import app.database.TimerDao;
import app.ui.actions.AppTimerDataObserver;
import app.ui.actions.AppTimerBackClickListener;
import app.ui.actions.AppTimerRadioGroupListener;
import app.ui.actions.AppTimerSearchWatcher;
import app.timer.InstalledAppsLoader;
import app.timer.TimerAlarmTask;

import java.util.ArrayList;
import java.util.Objects;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.AppTimerDatabase;

public class AppTimerActivity extends AppCompatActivity implements InstalledAppsLoader.OnAppsLoadedListener, AppTimerAdapter.AppTimerHost,
        AppTimerPickerAdapter.AppTimerSelectionListener, TimerAlarmTask.OnTimerFinishedListener, View.OnClickListener {

    public ProgressBar progressBar;
    public AppCompatTextView titleText;
    public AppCompatTextView subtitleText;
    public RecyclerView appRecycler;
    public PackageManager packageManager;
    /**
     * Replaced wholesale by setSelectedApps; this is the list written to the database when the
     * picker is closed with back.
     */
    public ArrayList<AppInfoItem> selectedApps = new ArrayList<>();

    public FloatingActionButton addAppButton;
    public RecyclerView appListRecycler;
    public FloatingActionButton searchButton;
    public AppCompatEditText searchEditText;
    public AppCompatImageView backButton, eraseButton;
    public RadioGroup filterGroup;
    public AppTimerPickerAdapter appAdapter;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    public ConstraintLayout timerLayout;
    public RecyclerView timerRecycler;
    public LinearLayoutManager timerLayoutManager;
    public LinearSnapHelper timerSnapHelper;
    public TimeSelectorAdapter timerAdapter;
    public AppCompatButton startButton, cancelButton;
    public AppTimerAdapter appTimerAdapter;
    /**
     * Holds the same item objects the picker adapter shows, so selection flags and icons set on
     * these items appear in the picker after notifyDataSetChanged.
     */
    public ArrayList<AppInfoItem> allApps = new ArrayList<>();
    /**
     * Set when the timer panel opens or a restart is requested, and cleared on cancel or after a
     * restart; the start button reads it and needs it non-null.
     */
    public AppInfoItem selectedItem;
    public AppTimerDatabase database;
    public boolean isBusy = false;
    public boolean ignoreNextUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the views inflated afterwards use it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setTheme(extras.getInt(
                    "app_theme_style", R.style.LightThemePastelGreen));
            getWindow().setBackgroundDrawableResource(extras.getInt(
                    "app_theme_bg", R.color.colorPrimary));
        }
        super.onCreate(savedInstanceState);
        util.AppUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_app_timer);

        packageManager = getPackageManager();

        ((Toolbar) findViewById(R.id.app_timer_activity_toolbar))
                .setNavigationOnClickListener(new AppTimerBackClickListener(this));

        progressBar = findViewById(R.id.app_timer_activity_progress);
        appRecycler = findViewById(R.id.app_timer_activity_main_recyclerView);
        Context context = appRecycler.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        appRecycler.setLayoutManager(layoutManager);

        titleText = findViewById(R.id.app_timer_activity_main_title);
        subtitleText = findViewById(R.id.app_timer_activity_main_sub_title);

        ViewGroup linearLayoutCompat = findViewById(R.id.app_timer_activity_linear_layout);
        // Animates the size changes of this layout's children; getLayoutTransition returns null
        // unless the layout declares one.
        linearLayoutCompat.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        addAppButton = findViewById(R.id.app_timer_add_app_icon);
        addAppButton.setOnClickListener(this);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimation.setDuration(500);

        fadeOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutAnimation.setDuration(500);

        searchButton = findViewById(R.id.app_timer_activity_search_btn);
        searchButton.setOnClickListener(this);
        backButton = findViewById(R.id.app_timer_activity_editText_back);
        backButton.setOnClickListener(this);
        eraseButton = findViewById(R.id.app_timer_activity_editText_erase);
        eraseButton.setOnClickListener(this);

        searchEditText = findViewById(R.id.app_timer_activity_editText);
        searchEditText.setClickable(true);
        searchEditText.addTextChangedListener(new AppTimerSearchWatcher(this));

        timerLayout = findViewById(R.id.app_timer_activity_timer_layout);
        timerRecycler = findViewById(R.id.app_timer_activity_timer_layout_recyclerView);
        context = timerRecycler.getContext();
        // A horizontal list of time options; the snap helper centres one item so the start button
        // can read its position.
        timerLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        timerAdapter = new TimeSelectorAdapter();
        timerRecycler.setLayoutManager(timerLayoutManager);
        timerRecycler.setAdapter(timerAdapter);
        timerSnapHelper = new LinearSnapHelper();
        timerSnapHelper.attachToRecyclerView(timerRecycler);
        startButton = findViewById(R.id.app_timer_activity_timer_layout_start_btn);
        startButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.app_timer_activity_timer_layout_cancel_btn);
        cancelButton.setOnClickListener(this);

        // Apps load in the background and arrive in onLoadComplete; until then appAdapter,
        // appListRecycler and filterGroup stay null, which is why onClick and onBackPressed check
        // them.
        new InstalledAppsLoader(packageManager, this)
                .execute();

        database = AppTimerDatabase.getInstance(
                AppTimerActivity.this);

        // The observer is tied to this activity's lifecycle, so it gets updates only while the
        // activity is active and is removed on destroy.
        database.getAppTimerDao()
                .fetchAll()
                .observe(AppTimerActivity.this,
                        new AppTimerDataObserver(AppTimerActivity.this));

        if (extras != null
                && extras.getLong("user_ad_free_time", 0) != 0) {
            long adFreeTime = extras.getLong("user_ad_free_time");
            // True once the current time has reached adFreeTime; a timestamp one hour ahead gives
            // a negative difference and false.
            boolean areAdsEnabled = System.currentTimeMillis() - adFreeTime >= 0;
            if (!areAdsEnabled) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the picker, then the timer panel, and only when neither is visible
        // falls through to the default finish.
        if (appListRecycler != null
                && appListRecycler.getVisibility() == View.VISIBLE) {
            // Persist the chosen apps before leaving the picker.
            synchronized (AppTimerActivity.this) {
                // The lock covers only the execute call; the delete and inserts run later on a
                // background thread after the lock is released.
                new UpdateAppTimersTask(database.getAppTimerDao())
                        .execute(selectedApps);
            }
            // Hides the picker and brings back the main list and headings, undoing what the
            // add-app click showed.
            appListRecycler.setVisibility(View.GONE);
            appListRecycler.startAnimation(fadeOutAnimation);

            appRecycler.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);

            if (filterGroup != null
                    && filterGroup.getVisibility() == View.VISIBLE) {
                filterGroup.setVisibility(View.GONE);
                filterGroup.startAnimation(fadeOutAnimation);
            }

            // Restores the main-screen buttons: add-app shown again and search hidden, the reverse
            // of the add-app branch.
            addAppButton.show();
            searchButton.hide();
        } else if (timerLayout.getVisibility() == View.VISIBLE) {
            timerLayout.setVisibility(View.GONE);
            timerLayout.startAnimation(fadeOutAnimation);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static, so the task holds no reference to the activity; it replaces every stored timer row
     * with the items of the list passed in.
     */
    public static class UpdateAppTimersTask extends AsyncTask<ArrayList<AppInfoItem>, Void, Void> {
        public TimerDao dao;

        public UpdateAppTimersTask(TimerDao dao) {
            this.dao = dao;
        }

        @SafeVarargs
        @Override
        public final Void doInBackground(ArrayList<AppInfoItem>... arrayLists) {
            // first delete everything and insert the arrayLists[0] items.
            dao.deleteAll();
            // Each item is changed in place, and these are the caller's own objects: its selection
            // flag is cleared, its icon dropped, and its id set to its list position. indexOf
            // returns the first equal item, so three distinct items get ids 0, 1 and 2.
            for (AppInfoItem item : arrayLists[0]) {
                item.isSelected = false;
                item.icon = null;
                // Save the index of all the apps, the start at 0th position.
                item.id = arrayLists[0].indexOf(item);
                dao.insert(item);
            }
            return null;
        }
    }

    @Override
    public void onLoadComplete(ArrayList<AppInfoItem> apps) {

        progressBar.setVisibility(View.GONE);
        // The add-app button refreshes the selection flags and icons of allApps before it opens
        // the picker, so allApps takes the loaded apps, the same items the picker shows.
        allApps.addAll(apps);
        // The adapter gets the same list object that was copied into allApps, so the in-place
        // updates in onClick reach it.
        appAdapter = new AppTimerPickerAdapter(apps, this);

        // The picker views are looked up only here, so they stay null until loading completes.
        appListRecycler = findViewById(R.id.app_timer_activity_new_apps_recyclerView);
        appListRecycler.setLayoutManager(new LinearLayoutManager(AppTimerActivity.this));
        appListRecycler.setAdapter(appAdapter);

        filterGroup = findViewById(R.id.app_timer_activity_radio_group);
        filterGroup.setOnCheckedChangeListener(new AppTimerRadioGroupListener(this));
    }

    @Override
    public void setSelectedApps(ArrayList<AppInfoItem> selectedApps) {
        this.selectedApps = selectedApps;
    }

    @Override
    public void onTimerFinished() {
        Toast.makeText(this, getString(R.string.app_timer_set_notification), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAppTimerRestart(AppInfoItem item) {
        selectedItem = item;
        startButton.callOnClick();
        selectedItem = null;
    }

    @Override
    public void onAppTimerLaunch(AppInfoItem item) {
        selectedItem = item;
        timerLayout.setVisibility(View.VISIBLE);
        timerLayout.startAnimation(fadeInAnimation);
    }

    @Override
    public void onAppTimerDeleted(AppInfoItem item) {
        synchronized (AppTimerActivity.this) {
            // The delete runs on a background thread; the lock covers only starting the task.
            new DeleteAppTimerTask(database.getAppTimerDao())
                    .execute(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_timer_activity_timer_layout_start_btn:
                // findSnapView returns null when no item can be centred, for example an empty
                // selector, and requireNonNull then throws.
                View view = timerSnapHelper.findSnapView(
                        timerLayoutManager);
                Objects.requireNonNull(view);
                int position = timerLayoutManager.getPosition(
                        view);
                // Each selector position is five minutes: position 3 gives 3 * 5 * 60 * 1000 =
                // 900,000 ms (15 minutes), and position 0 gives 0. The 1000L makes the last
                // multiplication use long arithmetic.
                long choice = position * 5 * 60 * 1000L;
                AppInfoItem item = selectedItem;
                // Counts one more use and stores the chosen duration on the item before handing it
                // to the task, with this activity as its finish listener.
                item.totalUsage = item.totalUsage + 1;
                item.lastSelectedUsageTime = choice;
                new TimerAlarmTask(database.getAppTimerDao(), this)
                        .execute(item);
                break;
            case R.id.app_timer_activity_timer_layout_cancel_btn:
                // Cancel hides the panel and drops the selection, so a later start needs a new
                // launch or restart.
                timerLayout.setVisibility(View.GONE);
                timerLayout.startAnimation(fadeOutAnimation);
                selectedItem = null;
                break;
            case R.id.app_timer_add_app_icon:
                // appAdapter stays null until onLoadComplete, so the picker cannot open before the
                // apps have loaded.
                if (appAdapter == null) {
                    Toast.makeText(this, "Please wait till all apps load.", Toast.LENGTH_SHORT).show();
                    break;
                }
                addAppButton.hide();

                titleText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
                appRecycler.setVisibility(View.GONE);
                // Before showing the picker, each loaded app is marked selected if its package
                // already has a timer, and its icon is reloaded because UpdateAppTimersTask nulls
                // icons. An app uninstalled since loading throws NameNotFoundException and keeps
                // its flag but not a new icon.
                for (AppInfoItem appInfoItem : allApps) {
                    try {
                        // When selectedApps is non-empty, appTimerAdapter must be non-null; the
                        // size check comes first and skips it only for an empty list.
                        if (selectedApps.size() <= 0
                                || !appTimerAdapter.getPackageNames()
                                .contains(appInfoItem.packageName)) {
                            appInfoItem.isSelected = false;
                        } else {
                            appInfoItem.isSelected = true;
                        }
                        ApplicationInfo mApplicationInfo = packageManager.getApplicationInfo(appInfoItem.packageName, 0);
                        appInfoItem.icon = mApplicationInfo.loadIcon(packageManager);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The flags and icons were changed in place, so every row is redrawn.
                appAdapter.notifyDataSetChanged();
                appListRecycler.setVisibility(View.VISIBLE);
                appListRecycler.startAnimation(fadeInAnimation);
                addAppButton.hide();
                if (filterGroup != null) {
                    filterGroup.setVisibility(View.VISIBLE);
                    filterGroup.startAnimation(fadeInAnimation);
                }
                searchButton.show();
                break;
            case R.id.app_timer_activity_editText_back:
                searchButton.setExpanded(false);
                break;
            case R.id.app_timer_activity_editText_erase:
                // Clears the query unless it is exactly the search_an_app string.
                if (searchEditText.getText() != null) {
                    if (!searchEditText
                            .getText()
                            .toString().equals(
                                    getString(R.string.search_an_app))
                            || searchEditText.getText().toString().equals("")) {
                        searchEditText.getText().clear();
                    }
                }
                break;
            case R.id.app_timer_activity_search_btn:
                // Focus comes before showSoftInput because the keyboard attaches to the focused
                // view.
                searchButton.setExpanded(true);
                searchEditText.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imgr.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    /**
     * Deletes the item. Only items[0] is used.
     */
    public static class DeleteAppTimerTask extends AsyncTask<AppInfoItem, Void, Void> {
        public final TimerDao dao;

        public DeleteAppTimerTask(TimerDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(AppInfoItem... items) {
            // Calling execute with no items throws here, since index 0 is always read.
            dao.delete(items[0]);
            return null;
        }
    }
}

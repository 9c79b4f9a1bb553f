/*
 * Shows a screen where the user reviews the selected apps, opens a second list of all apps to pick
 * from, and returns the choice to the caller. onCreate applies the theme passed in the intent
 * extras, places the top bar below the status bar and posts AddAppsSetupRunnable to run 700 ms
 * later. The click handler and onBackPressed switch between the main panel and the picker list,
 * and restoreMainView undoes what the add button shows. Confirming from the main panel puts
 * chosenApps into the result under "new_list_of_apps" with RESULT_OK before leaving.
 */
package messenger.social.productivity.notifire.miscActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import app.model.ParcelableItem;
import app.timer.AddAppsLoader;
import app.ui.adapters.AddAppsAdapter;
import app.ui.adapters.AppListAdapter;
import app.ui.handlers.AddAppsSetupRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import messenger.social.productivity.notifire.R;

/**
 * Lets the user add apps to or remove apps from the selected list.
 */

public class AddAppsActivity extends AppCompatActivity implements AppListAdapter.AppListListener,
        AddAppsLoader.OnAddAppsLoadedListener, AddAppsAdapter.AddAppsSelectionListener,
        View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Height in pixels of the system status bar, or 0 when the platform has no such dimension; it
     * becomes the top bar's top margin.
     */
    public int statusBarHeight;

    public Handler handler;
    public Runnable startupRunnable;

    /**
     * Null when the activity was started without extras, in which case the theme and window
     * background are left unchanged.
     */
    public Bundle extras; // intent extras

    public LinearLayoutCompat defaultPanel;
    public AppCompatButton addButton;
    public RecyclerView appsList;
    public ProgressBar loadingBar;
    /**
     * The list returned to the caller on confirm; its size also sets the confirm label text.
     */
    public ArrayList<ParcelableItem> chosenApps = new ArrayList<>();
    public List<ParcelableItem> allApps;
    public AddAppsAdapter allAppsAdapter;

    public AppCompatImageView searchIcon;
    public AppCompatEditText searchField;

    public RadioGroup optionsGroup;

    public RecyclerView selectedAppsList;
    public AppListAdapter selectedAppsAdapter;
    public AppCompatTextView exitButton, cancelView, confirmText;
    public AppCompatImageView hintImage;
    public AppCompatTextView hintText;

    public FloatingActionButton searchButton;
    public AppCompatImageView backIcon;

    public Animation fadeIn, fadeOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds back the enter transition until the content view and its transition name are set
        // up below.
        postponeEnterTransition();
        extras = getIntent().getExtras();
        if (extras != null) {
            // Theme and window background are set before super.onCreate so the views inflated
            // later use them; missing keys fall back to LightThemePastelGreen and colorPrimary.
            setTheme(extras.getInt("app_theme_style", R.style.LightThemePastelGreen));
            getWindow().setBackgroundDrawableResource(extras.getInt("app_theme_bg", R.color.colorPrimary));
        }
        super.onCreate(savedInstanceState);
        util.AppUtils.makeStatusBarTransparent(this);

        /* Read the status bar height and go fullscreen */
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, so the height then stays 0
        // and the top bar gets no extra margin.
        if (resourceId > 0) statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        else statusBarHeight = 0;
        // Window features must be requested before setContentView, which is why these calls come
        // before it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_apps);

        ConstraintLayout fakeLayUnderStatus = findViewById(R.id.customize_messages_container_layout);
        // Gives the container the shared-element name that the enter transition animates.
        fakeLayUnderStatus.setTransitionName(getString(R.string.add_app_activity_transition));

        CoordinatorLayout topLay = findViewById(R.id.add_app_activity_top_bar_layout);
        backIcon = topLay.findViewById(R.id.customize_messages_button_icon);
        backIcon.setImageDrawable(getDrawable(R.drawable.ic_back_arrow_customize));

        /* Push the top bar below the status bar */
        FrameLayout.LayoutParams topLayLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: with a 72 px status bar, the top bar starts 72 px down instead of sitting under
        // the bar.
        topLayLp.setMargins(0, statusBarHeight, 0, 0);
        topLay.setLayoutParams(topLayLp);

        // run the setup after a short delay
        startupRunnable = new AddAppsSetupRunnable(this);
        handler = new Handler();
        // The runnable is kept in a field so that onDestroy can cancel it if the activity closes
        // within the 700 ms.
        handler.postDelayed(startupRunnable, 700);
        startPostponedEnterTransition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            /* Remove any pending operations */
            if (startupRunnable != null) handler.removeCallbacks(startupRunnable);
        }
        if (appsList != null) {
            // Detaching the adapters and dropping the references lets the lists and app data go
            // with the activity; allApps is emptied in place.
            appsList.setAdapter(null);
        }
        if (allAppsAdapter != null) allAppsAdapter = null;
        if (allApps != null) allApps.clear();
        if (selectedAppsList != null) {
            selectedAppsList.setAdapter(null);
        }
        if (selectedAppsAdapter != null) selectedAppsAdapter = null;
    }

    @Override
    public void onBackPressed() {
        /* Steps back through the screens of this activity before leaving it */
        if (addButton == null) getOnBackPressedDispatcher().onBackPressed();
        else {
            // Checks run in a fixed order. An expanded search collapses first. Next, an open
            // picker list closes. Otherwise the exit and cancel pair is toggled. Only the
            // addButton == null case leaves the screen directly.
            if (searchButton.isExpanded()) searchButton.setExpanded(false);
            else {
                if (appsList != null && appsList.getVisibility() == View.VISIBLE) {
                    restoreMainView();
                    Toast.makeText(this, "No new selection saved", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (selectedAppsList.getVisibility() == View.VISIBLE) {
                        // A first back press shows exitButton and cancelView; a second press hides
                        // them again, just as tapping cancel does.
                        if (cancelView.getVisibility() != View.VISIBLE) {
                            exitButton.setVisibility(View.VISIBLE);
                            cancelView.setVisibility(View.VISIBLE);
                        } else {
                            cancelView.setVisibility(View.GONE);
                            exitButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.customize_messages_button_icon:
                // The top-bar icon acts exactly like the system back key.
                onBackPressed();
                break;

            case R.id.add_app_activity_add_app_btn:
                // animate button and change back to list mode of apps, to select from
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    // The picker is refused while loadingBar is still showing, because the full
                    // list is not ready yet.
                    Toast.makeText(this, "Please wait, full list not ready yet", Toast.LENGTH_SHORT).show();
                    break;
                }

                defaultPanel.setVisibility(View.GONE);
                // mark the items of "allApps" that are already in the selection
                for (ParcelableItem item : allApps) {
                    // An item counts as selected when its subtitle is among the selected adapter's
                    // app names, so flags left from an earlier visit are reset each time.
                    if (selectedAppsAdapter.getAppNames().contains(item.subtitle))
                        item.selected = true;
                    else
                        item.selected = false;
                }
                // One full refresh redraws every row with its new flag.
                allAppsAdapter.notifyDataSetChanged();

                appsList.setVisibility(View.VISIBLE);
                appsList.startAnimation(fadeIn);
                addButton.startAnimation(fadeOut);
                addButton.setVisibility(View.GONE);
                if (optionsGroup != null) {
                    optionsGroup.setVisibility(View.VISIBLE);
                    optionsGroup.startAnimation(fadeIn);
                }
                // The label is hidden while its text is rebuilt, then shown again to run the
                // fade-in.
                confirmText.setVisibility(View.GONE);
                confirmText.setText(String.valueOf(chosenApps.size()));
                // Example: 3 chosen apps give "3 apps, Confirm selection", 1 gives "1 app, Confirm
                // selection", and 0 gives "0 : No apps, Confirm selection".
                confirmText.append(chosenApps.size() > 1 ? " apps, Confirm selection" : chosenApps.size() == 1 ? " app, Confirm selection" : " : No apps, Confirm selection");
                confirmText.setVisibility(View.VISIBLE);
                confirmText.startAnimation(fadeIn);
                // The search button is offered only while the picker list is shown;
                // restoreMainView hides it again.
                searchButton.show();
                break;

            case R.id.add_app_activity_ok_btn:
                // While the picker is open, confirm only returns to the main panel and refreshes
                // the selected list; the result is sent on a later press from the main panel.
                if (appsList != null && appsList.getVisibility() == View.VISIBLE) {
                    restoreMainView();
                    selectedAppsAdapter.notifyDataSetChanged();
                    break;
                }
                Intent returnIntent = new Intent();
                returnIntent.putParcelableArrayListExtra("new_list_of_apps", chosenApps);
                // No break follows, so execution falls into the exit case and the activity leaves
                // right after the result is set.
                setResult(Activity.RESULT_OK, returnIntent);

            case R.id.add_app_activity_exit_btn:
                // Goes through the back dispatcher instead of this class's onBackPressed, so none
                // of the panel steps run.
                getOnBackPressedDispatcher().onBackPressed();
                break;

            case R.id.add_app_activity_cancel_btn: // "cancelView" view

                // Dismisses the exit prompt pair and stays on the screen.
                cancelView.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);

                break;

            case R.id.add_app_activity_search_btn:
                // Expanding the button reveals the search field, which then takes focus so the
                // keyboard request can attach to it.
                searchButton.setExpanded(true);
                searchField.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // requireNonNull throws if the input method service is unavailable.
                Objects.requireNonNull(imm).showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
                break;


            case R.id.add_app_activity_editText_back:
                searchButton.setExpanded(false);
                break;

            case R.id.add_app_activity_editText_erase:
                // Clears the text when it differs from the search_an_app string, or when it is
                // empty.
                if (searchField.getText() != null && (!searchField.getText().toString().equals(getString(R.string.search_an_app)) || searchField.getText().toString().equals("")))
                    searchField.getText().clear();
                break;
        }
    }

    /**
     * Reverses the add-button path: it hides the picker and its options, brings back the main
     * panel and the add button, resets the confirm label to save_changes and hides search. It is
     * called from the back press and from confirm while the picker is visible.
     */
    public final void restoreMainView() {
        appsList.setVisibility(View.GONE);
        appsList.startAnimation(fadeOut);
        defaultPanel.setVisibility(View.VISIBLE);
        defaultPanel.startAnimation(fadeIn);
        // The options group fades out only when it exists and is showing, so no fade plays on a
        // hidden group.
        if (optionsGroup != null && optionsGroup.getVisibility() == View.VISIBLE) {
            optionsGroup.setVisibility(View.GONE);
            optionsGroup.startAnimation(fadeOut);
        }
        addButton.setVisibility(View.VISIBLE);
        addButton.startAnimation(fadeIn);
        confirmText.setVisibility(View.GONE);
        confirmText.setText(getString(R.string.save_changes));
        confirmText.setVisibility(View.VISIBLE);
        confirmText.startAnimation(fadeIn);
        searchButton.hide();
    }
}

package app.main;

import androidx.activity.OnBackPressedCallback;

import messenger.social.productivity.notifire.MainActivity;

/**
 * enabled goes straight to the superclass; handleOnBackPressed() forwards to the activity's onCloseRequested.
 */
public class BackPressHandler extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressHandler(MainActivity mainActivity, boolean enabled) {
        super(enabled);
        this.activity = mainActivity;
    }

    @Override
    public void handleOnBackPressed() {
        this.activity.onCloseRequested();
    }
}

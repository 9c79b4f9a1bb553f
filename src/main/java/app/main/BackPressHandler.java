package app.main;

import d.a.b;

import messenger.social.productivity.notifire.MainActivity;

/**
 * enabled goes straight to the superclass; a() forwards to the activity's onCloseRequested.
 */
public class BackPressHandler extends b {
    public final MainActivity activity;

    public BackPressHandler(MainActivity mainActivity, boolean enabled) {
        super(enabled);
        this.activity = mainActivity;
    }

    @Override
    public void a() {
        this.activity.onCloseRequested();
    }
}

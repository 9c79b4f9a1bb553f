package app.main;

import android.view.View;

import d.i.j.k_2;
import d.i.j.m_2;
import d.i.j.v;

import java.util.Objects;

import messenger.social.productivity.notifire.MainActivity;

public final class InsetsListener implements k_2 {
    public final MainActivity activity;

    /**
     * Each call overwrites statusBarHeight with insets.e(); the return value is what m_2.i gives
     * for the same view and insets.
     */
    @Override
    public final v a(View view, v insets) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        mainActivity.statusBarHeight = insets.e();
        return m_2.i(view, insets);
    }

    public InsetsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

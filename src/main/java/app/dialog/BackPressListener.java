/*
 * Click handler that makes a view act as the rating activity's back button, by calling
 * onBackPressed on the activity it was built with.
 */
package app.dialog;

import android.view.View;

import messenger.social.productivity.notifire.dialog.AppRatingDialogActivity;

public final class BackPressListener
    implements View.OnClickListener {
    public final AppRatingDialogActivity activity;

    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

    public BackPressListener(AppRatingDialogActivity activity) {
        this.activity = activity;
    }
}

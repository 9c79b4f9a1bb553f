/*
 * Turns the notification service on or off from the home screen's toggle label. The label text
 * itself is the only record this listener keeps of the current state.
 */
package app.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Click listener for the notification service toggle button.
 * Toggles the service state and updates the button text.
 */
public final class ServiceToggleListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final AppCompatTextView button;

    public ServiceToggleListener(HomeFragment fragment, AppCompatTextView button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if (button.getText() != null) {
            // The argument is true when the label reads the "on" string. A label matching neither
            // string passes false and is then set to "on".
            fragment.host.toggleNotificationService(button.getText().equals(fragment.getString(R.string.notifire_service_on)));
            // The label is read again and flipped between the two strings, so the next tap toggles
            // the other way.
            button.setText(button.getText().equals(fragment.getString(R.string.notifire_service_on)) ? fragment.getString(R.string.notifire_service_off) : fragment.getString(R.string.notifire_service_on));
        }
    }
}

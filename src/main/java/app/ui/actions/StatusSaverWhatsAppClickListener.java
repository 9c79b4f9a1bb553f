/*
 * Handles the WhatsApp switcher button. When more than one status source exists it opens a
 * selector dialog; otherwise it launches the app for the current source. The dialog gets the
 * source flags, the current source and the theme's secondary text colour. Source 0 launches
 * com.whatsapp, source 1 launches com.whatsapp.w4b, source 2 only shows a toast and any other
 * value does nothing.
 */
package app.ui.actions;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import app.dialog.WhatsAppSelectorDialog;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

public final class StatusSaverWhatsAppClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    @Override
    public final void onClick(View view) {
        int sourceCount = 0;
        // Counts the true entries in statusRootsExist, meaning how many sources are available.
        for (Boolean exists : activity.statusRootsExist) {
            if (exists.booleanValue()) {
                sourceCount++;
            }
        }
        // The count is cast to byte before the test. With two or three sources the dialog opens;
        // with one or none the app is launched.
        if (((byte) sourceCount) > 1) {
            int textColor;
            try {
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
                // A colour resource is read through getColor; a direct colour value is taken from
                // data as it is.
                textColor = typedValue.resourceId != 0 ? activity.getColor(typedValue.resourceId) : typedValue.data;
            } catch (Exception e) {
                // If the colour lookup fails, no dialog is shown, only this toast.
                Toast.makeText(activity, "Something went wrong, Please go back and try again", Toast.LENGTH_SHORT).show();
                return;
            }
            new WhatsAppSelectorDialog(activity.statusRootsExist, activity.currentSource, textColor).show(activity.getSupportFragmentManager(), WhatsAppSelectorDialog.class.getSimpleName());
            return;
        }
        Intent intent;
        byte source = activity.currentSource;
        Toast toast;
        if (source != 0) {
            if (source != 1) {
                if (source != 2) {
                    return;
                }
                toast = Toast.makeText(activity, "Only Non-Dual apps can be launched", Toast.LENGTH_LONG);
            } else {
                intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                // A null launch intent means the package has no launchable activity, for example
                // because it is not installed.
                if (intent != null) {
                    activity.startActivity(intent);
                    return;
                }
                toast = Toast.makeText(activity, "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", Toast.LENGTH_LONG);
            }
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (intent != null) {
                activity.startActivity(intent);
                return;
            }
            toast = Toast.makeText(activity, "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public StatusSaverWhatsAppClickListener(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}

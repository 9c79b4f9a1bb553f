package app.ui.actions;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import app.dialog.WhatsAppSelectorDialog;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

/**
 * When more than one root is flagged, the user picks one. Otherwise the app for currentSource is
 * launched.
 */
public final class StatusSaverWhatsAppClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    @Override
    public final void onClick(View view) {
        StatusSaverActivity statusSaverActivity = this.activity;
        int sourceCount = 0;
        // Counts the true entries in statusRootsExist, meaning how many sources are available.
        for (Boolean exists : statusSaverActivity.statusRootsExist) {
            if (exists.booleanValue()) {
                sourceCount++;
            }
        }
        if (((byte) sourceCount) > 1) {
            int textColor;
            try {
                TypedValue typedValue = new TypedValue();
                // The theme's secondary text color is passed to the dialog. If resolving it fails,
                // a toast is shown and no dialog opens.
                statusSaverActivity.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
                textColor = typedValue.resourceId != 0 ? statusSaverActivity.getColor(typedValue.resourceId) : typedValue.data;
            } catch (Exception e) {
                Toast.makeText(statusSaverActivity, "Something went wrong, Please go back and try again", 0).show();
                return;
            }
            new WhatsAppSelectorDialog(statusSaverActivity.statusRootsExist, statusSaverActivity.currentSource, textColor).show(statusSaverActivity.getSupportFragmentManager(), WhatsAppSelectorDialog.class.getSimpleName());
            return;
        }
        Intent intent;
        byte source = statusSaverActivity.currentSource;
        Toast makeText;
        // Source 0 launches "com.whatsapp" and source 1 launches "com.whatsapp.w4b". Source 2 only
        // shows a toast, and any other value does nothing.
        if (source != 0) {
            if (source != 1) {
                if (source != 2) {
                    return;
                }
                statusSaverActivity = this.activity;
                makeText = Toast.makeText(statusSaverActivity, "Only Non-Dual apps can be launched", 1);
            } else {
                intent = statusSaverActivity.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                // A null launch intent means the package is not installed or cannot be launched.
                if (intent != null) {
                    statusSaverActivity.startActivity(intent);
                    return;
                }
                statusSaverActivity = this.activity;
                makeText = Toast.makeText(statusSaverActivity, "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", 1);
            }
        } else {
            intent = statusSaverActivity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (intent != null) {
                statusSaverActivity.startActivity(intent);
                return;
            }
            statusSaverActivity = this.activity;
            makeText = Toast.makeText(statusSaverActivity, "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", 1);
        }
        makeText.show();
    }

    public StatusSaverWhatsAppClickListener(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}

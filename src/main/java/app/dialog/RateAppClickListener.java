package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import messenger.social.productivity.notifire.MainActivity;
import util.ViewInflater;

public final class RateAppClickListener
    implements View.OnClickListener {
    public final app.dialog.ExitPromptDialog dialog;

    public final void onClick(View v) {
        final MainActivity mainActivity = (MainActivity) dialog.listener;
        Objects.requireNonNull(mainActivity);

            final Uri uri = Uri.parse(ViewInflater.newStringBuilder("market://details?id=")
                .append(mainActivity.getPackageName())
                .toString());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The flags are distinct bits, so adding them equals OR-ing them: the store opens as a
            // new document in its own task and leaves no history entry once left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_MULTIPLE_TASK + Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ViewInflater.newStringBuilder("http://play.google.com/store/apps/details?id=")
                .append(mainActivity.getPackageName())
                .toString())));
        }

    }

    public RateAppClickListener(ExitPromptDialog dialog) {
        this.dialog = dialog;
    }
}

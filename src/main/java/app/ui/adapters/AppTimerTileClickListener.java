package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;

/**
 * The owner must be an AppTimerActivity, or the cast fails on click.
 */
public final class AppTimerTileClickListener implements View.OnClickListener {
    public final AppTimerAdapter.AppTimerTileViewHolder holder;
    public final AppTimerAdapter.AppTimerHost owner;

    @Override
    public final void onClick(View view) {
        // holder.getAdapterPosition() must be a valid index into selectedApps.
        int position = this.holder.getAdapterPosition();
        AppTimerActivity appTimerActivity = (AppTimerActivity) owner;
        // Only open the timer for apps that can be launched
        if (appTimerActivity.getPackageManager().getLaunchIntentForPackage(appTimerActivity.selectedApps.get(position).packageName) != null) {
            appTimerActivity.selectedItem = appTimerActivity.selectedApps.get(position);
            // The layout is shown before its fade-in starts.
            appTimerActivity.timerLayout.setVisibility(View.VISIBLE);
            appTimerActivity.timerLayout.startAnimation(appTimerActivity.fadeInAnimation);
        }
    }

    public AppTimerTileClickListener(AppTimerAdapter.AppTimerTileViewHolder appTimerTileViewHolder, AppTimerAdapter.AppTimerHost appTimerHost) {
        this.holder = appTimerTileViewHolder;
        this.owner = appTimerHost;
    }
}

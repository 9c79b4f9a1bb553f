package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;

/**
 * The owner must be an AppTimerActivity, or the cast fails on click.
 */
public final class AppLaunchClickListener implements View.OnClickListener {
    public final AppTimerAdapter.AppTimerTileViewHolder holder;
    public final AppTimerAdapter.AppTimerHost owner;

    @Override
    public final void onClick(View view) {
        AppTimerAdapter.AppTimerHost appTimerHost = this.owner;
        // holder.getAdapterPosition() must be a valid index into selectedApps.
        int position = this.holder.getAdapterPosition();
        AppTimerActivity appTimerActivity = (AppTimerActivity) appTimerHost;
        // Only open the timer for apps that can be launched
        if (appTimerActivity.getPackageManager().getLaunchIntentForPackage(appTimerActivity.selectedApps.get(position).packageName) != null) {
            appTimerActivity.selectedItem = appTimerActivity.selectedApps.get(position);
            // 0 is View.VISIBLE. The layout is shown before its fade-in starts.
            appTimerActivity.timerLayout.setVisibility(0);
            appTimerActivity.timerLayout.startAnimation(appTimerActivity.fadeInAnimation);
        }
    }

    public AppLaunchClickListener(AppTimerAdapter.AppTimerTileViewHolder appTimerTileViewHolder, AppTimerAdapter.AppTimerHost appTimerHost) {
        this.holder = appTimerTileViewHolder;
        this.owner = appTimerHost;
    }
}

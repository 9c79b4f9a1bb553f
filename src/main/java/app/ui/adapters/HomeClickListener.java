package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

    public final class HomeClickListener implements View.OnClickListener {
        public final MessengerTileAdapter.HomeCallbacks callbacks;

        public HomeClickListener(MessengerTileAdapter.HomeCallbacks homeCallbacks) {
            this.callbacks = homeCallbacks;
        }

        @Override
        public final void onClick(View view) {
            ((HomeFragment) this.callbacks).host.openAppUsageAnalysis();
        }
}

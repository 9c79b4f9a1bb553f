/*
 * Opens the app usage analysis screen on a click, by treating the callbacks as a HomeFragment and
 * asking its host.
 */
package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

    public final class UsageAnalysisClickListener implements View.OnClickListener {
        public final MessengerTileAdapter.HomeCallbacks callbacks;

        public UsageAnalysisClickListener(MessengerTileAdapter.HomeCallbacks homeCallbacks) {
            this.callbacks = homeCallbacks;
        }

        /**
         * The cast throws ClassCastException if the callbacks object is not a HomeFragment.
         */
        @Override
        public final void onClick(View view) {
            ((HomeFragment) this.callbacks).host.openAppUsageAnalysis();
        }
}

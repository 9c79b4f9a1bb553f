package app.main;

import android.content.Intent;
import android.content.pm.PackageManager;

import app.model.SubscriptionInfo;
import app.tasks.AppRepository;
import app.viewmodel.MainViewModel;

import androidx.lifecycle.Observer;

import java.util.Objects;

import messenger.social.productivity.notifire.MainActivity;
import messenger.social.productivity.notifire.dialog.AppRatingDialogActivity;

public final class SubscriptionObserver implements Observer {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object obj) {
        MainActivity mainActivity = this.activity;
        SubscriptionInfo[] items = (SubscriptionInfo[]) obj;
        // A null or empty array inserts a default SubscriptionInfo instead of reading one.
        if (items == null || items.length == 0) {
            // Nothing stored yet: insert a fresh record
            MainViewModel viewModel = mainActivity.viewModel;
            PackageManager packageManager = mainActivity.getPackageManager();
            AppRepository repository = viewModel.repository;
            Objects.requireNonNull(repository);
            new AppRepository.InsertTask(packageManager, repository.appDao, new SubscriptionInfo()).execute(new Void[0]);
        } else if (mainActivity.reviewPromptShown || mainActivity.reviewRequested) {
            mainActivity.reviewPromptShown = false;
            mainActivity.reviewRequested = false;
        } else {
            // Only the first item is used. An expiresAt of 0 means no expiry; one 1000 ms in the
            // past gives -1000 and sets reviewPromptShown.
            long expiresAt = (mainActivity.viewModel.adConfig = items[0]).reviewTime;
            if (expiresAt != 0 && expiresAt - System.currentTimeMillis() < 0) {
                mainActivity.reviewPromptShown = true;
                // The review time has passed: the review prompt answers under 1004.
                mainActivity.startActivityForResult(new Intent(mainActivity, AppRatingDialogActivity.class), 1004);
            }
        }
    }

    public SubscriptionObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

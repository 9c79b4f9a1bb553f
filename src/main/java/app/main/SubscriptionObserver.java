package app.main;

import android.content.pm.PackageManager;

import app.model.SubscriptionInfo;
import app.tasks.DataRepository;
import app.viewmodel.MainViewModel;

import d.p.r;

import java.util.Objects;

import messenger.social.productivity.notifire.MainActivity;

public final class SubscriptionObserver implements r {
    public final MainActivity activity;

    @Override
    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        SubscriptionInfo[] items = (SubscriptionInfo[]) obj;
        // A null or empty array inserts a default SubscriptionInfo instead of reading one.
        if (items == null || items.length == 0) {
            // Nothing stored yet: insert a fresh record
            MainViewModel viewModel = mainActivity.viewModel;
            PackageManager packageManager = mainActivity.getPackageManager();
            DataRepository repository = viewModel.repository;
            Objects.requireNonNull(repository);
            new DataRepository.InsertTask(packageManager, repository.apps, new SubscriptionInfo(), repository.callback, repository.listener).execute(new Void[0]);
        } else if (mainActivity.flagUnused || mainActivity.reviewRequested) {
            mainActivity.flagUnused = false;
            mainActivity.reviewRequested = false;
        } else {
            // Only the first item is used. An expiresAt of 0 means no expiry; one 1000 ms in the
            // past gives -1000 and sets flagUnused.
            long expiresAt = (mainActivity.viewModel.subscription = items[0]).expiresAt;
            if (expiresAt != 0 && expiresAt - System.currentTimeMillis() < 0) {
                mainActivity.flagUnused = true;
            }
        }
    }

    public SubscriptionObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

package app.database;

import androidx.lifecycle.LiveData;

import app.model.ParcelableItem;
import app.model.SubscriptionInfo;

import java.util.List;

/**
 * Access to messenger_database: the stored messenger apps (in their chosen order, with their
 * launch counts in the position column) and the user row.
 */
public interface MessengerDao {

    LiveData<List<ParcelableItem>> getUsages();

    int getAppCount();

    void replaceApps(List<ParcelableItem> apps);

    void updateApp(ParcelableItem app);

    void insertUser(SubscriptionInfo user);

    void updateUser(SubscriptionInfo user);
}

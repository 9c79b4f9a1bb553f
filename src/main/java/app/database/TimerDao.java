package app.database;

import androidx.lifecycle.LiveData;

import app.model.AppInfoItem;

import java.util.List;

/**
 * The app_timer_table operations that AppTimerActivity and its tasks call; TimerDaoImpl runs them.
 */
public interface TimerDao {
    LiveData<List<AppInfoItem>> fetchAll();

    void insert(AppInfoItem appTimer);

    void delete(AppInfoItem appTimer);

    void deleteAll();
}

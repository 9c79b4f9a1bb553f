/*
 * Room DAO contract for saved InstaPost rows: insert or delete one row, or observe a live list of
 * all rows.
 */
package app.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Declares the statements that InstaPostDaoImpl holds.
 */
public interface InstaPostDao {
    void insert(InstaPost post);

    void delete(InstaPost post);

    LiveData<List<InstaPost>> getAll();
}

package messenger.social.productivity.notifire.database;

import d.u.h_2;

import app.database.InstaPostDao;

/**
 * Declares the DAO accessor; InstaPostDatabase_Impl supplies the schema and instance.
 */
public abstract class InstaPostDatabase extends h_2 {

    public static InstaPostDatabase instance;

    public abstract InstaPostDao getInstaPostDao();

}

package app.database;

/**
 * Declares no methods; InstaPostDaoImpl holds the insert and delete statements.
 */
public interface InstaPostDao {
}

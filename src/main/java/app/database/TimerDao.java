package app.database;

/**
 * Declares no methods; everything callers use lives on TimerDaoImpl.
 */
public interface TimerDao {
}

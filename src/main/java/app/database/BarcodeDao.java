/*
 * Empty interface that BarcodeDaoImpl implements; it declares no methods of its own.
 */
package app.database;

public interface BarcodeDao {
}

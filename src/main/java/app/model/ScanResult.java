package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of barcode_table: a scanned code with its type, icon, title, description and up to five
 * values whose meaning depends on the type (for a contact: name, phone, email, address, company).
 */
@Entity(tableName = "barcode_table")
public class ScanResult {

    @PrimaryKey(autoGenerate = true)
    public Integer id;

    @ColumnInfo(name = "barcodeType")
    public int type;

    @ColumnInfo(name = "barcodeLogo")
    public int iconRes;

    @ColumnInfo(name = "detectionDate")
    public long timestamp;

    @ColumnInfo(name = "isResultStatusSeen")
    public boolean seen;

    @ColumnInfo(name = "barcodeTitle")
    public String title;

    @ColumnInfo(name = "barcodeDescription")
    public String displayValue;

    public String rawValue;

    @ColumnInfo(name = "barcodeDataType1")
    public String primaryValue;

    @ColumnInfo(name = "barcodeDataType2")
    public String secondaryValue;

    @ColumnInfo(name = "barcodeDataType3")
    public String tertiaryValue;

    @ColumnInfo(name = "barcodeDataType4")
    public String quaternaryValue;

    @ColumnInfo(name = "barcodeDataType5")
    public String quinaryValue;

    public ScanResult() {
    }
}

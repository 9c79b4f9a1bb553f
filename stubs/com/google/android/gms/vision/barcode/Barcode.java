package com.google.android.gms.vision.barcode;

/**
 * Stand-in for com.google.android.gms.vision.barcode.Barcode (Play-services vision) under its real name:
 * the value-format constants; the fields are those of e.f.b.c.m.d.a, the same class under its shrunk name.
 */
public class Barcode extends e.f.b.c.m.d.a {
    public static final int ALL_FORMATS = 0;
    public static final int CONTACT_INFO = 1;
    public static final int EMAIL = 2;
    public static final int ISBN = 3;
    public static final int PHONE = 4;
    public static final int PRODUCT = 5;
    public static final int SMS = 6;
    public static final int TEXT = 7;
    public static final int URL = 8;
    public static final int WIFI = 9;
    public static final int GEO = 10;
    public static final int CALENDAR_EVENT = 11;
}

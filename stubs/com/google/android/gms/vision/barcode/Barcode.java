/*
 * Unlike the library class, this stub has no format, cornerPoints or driverLicense fields and no
 * DRIVER_LICENSE value format, so code that reads them cannot build against it.
 */
package com.google.android.gms.vision.barcode;

/**
 * Stand-in for com.google.android.gms.vision.barcode.Barcode (Play-services vision): the value-format constants
 * and the public fields of one detected code, filled by the detector stand-in {@link BarcodeDetector}.
 * CalendarDateTime's month runs from 1 to 12.
 */
public class Barcode {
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

    public String rawValue;
    public String displayValue;
    public int valueFormat;
    public Email email;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public UrlBookmark url;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;

    public static class Email {
        public String address;
        public String subject;
        public String body;
    }

    public static class Phone {
        public String number;
    }

    public static class Sms {
        public String message;
        public String phoneNumber;
    }

    /** encryptionType: 1 open, 2 WPA, 3 WEP */
    public static class WiFi {
        public String ssid;
        public String password;
        public int encryptionType;
    }

    public static class UrlBookmark {
        public String url;
    }

    public static class GeoPoint {
        public double lat;
        public double lng;
    }

    public static class CalendarEvent {
        public String summary;
        public String description;
        public String location;
        public String organizer;
        public CalendarDateTime start;
        public CalendarDateTime end;
    }

    public static class CalendarDateTime {
        public int year;
        public int month;
        public int day;
        public int hours;
        public int minutes;
        public int seconds;
        public boolean isUtc;
    }

    public static class ContactInfo {
        public PersonName name;
        public String organization;
        public Phone[] phones;
        public Email[] emails;
        public Address[] addresses;
    }

    public static class PersonName {
        public String formattedName;
    }

    public static class Address {
        public String[] addressLines;
    }
}

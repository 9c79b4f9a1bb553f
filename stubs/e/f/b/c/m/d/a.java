package e.f.b.c.m.d;

/**
 * Stand-in for com.google.android.gms.vision.barcode.Barcode (Play-services vision, shrunk to e.f.b.c.m.d.a):
 * the public fields of one detected code. b = rawValue, c = displayValue, d = valueFormat, f = email,
 * g = phone, h = sms, i = wifi, j = url, k = geoPoint, l = calendarEvent, m = contactInfo; the real names
 * rawValue and valueFormat hold the same values. Filled by the detector stand-in {@link b}.
 */
public class a {
    public String b;
    public String c;
    public int d;
    public Email f;
    public Phone g;
    public Sms h;
    public WiFi i;
    public UrlBookmark j;
    public GeoPoint k;
    public CalendarEvent l;
    public ContactInfo m;
    public String rawValue;
    public int valueFormat;

    /** b = address, c = subject, d = body */
    public static class Email {
        public String b;
        public String c;
        public String d;
    }

    /** b = number */
    public static class Phone {
        public String b;
    }

    /** a = message, b = phoneNumber */
    public static class Sms {
        public String a;
        public String b;
    }

    /** a = ssid, b = password, c = encryptionType (1 open, 2 WPA, 3 WEP) */
    public static class WiFi {
        public String a;
        public String b;
        public int c;
    }

    /** b = url */
    public static class UrlBookmark {
        public String b;
    }

    /** a = lat, b = lng */
    public static class GeoPoint {
        public double a;
        public double b;
    }

    /** a = summary, b = description, c = location, d = organizer, f = start, g = end */
    public static class CalendarEvent {
        public String a;
        public String b;
        public String c;
        public String d;
        public CalendarDateTime f;
        public CalendarDateTime g;
    }

    /** a = year, b = month (1-12), c = day, d = hours, e_4 = minutes, f = seconds, g = isUtc (the fields are UTC) */
    public static class CalendarDateTime {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e_4;
        public int f;
        public boolean g;
    }

    /** a = name, b = organization, d = phones, e_4 = emails, g = addresses */
    public static class ContactInfo {
        public PersonName a;
        public String b;
        public Phone[] d;
        public Email[] e_4;
        public Address[] g;
    }

    /** a = formattedName */
    public static class PersonName {
        public String a;
    }

    /** b = addressLines */
    public static class Address {
        public String[] b;
    }
}

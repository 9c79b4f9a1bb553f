package e.f.b.c.m.d;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import e.f.b.c.h.m.l4;

/**
 * Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector (Play-services vision, shrunk to
 * e.f.b.c.m.d.b), built as BarcodeDetector.Builder.build() builds it, from the native handle {@link l4}.
 * It decodes a frame with ZXing and fills one Barcode from ZXing's parsed result (contact, email, ISBN, phone,
 * product, SMS, text, URL, Wi-Fi, geo, calendar); a frame with no code gives an empty batch.
 */
public class b extends Detector<e.f.b.c.m.d.a> {
    private final l4 handle;

    public b(l4 handle, Object unused) {
        this.handle = handle;
    }

    @Override
    public SparseArray<e.f.b.c.m.d.a> detect(android.graphics.Bitmap frame) {
        SparseArray<e.f.b.c.m.d.a> items = new SparseArray<>();
        Result result = handle.decode(frame);
        if (result != null) {
            items.append(0, toBarcode(result));
        }
        return items;
    }

    static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        ParsedResult parsed = ResultParser.parseResult(result);
        barcode.b = barcode.rawValue = result.getText();
        barcode.c = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK: {
                AddressBookParsedResult r = (AddressBookParsedResult) parsed;
                barcode.d = Barcode.CONTACT_INFO;
                Barcode.ContactInfo info = new Barcode.ContactInfo();
                if (r.getNames() != null && r.getNames().length > 0) {
                    info.a = new Barcode.PersonName();
                    info.a.a = r.getNames()[0];
                }
                info.b = r.getOrg();
                if (r.getPhoneNumbers() != null) {
                    info.d = new Barcode.Phone[r.getPhoneNumbers().length];
                    for (int n = 0; n < info.d.length; n++) {
                        info.d[n] = new Barcode.Phone();
                        info.d[n].b = r.getPhoneNumbers()[n];
                    }
                }
                if (r.getEmails() != null) {
                    info.e_4 = new Barcode.Email[r.getEmails().length];
                    for (int n = 0; n < info.e_4.length; n++) {
                        info.e_4[n] = new Barcode.Email();
                        info.e_4[n].b = r.getEmails()[n];
                    }
                }
                if (r.getAddresses() != null) {
                    info.g = new Barcode.Address[r.getAddresses().length];
                    for (int n = 0; n < info.g.length; n++) {
                        info.g[n] = new Barcode.Address();
                        info.g[n].b = r.getAddresses()[n].split("\n");
                    }
                }
                barcode.m = info;
                break;
            }
            case EMAIL_ADDRESS: {
                EmailAddressParsedResult r = (EmailAddressParsedResult) parsed;
                barcode.d = Barcode.EMAIL;
                barcode.f = new Barcode.Email();
                barcode.f.b = r.getTos() != null && r.getTos().length > 0 ? r.getTos()[0] : null;
                barcode.f.c = r.getSubject();
                barcode.f.d = r.getBody();
                break;
            }
            case ISBN:
                barcode.d = Barcode.ISBN;
                barcode.c = ((ISBNParsedResult) parsed).getISBN();
                break;
            case TEL:
                barcode.d = Barcode.PHONE;
                barcode.g = new Barcode.Phone();
                barcode.g.b = barcode.c = ((TelParsedResult) parsed).getNumber();
                break;
            case PRODUCT:
                barcode.d = Barcode.PRODUCT;
                barcode.c = ((ProductParsedResult) parsed).getProductID();
                break;
            case SMS: {
                SMSParsedResult r = (SMSParsedResult) parsed;
                barcode.d = Barcode.SMS;
                barcode.h = new Barcode.Sms();
                barcode.h.b = r.getNumbers() != null && r.getNumbers().length > 0 ? r.getNumbers()[0] : null;
                barcode.h.a = r.getBody();
                break;
            }
            case URI:
                barcode.d = Barcode.URL;
                barcode.j = new Barcode.UrlBookmark();
                barcode.j.b = ((URIParsedResult) parsed).getURI();
                break;
            case WIFI: {
                WifiParsedResult r = (WifiParsedResult) parsed;
                barcode.d = Barcode.WIFI;
                barcode.i = new Barcode.WiFi();
                barcode.i.a = r.getSsid();
                barcode.i.b = r.getPassword();
                String type = r.getNetworkEncryption();
                barcode.i.c = type == null || type.equalsIgnoreCase("nopass") ? 1 : type.equalsIgnoreCase("WEP") ? 3 : 2;
                break;
            }
            case GEO:
                barcode.d = Barcode.GEO;
                barcode.k = new Barcode.GeoPoint();
                barcode.k.a = ((GeoParsedResult) parsed).getLatitude();
                barcode.k.b = ((GeoParsedResult) parsed).getLongitude();
                break;
            case CALENDAR: {
                CalendarParsedResult r = (CalendarParsedResult) parsed;
                barcode.d = Barcode.CALENDAR_EVENT;
                barcode.l = new Barcode.CalendarEvent();
                barcode.l.a = r.getSummary();
                barcode.l.b = r.getDescription();
                barcode.l.c = r.getLocation();
                barcode.l.d = r.getOrganizer();
                // A time written with a trailing Z is UTC: its fields stay as written, flagged isUtc.
                barcode.l.f = dateTime(r.getStartTimestamp(), isUtc(result.getText(), "DTSTART"));
                barcode.l.g = r.getEndTimestamp() < 0 ? null : dateTime(r.getEndTimestamp(), isUtc(result.getText(), "DTEND"));
                break;
            }
            default:
                barcode.d = Barcode.TEXT;
                break;
        }
        barcode.valueFormat = barcode.d;
        return barcode;
    }

    private static boolean isUtc(String text, String property) {
        Matcher m = Pattern.compile("(?mi)^" + property + "[^:\\r\\n]*:(\\S+)").matcher(text);
        return m.find() && m.group(1).toUpperCase(Locale.ROOT).endsWith("Z");
    }

    private static Barcode.CalendarDateTime dateTime(long millis, boolean utc) {
        Calendar calendar = utc ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Barcode.CalendarDateTime time = new Barcode.CalendarDateTime();
        time.a = calendar.get(Calendar.YEAR);
        time.b = calendar.get(Calendar.MONTH) + 1;
        time.c = calendar.get(Calendar.DAY_OF_MONTH);
        time.d = calendar.get(Calendar.HOUR_OF_DAY);
        time.e_4 = calendar.get(Calendar.MINUTE);
        time.f = calendar.get(Calendar.SECOND);
        time.g = utc;
        return time;
    }
}

/*
 * Unlike the library detector, which runs its own recognizer and can report several codes in one
 * frame, this stub gets a single ZXing Result from handle.decode. It puts at most one Barcode in
 * the batch, at key 0, and fills that Barcode's fields from ZXing's parsed result rather than from
 * the library's own parsing.
 */
package com.google.android.gms.vision.barcode;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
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
 * Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector (Play-services vision), built as
 * BarcodeDetector.Builder.build() builds it, from the native handle {@link l4}.
 * It decodes a frame with ZXing and fills one Barcode from ZXing's parsed result (contact, email, ISBN, phone,
 * product, SMS, text, URL, Wi-Fi, geo, calendar); a frame with no code gives an empty batch.
 */
public class BarcodeDetector extends Detector<Barcode> {
    private final l4 handle;

    public BarcodeDetector(l4 handle, Object unused) {
        this.handle = handle;
    }

    @Override
    public SparseArray<Barcode> detect(android.graphics.Bitmap frame) {
        SparseArray<Barcode> items = new SparseArray<>();
        Result result = handle.decode(frame);
        if (result != null) {
            items.append(0, toBarcode(result));
        }
        return items;
    }

    static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        ParsedResult parsed = ResultParser.parseResult(result);
        barcode.rawValue = result.getText();
        barcode.displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK: {
                AddressBookParsedResult r = (AddressBookParsedResult) parsed;
                barcode.valueFormat = Barcode.CONTACT_INFO;
                Barcode.ContactInfo info = new Barcode.ContactInfo();
                if (r.getNames() != null && r.getNames().length > 0) {
                    info.name = new Barcode.PersonName();
                    info.name.formattedName = r.getNames()[0];
                }
                info.organization = r.getOrg();
                if (r.getPhoneNumbers() != null) {
                    info.phones = new Barcode.Phone[r.getPhoneNumbers().length];
                    for (int n = 0; n < info.phones.length; n++) {
                        info.phones[n] = new Barcode.Phone();
                        info.phones[n].number = r.getPhoneNumbers()[n];
                    }
                }
                if (r.getEmails() != null) {
                    info.emails = new Barcode.Email[r.getEmails().length];
                    for (int n = 0; n < info.emails.length; n++) {
                        info.emails[n] = new Barcode.Email();
                        info.emails[n].address = r.getEmails()[n];
                    }
                }
                if (r.getAddresses() != null) {
                    info.addresses = new Barcode.Address[r.getAddresses().length];
                    for (int n = 0; n < info.addresses.length; n++) {
                        info.addresses[n] = new Barcode.Address();
                        info.addresses[n].addressLines = r.getAddresses()[n].split("\n");
                    }
                }
                barcode.contactInfo = info;
                break;
            }
            case EMAIL_ADDRESS: {
                EmailAddressParsedResult r = (EmailAddressParsedResult) parsed;
                barcode.valueFormat = Barcode.EMAIL;
                barcode.email = new Barcode.Email();
                barcode.email.address = r.getTos() != null && r.getTos().length > 0 ? r.getTos()[0] : null;
                barcode.email.subject = r.getSubject();
                barcode.email.body = r.getBody();
                break;
            }
            case ISBN:
                barcode.valueFormat = Barcode.ISBN;
                barcode.displayValue = ((ISBNParsedResult) parsed).getISBN();
                break;
            case TEL:
                barcode.valueFormat = Barcode.PHONE;
                barcode.phone = new Barcode.Phone();
                barcode.phone.number = barcode.displayValue = ((TelParsedResult) parsed).getNumber();
                break;
            case PRODUCT:
                barcode.valueFormat = Barcode.PRODUCT;
                barcode.displayValue = ((ProductParsedResult) parsed).getProductID();
                break;
            case SMS: {
                SMSParsedResult r = (SMSParsedResult) parsed;
                barcode.valueFormat = Barcode.SMS;
                barcode.sms = new Barcode.Sms();
                barcode.sms.phoneNumber = r.getNumbers() != null && r.getNumbers().length > 0 ? r.getNumbers()[0] : null;
                barcode.sms.message = r.getBody();
                break;
            }
            case URI:
                barcode.valueFormat = Barcode.URL;
                barcode.url = new Barcode.UrlBookmark();
                barcode.url.url = ((URIParsedResult) parsed).getURI();
                break;
            case WIFI: {
                WifiParsedResult r = (WifiParsedResult) parsed;
                barcode.valueFormat = Barcode.WIFI;
                barcode.wifi = new Barcode.WiFi();
                barcode.wifi.ssid = r.getSsid();
                barcode.wifi.password = r.getPassword();
                String type = r.getNetworkEncryption();
                barcode.wifi.encryptionType = type == null || type.equalsIgnoreCase("nopass") ? 1 : type.equalsIgnoreCase("WEP") ? 3 : 2;
                break;
            }
            case GEO:
                barcode.valueFormat = Barcode.GEO;
                barcode.geoPoint = new Barcode.GeoPoint();
                barcode.geoPoint.lat = ((GeoParsedResult) parsed).getLatitude();
                barcode.geoPoint.lng = ((GeoParsedResult) parsed).getLongitude();
                break;
            case CALENDAR: {
                CalendarParsedResult r = (CalendarParsedResult) parsed;
                barcode.valueFormat = Barcode.CALENDAR_EVENT;
                barcode.calendarEvent = new Barcode.CalendarEvent();
                barcode.calendarEvent.summary = r.getSummary();
                barcode.calendarEvent.description = r.getDescription();
                barcode.calendarEvent.location = r.getLocation();
                barcode.calendarEvent.organizer = r.getOrganizer();
                // A time written with a trailing Z is UTC: its fields stay as written, flagged isUtc.
                barcode.calendarEvent.start = dateTime(r.getStartTimestamp(), isUtc(result.getText(), "DTSTART"));
                barcode.calendarEvent.end = r.getEndTimestamp() < 0 ? null : dateTime(r.getEndTimestamp(), isUtc(result.getText(), "DTEND"));
                break;
            }
            default:
                barcode.valueFormat = Barcode.TEXT;
                break;
        }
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
        time.year = calendar.get(Calendar.YEAR);
        time.month = calendar.get(Calendar.MONTH) + 1;
        time.day = calendar.get(Calendar.DAY_OF_MONTH);
        time.hours = calendar.get(Calendar.HOUR_OF_DAY);
        time.minutes = calendar.get(Calendar.MINUTE);
        time.seconds = calendar.get(Calendar.SECOND);
        time.isUtc = utc;
        return time;
    }
}

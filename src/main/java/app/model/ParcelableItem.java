/*
 * A data holder for one list entry that can be passed between Android components through a Parcel
 * or copied with a copy constructor. Writing to and reading from a Parcel go through writeToParcel
 * and the Parcel constructor, which must handle the fields in the same order. The icon field is
 * never written to the Parcel, so an item rebuilt from a Parcel always has a null icon.
 */
package app.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem implements Parcelable {

    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };
    public Integer id;
    public String title;
    public String subtitle;
    public int type, launchCount;
    public Drawable icon;
    public String packageName;
    public boolean selected;

    /**
     * Copies each field in turn; the icon Drawable and the strings are shared with the source item
     * rather than duplicated.
     */
    public ParcelableItem(ParcelableItem item) {
        this.id = item.id;
        this.title = item.title;
        this.subtitle = item.subtitle;
        this.icon = item.icon;
        this.type = item.type;
        this.launchCount = item.launchCount;
        this.packageName = item.packageName;
        this.selected = item.selected;
    }

    public ParcelableItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A leading flag byte says whether id
     * follows, so a null Integer survives the trip. The icon is not in the stream.
     */
    public ParcelableItem(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        title = in.readString();
        subtitle = in.readString();
        type = in.readInt();
        launchCount = in.readInt();
        packageName = in.readString();
        selected = in.readByte() != 0;
    }

    /**
     * id stays null and launchCount stays 0.
     */
    public ParcelableItem(String title, String subtitle, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        selected = false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For id 7 the stream starts with byte 1 then int 7; for a null id only byte 0 is written
        // and the Parcel constructor skips the int.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(type);
        dest.writeInt(launchCount);
        dest.writeString(packageName);
        // A boolean is stored as one byte, 1 or 0, because the reader turns any nonzero byte into
        // true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}

package app.timer;

import app.model.ParcelableItem;

import java.util.Comparator;

/**
 * Orders ParcelableItem by title, case-sensitive, so "Zeta" comes before "alpha". A null name
 * throws.
 */
public final class AppNameComparator implements Comparator {

    public static final AppNameComparator INSTANCE = new AppNameComparator();

    @Override
    public final int compare(Object p1, Object p2) {
        ParcelableItem p1_ = (ParcelableItem) p1;
        ParcelableItem p2_ = (ParcelableItem) p2;
        return p1_.title.compareTo(p2_.title);
    }
}

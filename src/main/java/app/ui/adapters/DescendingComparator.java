/*
 * Orders ParcelableItem values by launchCount from highest to lowest because the arguments are
 * swapped in Integer.compare, so 5 comes before 2; any other type throws ClassCastException.
 */
package app.ui.adapters;

import java.util.Comparator;

import app.model.ParcelableItem;

    public final class DescendingComparator implements Comparator {
        public static final DescendingComparator INSTANCE = new DescendingComparator();

        @Override
        public final int compare(Object obj, Object obj2) {
            ParcelableItem first = (ParcelableItem) obj;
            ParcelableItem second = (ParcelableItem) obj2;
            return Integer.compare(second.launchCount, first.launchCount);
        }
}

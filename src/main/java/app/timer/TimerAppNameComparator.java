/*
 * Orders AppInfoItem entries by appName with String.compareTo, so the order is case-sensitive:
 * "Zeta" sorts before "alpha".
 */
package app.timer;

import app.model.AppInfoItem;

import java.util.Comparator;

public final class TimerAppNameComparator implements Comparator {

    public static final TimerAppNameComparator INSTANCE = new TimerAppNameComparator();

    @Override
    public final int compare(Object p1, Object p2) {
        AppInfoItem p1_ = (AppInfoItem) p1;
        AppInfoItem p2_ = (AppInfoItem) p2;
        return p1_.appName.compareTo(p2_.appName);
    }
}

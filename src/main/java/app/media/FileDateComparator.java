/*
 * Orders File objects oldest first by lastModified, where a missing file reads 0 and sorts first.
 * INSTANCE is one shared comparator with no state.
 */
package app.media;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator {
    public static final FileDateComparator INSTANCE = new FileDateComparator();
    @Override
    public final int compare(Object o1, Object o2) {
        return Long.compare(((File) o1).lastModified(), ((File) o2).lastModified());
    }
}

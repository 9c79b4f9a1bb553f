/*
 * Orders File objects by lastModified so a sort puts the oldest first. INSTANCE is the one shared
 * comparator, built in the static block.
 */
package app.media;

import java.io.File;
import java.util.Comparator;

public final class InstaFileAgeComparator implements Comparator {
    public static final InstaFileAgeComparator INSTANCE;

    @Override
    public final int compare(Object first, Object second) {
        File file = (File) first;
        File file2 = (File) second;
        return Long.compare(file.lastModified(), file2.lastModified());
    }

    static {
        INSTANCE = new InstaFileAgeComparator();
    }
}

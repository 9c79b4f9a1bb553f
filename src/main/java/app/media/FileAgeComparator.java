/*
 * Sorts File objects by lastModified, oldest first, through the shared INSTANCE. A missing file
 * reports 0 and sorts first.
 */
package app.media;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator implements Comparator {
    public static final FileAgeComparator INSTANCE;

    @Override
    public final int compare(Object first, Object second) {
        File file = (File) first;
        File file2 = (File) second;
        return Long.compare(file.lastModified(), file2.lastModified());
    }

    static {
        INSTANCE = new FileAgeComparator();
    }
}

/*
 * Orders files oldest first by last-modified time in milliseconds. Files that do not exist report
 * 0 and sort first, and the shared instance avoids creating new comparators.
 */
package app.ui.actions;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator<File> {
  public static final FileModifiedComparator INSTANCE = new FileModifiedComparator();

  @Override
  public final int compare(File o1, File o2) {
    return Long.compare(o1.lastModified(), o2.lastModified());
  }
}

package app.events;

import java.io.File;
import java.util.Comparator;

/**
 * When sorting, sort files in the reverse filename order
 */
public final class ReverseNameComparator implements Comparator<File> {
    @Override
    public final int compare(File file, File file2) {
        // Arguments are swapped so names sort in descending order, e.g. "event2" before "event1".
        return file2.getName().compareTo(file.getName());
    }
}

package app.events;

import java.io.File;
import java.util.Comparator;

/** When sorting, order event files by the first {@link EventStore#PREFIX_LENGTH} characters of each filename */
public final class SessionPrefixComparator implements Comparator<File> {
    @Override
    public final int compare(File file, File file2) {
        // 15 is "event" plus the ten-digit counter, e.g. "event0000000042"; any trailing "_" is
        // ignored.
        int i = EventStore.PREFIX_LENGTH;
        return file.getName().substring(0, i).compareTo(file2.getName().substring(0, i));
    }
}

package app.events;

import java.io.File;
import java.io.FilenameFilter;

/** A filename filter that accepts just the filenames of event files that do not end with an underscore */
public final class PendingEventFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        // Names ending in "_" are rejected, so those files are never pruned by persistEvent.
        return str.startsWith("event") && !str.endsWith("_");
    }
}

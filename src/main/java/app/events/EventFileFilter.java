package app.events;

import java.io.File;
import java.io.FilenameFilter;

/** A filename filter that accepts just the filenames of event files */
public final class EventFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        // Accepts every name starting with "event", including names ending in an underscore.
        return str.startsWith("event");
    }
}

/*
 * Writes encoded events to files and caps how many pending event files a session directory keeps.
 * persistEvent encodes the event to JSON and writes it to a file named from "event", a zero-padded
 * counter and an optional "_". It then sorts the directory's pending files by name prefix and
 * trims them down to a limit from the settings provider. getEventFiles and listSessionIds list the
 * file store's directories in descending name order. The static helpers read and write whole files
 * as UTF-8.
 */
package app.events;

import T3.k_2;

import V3.F_2;

import Y3.f_2;

import a4.e_2;
import a4.g_2;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final W3.a_2 ENCODER = new W3.a_2();
    public static final ReverseNameComparator reverseNameComparator = new ReverseNameComparator();
    public static final EventFileFilter eventFileFilter = new EventFileFilter();

    /**
     * In memory and starting at 0 per instance; getAndIncrement gives concurrent calls distinct
     * numbers.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public final f_2 fileStore;

    public final g_2 settingsProvider;

    public final k_2 sessionSubscriber;
    /**
     * Equals "event" (5 characters) plus the 10-digit counter; for example, "event" and
     * "0000000042" together make 15 characters.
     */
    public static final int PREFIX_LENGTH = 15;

    public EventStore(f_2 sessionFileStore, e_2 settingsController, k_2 sessionSubscriber) {
        this.fileStore = sessionFileStore;
        this.settingsProvider = settingsController;
        this.sessionSubscriber = sessionSubscriber;
    }

    public static void deleteFiles(List<File> list) {
        for (File file : list) {
            file.delete();
        }
    }

    public static String readFile(File file) throws IOException {
        byte[] bArr = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // try-with-resources closes the stream even when a read throws.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            while (true) {
                int read = fileInputStream.read(bArr);
                // read returns -1 at end of file, which ends the loop and decodes all buffered
                // bytes as UTF-8.
                if (read > 0) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray(), UTF8);
                }
            }
        }
    }

    public static void writeFile(File file, String str) throws IOException {
        // FileOutputStream truncates an existing file, so the content is replaced, not appended.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            outputStreamWriter.write(str);
        }
    }

    public final ArrayList getEventFiles() {
        ArrayList arrayList = new ArrayList();
        f_2 sessionFileStore = this.fileStore;
        arrayList.addAll(f_2.e(sessionFileStore.e.listFiles()));
        arrayList.addAll(f_2.e(sessionFileStore.f.listFiles()));
        // Files from the e and f directories are sorted together in reverse name order.
        Collections.sort(arrayList, reverseNameComparator);
        List e = f_2.e(sessionFileStore.d.listFiles());
        Collections.sort(e, reverseNameComparator);
        // The d directory's files are sorted on their own and appended, so they always come after
        // every e and f file.
        arrayList.addAll(e);
        return arrayList;
    }

    public final NavigableSet listSessionIds() {
        // The TreeSet drops duplicate names, and descendingSet is a reverse-ordered view of it.
        return new TreeSet(f_2.e(this.fileStore.c.list())).descendingSet();
    }

    public final void persistEvent(F_2.e_2.d_2 event, String str, boolean z) {
        int i = ((e_2) this.settingsProvider).b().a.a;
        ENCODER.getClass();
        String json = W3.a_2.a.X0(event);
        f_2 sessionFileStore = this.fileStore;
        // z adds a trailing "_". PendingEventFileFilter skips names ending in "_", so those files
        // are not counted toward the cap.
        File eventFile = sessionFileStore.b(str, F.b_2.d("event", String.format(Locale.US, "%010d", new Object[]{Integer.valueOf(this.eventCounter.getAndIncrement())}), z ? "_" : ""));
        try {
            writeFile(eventFile, json);
        } catch (IOException e) {
            // A failed write is only logged, and trimming still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        File sessionDir = new File(sessionFileStore.c, str);
        // Creates the directory so that listing it finds one.
        sessionDir.mkdirs();
        List list = f_2.e(sessionDir.listFiles(new PendingEventFileFilter()));
        // Ascending by the first 15 characters, so the lowest counter comes first. Every pending
        // name must be at least 15 characters long, or substring throws.
        Collections.sort(list, new SessionPrefixComparator());
        int size = list.size();
        // Delete the oldest pending event files until no more than the configured limit remain
        Iterator it = list.iterator();
        // Example: with a limit of 3 and 5 pending files, the first two in sorted order go to
        // f_2.d and size ends at 3.
        while (size > i && it.hasNext()) {
            f_2.d((File) it.next());
            size--;
        }
    }
}

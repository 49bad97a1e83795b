/*
 * Events from the import screen: StartImport and Dismissed carry no data and are shared single
 * instances, while FileSelected carries the Uri of the chosen file.
 */
package com.braterel.obvivan.ui.main.settings.imports;

import android.net.Uri;

public abstract class ImportEvent {

    public static final class StartImport extends ImportEvent {
        public static final StartImport instance = new StartImport();
    }

    public static final class FileSelected extends ImportEvent {
        public final Uri uri;

        public FileSelected(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Dismissed extends ImportEvent {
        public static final Dismissed instance = new Dismissed();
    }
}

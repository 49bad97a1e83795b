/*
 * Builds two groups of ClassId constants from StandardNames fields once, when the class loads.
 */
package crashlytics;

import names.StandardNames;

import collections.ListUtils;

import qualified.ClassId;
import qualified.FqName;

import java.util.LinkedHashSet;

public final class CrashKeys {

    public static final ClassId MAIN_KEY;

    /**
     * Made from six names in the listed order; the linked set keeps that order, and any equal
     * ClassIds would collapse into one entry.
     */
    public static final LinkedHashSet KNOWN_KEYS;

    static {
        Iterable iterable = (Iterable) ListUtils.asList(new FqName[]{StandardNames.KEY_A, StandardNames.KEY_H, StandardNames.KEY_I, StandardNames.KEY_C, StandardNames.KEY_D, StandardNames.KEY_F});
        LinkedHashSet destination = new LinkedHashSet();
        for (Object element : iterable) {
            destination.add(ClassId.fromFqName((FqName) element));
        }
        KNOWN_KEYS = destination;
        // Built separately from KNOWN_KEYS and not added to that set.
        ClassId mainKey = ClassId.fromFqName(StandardNames.KEY_G);
        MAIN_KEY = mainKey;
    }
}

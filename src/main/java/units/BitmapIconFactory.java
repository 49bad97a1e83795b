package units;

/**
 * TripImportMapper's imperial converter: miles to metres (x 1609). The mapper does the conversion
 * inline, so this has no members.
 */
public final class BitmapIconFactory {
}

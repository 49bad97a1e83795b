package units;

/**
 * TripImportMapper's rounding helper. The mapper rounds through units.ClockHelper and
 * AppHelpers.roundToTwoDecimals, so this has no members.
 */
public final class ViewUtils {
}

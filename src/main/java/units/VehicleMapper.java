package units;

/**
 * TripImportMapper's metric converter: kilometres to metres (x 1000). The mapper does the
 * conversion inline, so this has no members.
 */
public final class VehicleMapper {
}

package troubles

/**
 * What stops trips from being recorded: each flag is true when all is well (permissions granted,
 * location services on, no battery optimisation, notifications enabled); with it, the free
 * classifications used so far for the home card (-1: no card).
 */
data class TroubleReport(
    val permissions: Boolean,
    val locations: Boolean,
    val battery: Boolean,
    val notifications: Boolean,
    val usedFreeClassifications: Long = -1L,
)

package troubles

/**
 * What stops trips from being recorded: each flag is true when all is well (permissions granted,
 * location services on, no battery optimisation, notifications enabled).
 */
data class TroubleReport(
    val permissions: Boolean,
    val locations: Boolean,
    val battery: Boolean,
    val notifications: Boolean,
)

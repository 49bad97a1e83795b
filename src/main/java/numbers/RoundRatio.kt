package numbers

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A share between 0 and 1 rounded half-up to two decimals, as the report's progress bars take it:
 * 2 / 3 gives 0.67.
 */
fun roundRatio(ratio: Double): Double = BigDecimal.valueOf(ratio).setScale(2, RoundingMode.HALF_UP).toDouble()

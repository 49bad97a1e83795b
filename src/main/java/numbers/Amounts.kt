package numbers

import kotlin.math.roundToLong

/**
 * A money value in cents, rounded to the nearest cent.
 */
fun Double.toAmount(): Long = roundToLong()

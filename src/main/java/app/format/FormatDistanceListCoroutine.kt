package app.format

import kotlinx.coroutines.CoroutineScope

/**
 * The block GenerateRawReportData runs on the IO dispatcher: the total of the distances, formatted
 * by FormatDistance.formatList.
 */
class FormatDistanceListCoroutine(
    private val values: List<Int>,
    private val withUnit: Boolean,
    private val formatter: FormatDistance
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = formatter.formatList(values, withUnit)
}

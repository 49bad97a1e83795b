package settings

import app.base.DeleteTripCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * Marks the start-up as done once the splash has chosen the first screen: MainActivity lets the
 * first frame through when [DeleteTripCoroutine.hasChanged] is true.
 */
class SettingsChangeBlock(
    private val viewModel: DeleteTripCoroutine,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.hasChanged = true
    }
}

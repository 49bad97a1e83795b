package intro

import com.braterel.obvivan.ui.intro.page_three.IntroPageThreeViewModel
import com.braterel.obvivan.ui.intro.page_three.finishStepBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Page three's step check: activity recognition first, then location (with background location on
 * Android Q and up). The first missing one shows its step; with both granted the permission state
 * is persisted and shouldNotifyOnStart moves the intro on.
 */
class PermissionCoroutine(
    private val viewModel: IntroPageThreeViewModel,
    private val activityStep: () -> Unit,
    private val locationStep: () -> Unit,
    private val shouldNotifyOnStart: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            !viewModel.permissionHelper.isGranted() -> activityStep()
            !viewModel.permissionState.isGranted() -> locationStep()
            else -> {
                withContext(Dispatchers.IO) { viewModel.permissionRepo.persistPermissionState() }
                // The permissions are the end of onboarding: the start does not send the user
                // through it again.
                viewModel.finishStepBlock().invoke(scope)
                shouldNotifyOnStart()
            }
        }
    }
}

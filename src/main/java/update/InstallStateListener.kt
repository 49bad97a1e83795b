package update

import com.braterel.obvivan.ui.in_app_update.InAppUpdateViewModel
import com.braterel.obvivan.ui.in_app_update.UpdateState
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * Passes each install state of an update in progress to the view model as [UpdateState.Progress],
 * carrying the install status.
 */
class InstallStateListener(private val viewModel: InAppUpdateViewModel) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        viewModel.state.send(UpdateState.Progress(state.installStatus()))
    }
}

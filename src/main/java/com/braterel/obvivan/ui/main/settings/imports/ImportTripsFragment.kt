/*
 * Shows the trip import screen and passes user actions to ImportTripsViewModel. The view model's
 * five LiveData states feed updateUI, which sets the animation, title, subtitle, main button and
 * contact button. Its event channel and the file picker result both end in handleEvent. A picked
 * file becomes Event.FileSelected, which starts the import in the view model's scope. On each tap,
 * the main button reads the saved import state to choose between picking a file and leaving the
 * screen.
 */
package com.braterel.obvivan.ui.main.settings.imports

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BindingBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.ImportTripsBinding
import extensions.onClick
import javax.inject.Inject
import log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import livedata.observeNotNull as observeAll
import livedata.observeEvent as observeWith
import app.settings.AppSettings as Preferences
import app.trips.imports.importFile

@AndroidEntryPoint
class ImportTripsFragment : Hilt_ImportTripsFragment<ImportTripsBinding>() {

    private val viewModel: ImportTripsViewModel by viewModels()

    @Inject
    lateinit var preferences: Preferences

    /**
     * Stays null until onViewCreated registers it, so every launch goes through a safe call and
     * does nothing before that point.
     */
    private var filePicker: ActivityResultLauncher<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ImportTripsBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens in onViewCreated, before the fragment is started, as the Activity
        // Result API requires; a cancelled pick returns a null Uri, which is ignored.
        filePicker = registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            if (uri != null) {
                handleEvent(Event.FileSelected(uri))
            }
        }

        binding?.also { setupOnClick(it) }
        observeAll(viewModel.uiStates, ::updateUI)
        observeWith(viewModel.eventChannel, ::handleEvent)
    }

    private fun setupOnClick(binding: ImportTripsBinding) {
        binding.btnMain.onClick {
            // States 0 (idle) and 2 (error) open the picker for text files and 1 (done) leaves the
            // screen; state 3 matches no branch, so a tap does nothing while an import runs.
            when (viewModel.getImportState()) {
                0, 2 -> filePicker?.launch("text/*")
                1 -> findNavController().navigateUp()
            }
        }

        binding.btnContact.onClick {
            val email = AppConstants.SUPPORT_EMAIL
            val subject = getString(R.string.text_imports_import_error)
            val background = getString(R.string.text_imports_import_error_subtitle)

            // Uri.encode escapes spaces and reserved characters so the subject and body stay
            // inside their query parameters; ACTION_SENDTO with a mailto URI is meant for email
            // apps.
            val uri = Uri.parse(
                "mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(background)}"
            )
            try {
                startActivity(Intent(Intent.ACTION_SENDTO, uri))
            } catch (e: ActivityNotFoundException) {
                // No app on the device handles email, so nothing is opened.
                AppLogger.error(e)
            }
        }

        binding.btnBack.onClick {
            findNavController().navigateUp()
        }
    }

    private fun updateUI(state: ViewState) {
        withBinding {
            when (state) {
                is ViewState.AnimationState -> {
                    state.res?.also { importSuccessfulAnimation.setAnimation(it) }
                    state.drawable?.also { importSuccessfulAnimation.setImageResource(it) }
                    // The image is hidden when neither an animation resource nor a drawable is
                    // set.
                    importSuccessfulAnimation.isVisible = state.res != null || state.drawable != null
                }
                is ViewState.ButtonState -> {
                    btnMain.isVisible = true
                    btnMain.isEnabled = state.enabled
                    btnMain.text = state.text
                }
                is ViewState.Title -> mainTitle.text = state.text
                is ViewState.Subtitle -> mainSubtitle.text = state.text
                is ViewState.ContactVisibility -> btnContact.isGone = !state.value
            }
        }
    }

    private fun handleEvent(event: Event?) {
        when (event) {
            is Event.StartImport -> filePicker?.launch("text/*")
            is Event.Dismissed -> findNavController().navigateUp()
            is Event.FileSelected -> {
                // Runs in the view model's scope; importFile reads the file off the main
                // thread.
                viewModel.launch {
                    viewModel.importFile(
                        event.uri
                    )
                }
            }
            // The parameter is nullable; a null event is ignored.
            null -> {}
        }
    }

}

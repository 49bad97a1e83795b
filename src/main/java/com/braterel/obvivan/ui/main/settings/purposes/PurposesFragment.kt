/*
 * Shows the purposes list screen and turns taps on it into navigation. onCreateView inflates the
 * layout and checks that each required view is present before it builds the binding. The adapter's
 * click callbacks write events into the view model's events LiveData, and an observer of that
 * LiveData passes them to actionOnEvent, which navigates. The purposes LiveData feeds the same
 * adapter through submitList. The scroll position changes the status bar colour or the overlay's
 * elevation.
 */
package com.braterel.obvivan.ui.main.settings.purposes

import adapters.ItemTouchHelperCallback
import app.purposes.PurposesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.braterel.core.lifecycle.BaseEvent
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Purpose
import com.braterel.obvivan.ui.base.BindingBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.PurposesBinding
import extensions.observe as observeLiveData
import javax.inject.Inject
import utils.dpToPx
import app.base.AppHelpers.resolveThemeColor as getThemeColor
import app.base.AppHelpers.isDarkMode as isNightMode
import extensions.onClick as setClickListener

@AndroidEntryPoint
class PurposesFragment : Hilt_PurposesFragment<PurposesBinding>() {

    @Inject
    lateinit var purposesAdapter: PurposesAdapter

    private val viewModel: PurposesViewModel by viewModels()

    override fun getScrollViewId(): Int = R.id.list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating with a null parent means the root's XML layout params are ignored; the cast to
        // ConstraintLayout below throws if the layout root is another type.
        val root = inflater.inflate(R.layout.fragment_purposes, null, false)
        // missingId is advanced before each lookup, so the exception names the first view that was
        // not found, in the order btnBack, list, progressOverlay, empty.
        var missingId = R.id.btnBack
        val btnBack: AppCompatImageView? = root.findViewById(R.id.btnBack)
        if (btnBack != null) {
            missingId = R.id.list
            val list: RecyclerView? = root.findViewById(R.id.list)
            if (list != null) {
                missingId = R.id.progressOverlay
                val progress: FrameLayout? = root.findViewById(R.id.progressOverlay)
                if (progress != null) {
                    missingId = R.id.empty
                    // The empty view is only checked for presence; it is not handed to the
                    // binding.
                    if (root.findViewById<MaterialTextView?>(R.id.empty) != null) {
                        binding = PurposesBinding(root as ConstraintLayout, btnBack, list, progress)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If binding is null, no callbacks, adapter or touch helper are set up.
        binding?.run {
            purposesAdapter.run {
                // Clicks go through the view model's events instead of navigating directly;
                // actionOnEvent does the navigation once the observer receives the event.
                onPurposeClick = { purpose ->
                    viewModel.events.value = PurposeEvent.PurposeSelected(purpose)
                }

                onClassificationClick = { classification ->
                    viewModel.events.value = PurposeEvent.ClassificationSelected(classification)
                }

                // updatePurposes casts list.adapter back to PurposesAdapter, so giving the list a
                // different adapter would make that cast fail.
                list.adapter = this

                // Pops the back stack of the manager that holds this fragment's parent; it does
                // nothing when there is no parent.
                btnBack.setClickListener {
                    parentFragment?.parentFragmentManager?.popBackStack()
                }

                ItemTouchHelper(
                    ItemTouchHelperCallback(
                        this@PurposesFragment,
                        requireContext()
                    )
                ).attachToRecyclerView(list)
            }
        }

        // The events observer is registered before the list observer, so click events are handled
        // from the moment the list can first show items.
        observeLiveData(viewModel.events, ::actionOnEvent)

        // список
        observeLiveData(viewModel.purposes, ::updatePurposes)

        // This runs on every onViewCreated, so returning to the screen logs it again.
        logScreenView("purposes_list")
    }

    /**
     * In night mode the top state is shown by colour, on both the status bar and the overlay;
     * otherwise it is shown by elevation: 0 at the top and 4dp once scrolled.
     */
    override fun onScrolledToTopChanged(isOnTop: Boolean) {
        ui {
            if (isNightMode(requireContext())) {
                // theme colour attributes for the top and the scrolled state
                val attr = if (isOnTop) 2130968644 else 2130968646
                val color = getThemeColor(requireContext(), attr)
                applyStatusBarColor(color)
                progressOverlay.setBackgroundColor(color)
            } else {
                progressOverlay.elevation = if (isOnTop) 0f else dpToPx(4).toFloat()
            }
        }
    }

    /**
     * Both branches use the same action, and only the key set differs between them.
     */
    private fun actionOnEvent(event: BaseEvent) {
        when (event) {
            is PurposeEvent.PurposeSelected -> {
                // Sends the purpose's name together with its classification.
                findNavController().navigate(
                    R.id.action_selectPurpose,
                    Bundle().also {
                        it.putString("purpose_name", event.purpose.name)
                        it.putSerializable("purpose_classification", event.purpose.classification)
                    }
                )
            }

            is PurposeEvent.ClassificationSelected -> {
                // Sends no purpose_name key, so the destination only gets the classification.
                findNavController().navigate(
                    R.id.action_selectPurpose,
                    Bundle().also {
                        it.putSerializable("purpose_classification", event.classification)
                    }
                )
            }

            else -> { /* ignore */ }
        }
    }

    private fun updatePurposes(purposes: List<Purpose>) {
        ui {
            (list.adapter as PurposesAdapter).submitList(purposes)
        }
    }
}

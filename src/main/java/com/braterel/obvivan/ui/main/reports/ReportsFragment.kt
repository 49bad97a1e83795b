/*
 * Runs the reports screen. It renders ReportsViewModel state into the binding and turns its
 * one-shot events into navigation, a share chooser, a date range picker or a snackbar. The reports
 * view model is stored on the nav_reports back stack entry, so other destinations can reach the
 * same instance while that entry stays on the back stack. The main and home view models are
 * activity scoped. Both collections and the click wiring are set up in onViewCreated, once the
 * binding exists.
 */
package com.braterel.obvivan.ui.main.reports

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.RangeDateSelector as C_2
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.main.MainViewModel
import com.braterel.obvivan.ui.main.home.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ReportsBinding
import extensions.collectEventWhileResumed
import extensions.collectWhileResumed
import app.base.AppHelpers as AppUtils
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import com.braterel.obvivan.ui.main.reports.ReportsEvent as Event
import com.braterel.obvivan.ui.main.reports.ReportsState as ViewState

@AndroidEntryPoint
class ReportsFragment : Hilt_ReportsFragment<ReportsBinding>() {

    override fun getScrollViewId(): Int = R.id.nestedScroll

    // Back stack entry whose store and factory back the reports view model
    private val backStackEntry by lazy {
        // getBackStackEntry throws if nav_reports is not on the back stack. Because this is lazy,
        // the lookup runs only when the reports view model is first used, which happens in
        // onViewCreated.
        findNavController().getBackStackEntry(R.id.nav_reports)
    }

    private val reportsViewModel: ReportsViewModel by createViewModelLazy(
        ReportsViewModel::class,
        { backStackEntry.viewModelStore },
        // The fragment's hilt factory with the entry's extras: the entry's SavedStateHandle
        { backStackEntry.defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory }
    )

    /**
     * Uses the activity's store and factory, so this is the instance shared with other fragments
     * of the same activity.
     */
    private val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    private val homeViewModel: HomeViewModel by createViewModelLazy(
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ReportsBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted state is passed to updateUI, which hands it to a fresh
        // ReportsStateRenderer.
        collectWhileResumed(reportsViewModel.sources, ::updateUI)

        collectEventWhileResumed(reportsViewModel.events, ::handleEvent)

        // If binding is null at this point, the click handlers are not attached.
        binding?.let(ReportsClicks(reportsViewModel))
    }

    private fun updateUI(state: ViewState) {
        withBinding(ReportsStateRenderer(state))
    }

    /**
     * A null event, or any type not listed below, falls through to else and is ignored.
     */
    private fun handleEvent(event: Event?) {
        when (event) {
            is Event.DateRangeSelected -> showDateRangeDialog(event)
            is Event.ExportRequested -> {
                findNavController().navigate(R.id.reportExportFragment, null, null)
            }
            is Event.ClassificationFilterOpened -> {
                findNavController().navigate(R.id.reportClassFilterFragment, null, null)
            }
            is Event.ClassificationFilterCleared -> {
                findNavController().navigate(R.id.reportFilterFragment, null, null)
            }
            is Event.ShareRequested -> {
                findNavController().navigate(R.id.reportShareFragment, null, null)
            }
            is Event.RefreshRequested -> mainViewModel.openPaywall("report")
            is Event.FileImported -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                // ContentResolver.getType can return null for an unknown uri, and in that case the
                // intent keeps no MIME type.
                shareIntent.type = requireContext().contentResolver.getType(event.uri)
                shareIntent.putExtra(Intent.EXTRA_STREAM, event.uri)
                // Wrapping the send intent in a chooser makes the user pick a target app each
                // time, with send_report as the title.
                this@ReportsFragment.startActivity(
                    Intent.createChooser(shareIntent, requireContext().getString(R.string.send_report))
                )
            }
            is Event.ActionRequested -> {
                // Snackbar needs a view to attach to, so nothing is shown when the binding is
                // gone.
                binding?.root?.let { view ->
                    Snackbar.make(view, R.string.no_data_to_export, Snackbar.LENGTH_LONG)
                        .setAction("Open", NoTripsSnackbarAction(reportsViewModel))
                        .show()
                }
            }
            else -> Unit
        }
    }

    private fun showDateRangeDialog(event: Event.DateRangeSelected) {
        // A range selector with the event's range preset, so the dialog opens on the currently
        // chosen period.
        val dateRangePicker = MaterialDatePicker.Builder.customDatePicker(C_2())
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .setTitleText(R.string.select_date_range)
            .setSelection(event.dateRange)
            .setTheme(R.style.ThemeOverlay_MaterialCalendar_Fullscreen)
            .build()
        // The confirmed range is returned to the view model through CustomPeriodSelected.
        // Dismissing or cancelling the dialog sends nothing.
        dateRangePicker.addOnPositiveButtonClickListener(CustomPeriodSelected(reportsViewModel))
        // Shown on childFragmentManager so the dialog's lifetime is tied to this fragment.
        dateRangePicker.show(childFragmentManager, "Event.SelectCustomPeriod")
    }

    override fun onScrolledToTopChanged(scrolledToTop: Boolean) {
        // In dark mode the top bar is tinted by switching between two theme colour attributes, and
        // the same colour goes to the status bar. In light mode it is separated by elevation
        // instead: 0 at the top and 4dp once scrolled.
        if (AppUtils.isDarkMode(requireContext())) {
            val chromeColor = AppUtils.resolveThemeColor(
                requireContext(),
                if (scrolledToTop) R.attr.appBarColorAtTop else R.attr.appBarColorScrolled
            )
            applyStatusBarColor(chromeColor)
            binding?.layout6?.setBackgroundColor(chromeColor)
        } else {
            binding?.layout6?.elevation = if (scrolledToTop) 0f else AppUtils.dpToPx(4).toFloat()
        }
    }
}

/*
 * Routes one single-argument callback to one of thirteen numbered behaviours or a fallback, chosen
 * by the caseId fixed at construction. invoke casts both the argument and target to whatever the
 * chosen case expects. A caller must therefore pair each caseId with a matching target and
 * argument, or the cast throws ClassCastException. Most cases drive a screen's view model, dialog
 * or fragment and return Unit. Case 1 returns a Boolean, case 2 a text slice, and the fallback a
 * package fragment or null.
 */
package app.callbacks

import android.net.Uri
import android.view.View
import app.analytics.NoOpPropertiesLambda
import app.menu.actions.SelectThisWeekFilterAction
import app.settings.theme.SetThemeCoroutine
import descriptors.ClassDescriptor
import descriptors.Descriptor
import fragments.PackageFragmentFactory
import mapping.JavaTypeMapper
import mapping.PackageLoader
import names.FqName
import navigation.NavigationUtils
import ranges.TextRange
import resolve.DescriptorUtils
import text.TextFunctions
import kotlin.jvm.internal.Lambda

/**
 * One Function1 shared by several callbacks: [caseId] selects the behaviour and
 * [target] is the object that behaviour works on.
 */
class MultiCaseLambda(
    @JvmField val caseId: Int,
    @JvmField val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Any caseId outside 0 to 12, including negatives, reaches the else branch.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            // The throwable is only cast and never inspected, so any failure cancels the target
            // call the same way.
            p1 as kotlin.Throwable
            (target as CancellableCall).cancel()
            Unit
        }
        1 -> {
            p1 as Descriptor
            var result: Boolean

            // The result stays false unless the descriptor's kind is DECLARATION. In that case its
            // owner must be a ClassDescriptor, and the answer is whether that class's unsafe fully
            // qualified name is a key of JavaTypeMapper.mappedTypes.
            result = false
            if (p1.kind == Descriptor.Kind.DECLARATION) {
                val classDescriptor = (p1.owner as ClassDescriptor)
                val prefix = JavaTypeMapper.prefix
                val fqName = DescriptorUtils.fqNameUnsafe(classDescriptor)
                result = JavaTypeMapper.mappedTypes.containsKey(fqName)
            }
            result
        }
        2 -> {
            p1 as TextRange
            // Returns the part of the target character sequence that the given range covers.
            TextFunctions.sliceOf(target as kotlin.CharSequence, p1)
        }
        3 -> {
            // The same binding is both the receiver of runAndDismiss and the owner passed to the
            // this-week filter action.
            com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding.runAndDismiss(target as com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding, SelectThisWeekFilterAction(target as com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding))
            Unit
        }
        4 -> {
            run {
                val viewModel = (target as com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsBottomDialog).odometerViewModel.value
                val vm = viewModel as com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsViewModel
                // With no reading the block returns early, so no event is sent at all.
                val readingLong = vm.reading?.toLong() ?: return@run
                val originalValue = vm.savedStateHandle.get<kotlin.Long>("odometer_original_reading")
                // A missing saved original reading marks a new entry. Otherwise the event is an
                // edit that carries the saved original year, or the current year when none was
                // stored.
                val isNewReading = originalValue == null
                if (isNewReading) {
                    vm.events.value.setValue(com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.OdometerReadingEvent.ReadingSelected(com.braterel.obvivan.data.entities.OdometerValue(vm.year, readingLong)))
                } else if (isNewReading == false) {
                    vm.events.value.setValue(com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.OdometerReadingEvent.ReadingEdited(com.braterel.obvivan.data.entities.OdometerValue(vm.year, readingLong), vm.savedStateHandle.get<kotlin.Int>("odometer_original_year") ?: vm.year))
                }
            }
            Unit
        }
        5 -> {
            run {
                (p1 as com.braterel.obvivan.data.entities.Vehicle)
                val vm = (target as com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleBottomDialog).tripDetailsViewModel.value
                val viewModel = vm as com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel
                // With no trip in the view model, the assignment is skipped and the event is built
                // with a null nickname.
                viewModel.trip?.vehicle = p1
                viewModel.eventsLiveData.value.setValue(com.braterel.obvivan.ui.main.home.trip_details.TripDetailsEvent2.ShowMapUrl(viewModel.trip?.vehicle?.nickname))
                // The trip is updated before the dialog is dismissed, and the argument vehicle is
                // what gets stored.
                viewModel.updateTrip()
                (target as com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleBottomDialog).dismiss()
            }
            Unit
        }
        6 -> {
            p1 as View
            (target as Function1<View, Any?>).invoke(p1)
            Unit
        }
        7 -> {
            (target as com.braterel.obvivan.ui.intro.page_three.IntroPageThreeFragment).viewModel.events.setValue(com.braterel.obvivan.ui.intro.page_three.PageThreeEvent.RetryEvent)
            Unit
        }
        8 -> {
            run {
                val vm = (target as com.braterel.obvivan.ui.main.reports.classification_filter.SelectReportClassificationFilterDialog).viewModelDelegate.value
                val viewModel = vm as com.braterel.obvivan.ui.main.reports.ReportsViewModel
                // The saved classification is cleared to null before prepareReport runs, and
                // navigating up comes last.
                viewModel.savedState["currentClassification"] = null
                viewModel.prepareReport()
                NavigationUtils.findNavController(target as com.braterel.obvivan.ui.main.reports.classification_filter.SelectReportClassificationFilterDialog).navigateUp()
            }
            Unit
        }
        9 -> {
            (target as com.braterel.obvivan.ui.main.settings.currencies.CurrencyListFragment).viewModel.state.value.postValue(com.braterel.obvivan.ui.main.settings.currencies.CurrencyListState.Idle)
            Unit
        }
        10 -> {
            run {
                val viewModel = (target as com.braterel.obvivan.ui.main.settings.imports.ImportTripsFragment).viewModel.value
                val v = viewModel as com.braterel.obvivan.ui.main.settings.imports.ImportTripsViewModel
                // The file comes from saved state under importFile, not from the argument.
                v.eventChannel.value.setValue(com.braterel.obvivan.ui.main.settings.imports.ImportEvent.FileSelected(v.savedState.get<Uri>("importFile")))
            }
            Unit
        }
        11 -> {
            p1 as com.braterel.obvivan.data.entities.Classification
            (target as com.braterel.obvivan.ui.main.settings.purposes.PurposesFragment).viewModelDelegate.value.let { it as com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel }.let { viewModel ->
                viewModel.events.value.setValue(com.braterel.obvivan.ui.main.settings.purposes.PurposeEvent.ClassificationSelected(p1 as com.braterel.obvivan.data.entities.Classification))
                // The analytics event is logged after the selection event, with
                // NoOpPropertiesLambda as its properties argument.
                viewModel.analyticsCore.logEvent("purposes_list_add_clicked", NoOpPropertiesLambda)
            }
            Unit
        }
        12 -> {
            (target as com.braterel.obvivan.ui.main.settings.theme.SelectThemeDialog).viewModel.value.let { it as com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel }.let { viewModel ->
                viewModel.launch(SetThemeCoroutine(viewModel, 0, null))
            }
            Unit
        }
        else -> {
            run {
                val fqName = p1 as FqName
                val vm = target as PackageLoader
                // A fragment is created only when the class finder yields a stream. It is
                // initialized with the loader's components before being returned, so the result is
                // either an initialized fragment or null.
                val inputStream = vm.classFinder.openStream(fqName)
                val pkgFragment = if (inputStream != null) PackageFragmentFactory.create(fqName, vm.storageManager, vm.moduleDescriptor, inputStream) else null
                pkgFragment?.initialize(vm.components)
                pkgFragment
            }
        }
    }
}

package com.braterel.obvivan.ui.main.home.trip_details

import com.braterel.obvivan.data.entities.Classification
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/*
 * The trip details coroutines in the form the Java handlers start them:
 * `viewModel.launch(new SetClassificationCoroutine(viewModel, classification, null))`. Each runs
 * its suspend function of the same name in the coroutine launch gives it (the last constructor
 * argument, the compiled lambda's completion, is always null there).
 */

/** SetClassificationCoroutine.kt's setClassification (the classification selector's rows). */
class SetClassificationCoroutine(
    private val viewModel: TripDetailsViewModel,
    private val classification: Classification,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { setClassification(viewModel, classification) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** VehicleClickedCoroutine.kt's vehicleClicked (the vehicle row). */
class VehicleClickedCoroutine(
    private val viewModel: TripDetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { vehicleClicked(viewModel) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** SaveButtonClickedCoroutine.kt's saveButtonClicked (the save button). */
class SaveButtonClickedCoroutine(
    private val viewModel: TripDetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { saveButtonClicked(viewModel) }.startCoroutineUninterceptedOrReturn(continuation)
}

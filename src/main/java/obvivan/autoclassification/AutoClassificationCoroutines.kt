package obvivan.autoclassification

import com.braterel.obvivan.data.entities.AutoClassification
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/*
 * The auto-classification coroutines in the form the Java listeners start them:
 * `viewModel.launch(new WorkHourSwitchedCoroutine(viewModel, classification, null))`. Each runs
 * its suspend function of the same name in the coroutine launch gives it (the last constructor
 * argument, the compiled lambda's completion, is always null there).
 */

/** WorkHourSwitchedCoroutine.kt's workHourSwitchedCoroutine (a day's switch). */
class WorkHourSwitchedCoroutine(
    private val viewModel: AutoClassificationViewModel,
    private val classification: AutoClassification,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { viewModel.workHourSwitchedCoroutine(classification) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** SimplifyComplexScheduleCoroutine.kt's simplifyComplexScheduleCoroutine (simple to day-by-day). */
class SimplifyComplexScheduleCoroutine(
    private val viewModel: AutoClassificationViewModel,
    private val classification: AutoClassification,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { viewModel.simplifyComplexScheduleCoroutine(classification) }.startCoroutineUninterceptedOrReturn(continuation)
}

/*
 * Coroutine body that leaves the Personal choice. It sends a page-selection event chosen by the
 * activity-transition permission, waits 200 ms, then resets the stored classification to
 * Unclassified. Finally it reruns the view model's four update methods so their LiveData match the
 * reset value.
 */
package com.braterel.obvivan.ui.intro.page_one

import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PersonalSwipeContinuation(
  private val model: IntroPageOneViewModel
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
  /** The form SwipeCallback builds it in, for IntroPageOneViewModel.launch; the continuation is not used. */
  constructor(model: IntroPageOneViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(model)

  /** Runs invokeSuspend as the coroutine that launch starts. */
  override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
    ::invokeSuspend.startCoroutineUninterceptedOrReturn(completion)

  suspend fun invokeSuspend() {
    val action = if (model.userSettings.isGranted()) {
      PageOneAction.SelectPage(R.id.introPageOnePermissions)
    } else {
      PageOneAction.SelectPage(R.id.intro_main)
    }

    // The event goes out before the reset, so observers see the page change while the old state is
    // still shown.
    model.buttonStateLiveData.value = action
    delay(200)
    // The updates below read this key, so it must be written first.
    model.savedStateHandle.set("introClassification", Classification.Unclassified)

    model.updateHeader()
    model.updateItems()
    model.updateFooter()
    model.updateHint()
  }
}

package com.braterel.obvivan.ui.intro.page_one

import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import kotlinx.coroutines.delay

class PersonalSwipeContinuation(
  private val model: IntroPageOneViewModel
) {
  suspend fun invokeSuspend() {
    // Without the permission the user is asked for it next; with it the intro is done.
    val action = if (!model.userSettings.isGranted()) {
      PageOneAction.SelectPage(R.id.introPageOnePermissions)
    } else {
      PageOneAction.SelectPage(R.id.intro_main)
    }

    model.buttonStateLiveData.value = action
    // The page action goes out first, and the classification resets to Unclassified 200 ms later.
    delay(200)
    model.savedStateHandle.set("introClassification", Classification.Unclassified)

    // All four states are refreshed from the reset value, in the same order as init.
    model.updateHeader()
    model.updateItems()
    model.updateFooter()
    model.updateHint()
  }
}

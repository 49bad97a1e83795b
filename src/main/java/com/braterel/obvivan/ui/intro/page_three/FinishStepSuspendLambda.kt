package com.braterel.obvivan.ui.intro.page_three

import kotlinx.coroutines.CoroutineScope

// Coroutine body launched by IntroPageThreeViewModel.finishStep: emits the finish event, then completes the intro
internal fun IntroPageThreeViewModel.finishStepBlock(): suspend CoroutineScope.() -> Unit = {
    eventChannel.send(Event.FinishEvent)
    introRepository.finishIntro()
}

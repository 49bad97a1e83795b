package com.braterel.obvivan.ui.intro.purpose_screen

/**
 * One-off actions of the purpose picker (the Kotlin form of IntroPurposeAction).
 */
sealed class Event {
    /** Scrolls to the last row (the Other input once Other is checked). */
    object BackAction : Event()

    object ContinueAction : Event()
}

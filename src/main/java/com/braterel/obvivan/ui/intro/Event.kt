package com.braterel.obvivan.ui.intro

/**
 * One-off events from the intro screen (the Kotlin form of IntroEvent): finishing, opening a url,
 * or a step change whose byUser says whether the user caused it.
 */
sealed class Event {
    object Finished : Event()

    data class OpenUrl(val url: String) : Event()

    data class StepChanged(val step: Int, val byUser: Boolean) : Event()
}

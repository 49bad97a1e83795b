package com.braterel.obvivan.ui.intro.page_three

/**
 * One-off events from page three to its view (the Kotlin form of PageThreeEvent).
 */
sealed class Event {
    /** Has no shared instance, unlike the others. */
    class EmptyEvent : Event()

    object NextEvent : Event()

    object BackEvent : Event()

    object SkipEvent : Event()

    object RetryEvent : Event()

    object DismissEvent : Event()

    object FinishEvent : Event()

    /** Sent when the prompt no longer shows: only the title is shown, with a way to settings. */
    data class ShowTitleEvent(val title: CharSequence, val permission: String) : Event()

    /** A rationale: its confirm button asks for the permission again. */
    data class ShowMessageEvent(val message: CharSequence, val permission: String) : Event()
}

package com.braterel.obvivan.ui.intro.page_two

/**
 * Events of permission page two (the Kotlin form of PageTwoEvent). The two dialogs carry the
 * permission they are about, so Allow can ask for it again.
 */
sealed class Event {
    object LoadingEvent : Event()

    data class ShowTitleEvent(val title: CharSequence, val permission: String) : Event()

    data class ShowMessageEvent(val message: CharSequence, val permission: String) : Event()

    object NextEvent : Event()

    object StartEvent : Event()

    object SkipEvent : Event()
}

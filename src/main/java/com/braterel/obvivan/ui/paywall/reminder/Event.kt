package com.braterel.obvivan.ui.paywall.reminder

/** What the day reminder screen does next. */
sealed class Event {
    /** The reminder is set or skipped: leave for the next paywall. */
    object Dismiss : Event()

    /** Ask for the notification permission (API 33 and up) before the reminder is set. */
    object RequestPermission : Event()
}

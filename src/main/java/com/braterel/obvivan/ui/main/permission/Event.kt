package com.braterel.obvivan.ui.main.permission

/**
 * Actions the fix-permission screen emits (the Kotlin form of FixPermissionAction). Payload-free
 * actions are shared objects.
 */
sealed class Event {
    object ActivityTransitionAction : Event()

    object BackAction : Event()

    object ContinueAction : Event()

    object LocationAction : Event()

    object OpenSettingsAction : Event()

    data class OpenUrlAction(val url: String) : Event()

    /** A message for a permission the system no longer asks for: only the title is shown. */
    data class ShowTitleAction(val title: CharSequence, val permission: String) : Event()

    /** A rationale: the message is shown and its confirm button asks for the permission again. */
    data class ShowTitledMessageAction(val message: CharSequence, val permission: String) : Event()
}

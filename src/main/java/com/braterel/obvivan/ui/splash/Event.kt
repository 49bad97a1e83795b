package com.braterel.obvivan.ui.splash

/**
 * Where the splash sends the user.
 */
sealed class Event {
    object NavigateToAction : Event()
    object NavigateToOnboarding : Event()
    object NavigateToSignIn : Event()
}

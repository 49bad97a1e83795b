package com.braterel.core.lifecycle

/**
 * Base of the one-off events a screen's view model sends to its fragment (navigation, messages,
 * dialogs), through base.EventLiveData.
 */
abstract class BaseEvent

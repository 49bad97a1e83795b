package events

/**
 * One-off events of a dialog's view model.
 */
sealed class Event {
    /** The dialog's work is done: close it. */
    object Close : Event()
}

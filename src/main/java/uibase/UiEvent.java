package uibase;

/**
 * Base of a screen's one-off events (navigation and actions sent through an EventLiveData).
 */
public abstract class UiEvent {
}

package ui;

/**
 * Base of the screens' one-off events (navigation, dialogs).
 */
public abstract class UiEvent extends com.braterel.core.lifecycle.BaseEvent {
}

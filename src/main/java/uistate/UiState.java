package uistate;

/**
 * Base of a screen's view states: each subtype carries what one region of the screen shows.
 */
public abstract class UiState {
}

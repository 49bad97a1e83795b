package ui;

/**
 * Base of the screens' view states: each subtype is one partial update a screen renders.
 */
public abstract class UiState {
}

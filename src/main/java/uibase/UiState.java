package uibase;

/**
 * Base of a screen's view states (the values its state LiveData carry).
 */
public abstract class UiState {
}

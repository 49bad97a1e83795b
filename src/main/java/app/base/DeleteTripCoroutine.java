package app.base;

import viewmodel.BaseViewModel;

/**
 * Adds only the hasChanged flag on top of BaseViewModel.
 */
public final class DeleteTripCoroutine extends BaseViewModel {
    public boolean hasChanged;
}

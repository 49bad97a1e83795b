/*
 * A BaseViewModel that adds only a hasChanged flag, which stays false until a caller sets it.
 */
package app.base;

import base.BaseViewModel;

public final class DeleteTripCoroutine extends BaseViewModel {
    public boolean hasChanged;
}

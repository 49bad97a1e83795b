/*
 * Reacts when the trip details bottom sheet settles into a new state. It stores the state in the
 * view model and refreshes the state there. When the sheet leaves the expanded state, it also
 * resets focus, scrolls back to the top and hides the keyboard.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import databinding.TripDetailsBinding;
import app.base.AppHelpers;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final TripDetailsFragment fragment;

    public BottomSheetStateCallback(TripDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Slide progress is ignored; only settled states trigger work.
     */
    @Override
    public final void onSlide(View view, float slideOffset) {}

    // Sheet states: 3 = expanded, 4 = collapsed, 6 = half expanded
    @Override
    public final void onStateChanged(View view, int newState) {
        TripDetailsFragment fragment = this.fragment;
        // When expanded, the sheet state is recorded and refreshed, and no focus or scroll reset
        // is done.
        if (newState == 3) {
            TripDetailsViewModel model = fragment.getViewModel();
            model.setSheetState(3);
            model.refreshSheetState();
            return;
        }
        // The other states, such as dragging, settling or hidden, are ignored entirely.
        if (newState != 4 && newState != 6) {
            return;
        }
        TripDetailsViewModel model = fragment.getViewModel();
        model.setSheetState(newState);
        // The new state is stored before onSheetLeftExpanded and the refresh run, so both see the
        // collapsed or half-expanded value.
        model.onSheetLeftExpanded();
        model.refreshSheetState();
        androidx.viewbinding.ViewBinding viewBinding = fragment.getBinding();
        // If the view is gone, the model is still updated and only the view work is skipped.
        if (viewBinding == null) {
            return;
        }
        TripDetailsBinding binding = (TripDetailsBinding) viewBinding;
        // Moving focus to the holder takes focus away from any input field, before the scroll view
        // returns to the top and the keyboard is hidden.
        binding.focusHolder.requestFocus();
        binding.scrollView.smoothScrollTo(0, 0);
        AppHelpers.hideKeyboard(fragment);
    }
}

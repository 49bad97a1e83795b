/*
 * Applies one TripDetailsState to the trip details views. The fragment creates a renderer around a
 * single state and invokes it with the TripDetailsBinding. An instanceof chain picks the state
 * type and updates only the matching views: texts, row contents, button visibility and enabled
 * flags, price fields, or the bottom sheet's state and draggable flag. Any type not listed changes
 * nothing.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import databinding.TripDetailsBinding;
import money.Money;
import saldo.utils.view.OneLineRow;
import saldo.utils.view.PriceEditText;
import saldo.utils.view.TwoLineRow;

public final class TripDetailsStateRenderer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final TripDetailsState state;
    public final TripDetailsFragment fragment;

    public TripDetailsStateRenderer(TripDetailsState state, TripDetailsFragment fragment) {
        super(1);
        this.state = state;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        TripDetailsBinding binding = (TripDetailsBinding) o;
        TripDetailsState tripState = this.state;
        // The title, subtitle and details states each set one text view directly.
        if (tripState instanceof TripDetailsState.Title) {
            binding.titleText.setText(((TripDetailsState.Title) tripState).text);
        } else if (tripState instanceof TripDetailsState.Subtitle) {
            binding.subtitleText.setText(((TripDetailsState.Subtitle) tripState).text);
        } else if (tripState instanceof TripDetailsState.Details) {
            binding.detailText.setText(((TripDetailsState.Details) tripState).text);
        } else if (tripState instanceof TripDetailsState.StartRow) {
            // The start and end rows are filled the same way: main text, secondary text and end
            // hint.
            TripDetailsState.StartRow startRow = (TripDetailsState.StartRow) tripState;
            TwoLineRow row = binding.startRow;
            row.setText(startRow.text);
            row.setSecondaryText(startRow.secondaryText);
            row.setEndHint(startRow.endHint);
        } else if (tripState instanceof TripDetailsState.EndRow) {
            TripDetailsState.EndRow endRow = (TripDetailsState.EndRow) tripState;
            TwoLineRow row2 = binding.endRow;
            row2.setText(endRow.text);
            row2.setSecondaryText(endRow.secondaryText);
            row2.setEndHint(endRow.endHint);
        } else if (tripState instanceof TripDetailsState.ClassifyButton) {
            // 0 and 8 are View.VISIBLE and View.GONE. The same mapping is used for every visible
            // flag below.
            binding.classifyTripButton.setVisibility(((TripDetailsState.ClassifyButton) tripState).visible ? 0 : 8);
        } else if (tripState instanceof TripDetailsState.ActionButton) {
            TripDetailsState.ActionButton actionButton = (TripDetailsState.ActionButton) tripState;
            MaterialButton button = binding.actionButton;
            button.setText(actionButton.text);
            // The text is set even when the button is hidden, so it is ready when the button is
            // shown again.
            button.setVisibility(actionButton.visible ? 0 : 8);
        } else if (tripState instanceof TripDetailsState.PrimaryRow) {
            OneLineRow primaryRow = binding.primaryRow;
            primaryRow.setText(((TripDetailsState.PrimaryRow) tripState).text);
        } else if (tripState instanceof TripDetailsState.SecondaryRow) {
            OneLineRow secondaryRow = binding.secondaryRow;
            secondaryRow.setText(((TripDetailsState.SecondaryRow) tripState).text);
        } else if (tripState instanceof TripDetailsState.ConditionalRow) {
            TripDetailsState.ConditionalRow conditionalRow = (TripDetailsState.ConditionalRow) tripState;
            OneLineRow row3 = binding.conditionalRow;
            row3.setText(conditionalRow.text);
            // The text is set before visibility, as with the action button, so the row keeps its
            // text while hidden.
            row3.setVisibility(conditionalRow.visible ? 0 : 8);
        } else if (tripState instanceof TripDetailsState.Cost) {
            // The cost and extra cost fields are filled through the PriceEditText companion
            // setter, which takes the view and a Money value.
            PriceEditText priceView = binding.costRow.getPriceView();
            Money price = ((TripDetailsState.Cost) tripState).value;
            PriceEditText.Companion.setPriceValue(priceView, price);
        } else if (tripState instanceof TripDetailsState.ExtraCost) {
            PriceEditText priceView2 = binding.extraCostRow.getPriceView();
            Money price2 = ((TripDetailsState.ExtraCost) tripState).value;
            PriceEditText.Companion.setPriceValue(priceView2, price2);
        } else if (tripState instanceof TripDetailsState.Description) {
            binding.descriptionView.setText(((TripDetailsState.Description) tripState).text);
        } else if (tripState instanceof TripDetailsState.SaveEnabled) {
            // Only the save button's enabled flag changes. Its text and visibility are left as
            // they are.
            binding.saveButton.setEnabled(((TripDetailsState.SaveEnabled) tripState).enabled);
        } else if (tripState instanceof TripDetailsState.SheetState) {
            // The fragment's sheet behavior can be null. Each of the two setters checks it on its
            // own, and the whole update is skipped if no behavior exists.
            BottomSheetBehavior<LinearLayout> behavior = this.fragment.bottomSheetBehavior;
            if (behavior != null) {
                // Setting the state here can make the sheet settle, which can then trigger the
                // fragment's bottom sheet state callback.
                behavior.setState(((TripDetailsState.SheetState) tripState).state);
            }
            BottomSheetBehavior behavior2 = this.fragment.bottomSheetBehavior;
            if (behavior2 != null) {
                behavior2.setDraggable(((TripDetailsState.SheetState) tripState).draggable);
            }
        }
        // Unit is returned for every state type, including ones that update nothing.
        return kotlin.Unit.INSTANCE;
    }
}

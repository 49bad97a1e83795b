/*
 * Click handler for the business option of the classification dialog: it takes the dialog's
 * TripDetailsViewModel, launches a SetClassificationCoroutine with Classification.Business, then
 * dismisses the dialog.
 */
package com.braterel.obvivan.ui.base.selector.select_classification;

import androidx.annotation.NonNull;

import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.ui.main.home.trip_details.SetClassificationCoroutine;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class BusinessClassificationClick extends Lambda implements Function1 {
    public final SelectClassificationBottomDialog dialog;

    public BusinessClassificationClick(SelectClassificationBottomDialog selectClassificationBottomDialog) {
        super(1);
        this.dialog = selectClassificationBottomDialog;
    }

    @Override
    public final Object invoke(@NonNull Object obj) {
        // The argument passed to invoke is ignored, so any click payload gives the same result.
        SelectClassificationBottomDialog selectClassificationBottomDialog = this.dialog;
        TripDetailsViewModel tripDetailsViewModel = (TripDetailsViewModel) selectClassificationBottomDialog.viewModel.getValue();
        Classification classification = Classification.Business;
        tripDetailsViewModel.launch(new SetClassificationCoroutine(tripDetailsViewModel, classification, null));
        selectClassificationBottomDialog.dismiss();
        // Function1 must return a value, so it returns Kotlin's Unit singleton.
        return Unit.INSTANCE;
    }
}

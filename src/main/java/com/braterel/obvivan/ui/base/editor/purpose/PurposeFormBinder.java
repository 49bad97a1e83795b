/*
 * One-argument function that applies a single PurposeFieldUpdate to an EditPurposeBinding. Notes
 * go to notesText, a title to titleInput, and an enabled flag to saveButton.
 */
package com.braterel.obvivan.ui.base.editor.purpose;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import databinding.EditPurposeBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurposeFormBinder extends Lambda implements Function1 {
    public final PurposeFieldUpdate state;

    public PurposeFormBinder(PurposeFieldUpdate paramPurposeFieldUpdate) {
        super(1);
        state = paramPurposeFieldUpdate;
    }

    @Override
    public final Object invoke(Object binding) {
        EditPurposeBinding ui = (EditPurposeBinding) binding;
        // Throws before any field is touched when the binding passed in is null.
        Intrinsics.checkNotNullParameter(ui, "$this$ui");
        PurposeFieldUpdate update;

        update = state;

        // A null update leaves the form untouched.
        if (update == null) {
            return Unit.INSTANCE;
        }
        if ((update instanceof PurposeFieldUpdate.NotesUpdate)) {
            ui.notesText.setText(((PurposeFieldUpdate.NotesUpdate) update).text);
            return Unit.INSTANCE;
        }
        if ((update instanceof PurposeFieldUpdate.TitleUpdate)) {
            final PurposeFieldUpdate.TitleUpdate titleUpdate = (PurposeFieldUpdate.TitleUpdate) update;
            final AppCompatEditText titleInput = ui.titleInput;
            // Replaces whatever the user had typed. For a title "Trip", the next line places the
            // cursor at index 4, after the last character.
            titleInput.setText(titleUpdate.text, TextView.BufferType.NORMAL);
            // Keep the cursor at the end of the restored title
            titleInput.setSelection(titleInput.getText().length());
            return Unit.INSTANCE;
        }
        if ((update instanceof PurposeFieldUpdate.EnabledUpdate)) {
            ui.saveButton.setEnabled(((PurposeFieldUpdate.EnabledUpdate) update).enabled);
            return Unit.INSTANCE;
        }
        // Any subclass not matched above is ignored, and every path returns Unit.
        return Unit.INSTANCE;
    }
}

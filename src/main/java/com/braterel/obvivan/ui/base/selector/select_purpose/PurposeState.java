/*
 * States for the purpose selector: Loaded carries a label and the purposes to show, and Error
 * carries a message.
 */
package com.braterel.obvivan.ui.base.selector.select_purpose;

import androidx.annotation.NonNull;

import ui.UiState;

import com.braterel.obvivan.data.entities.Purpose;

import java.util.List;

public abstract class PurposeState extends UiState {

    public final static class Loaded extends PurposeState {
        public final String label;
        public final List<Purpose> purposes;

        /**
         * The label is not null-checked, and the list is stored by reference, so later changes by
         * the caller show through.
         */
        public Loaded(String str, @NonNull List<Purpose> list) {
            super();
            this.label = str;
            this.purposes = list;
        }
    }

    public final static class Error extends PurposeState {
        public final String message;

        public Error(String str) {
            this.message = str;
        }
    }
}

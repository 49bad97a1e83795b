/*
 * Single-field updates for the purpose editor. Each subclass targets one form field and holds its
 * new value, and PurposeFormBinder applies one update at a time.
 */
package com.braterel.obvivan.ui.base.editor.purpose;

import ui.UiState;

public abstract class PurposeFieldUpdate extends UiState {
    public static final class TitleUpdate extends PurposeFieldUpdate {
        public final String text;

        public TitleUpdate(String paramString) {
            text = paramString;
        }
    }

    public static final class EnabledUpdate extends PurposeFieldUpdate {
        /**
         * Becomes the save button's enabled state in PurposeFormBinder.
         */
        public final boolean enabled;
        public EnabledUpdate(boolean paramBool) {
            enabled = paramBool;
        }
    }

    public static final class NotesUpdate extends PurposeFieldUpdate {
        public final String text;
        public NotesUpdate(String paramString) {
            text = paramString;
        }
    }
}

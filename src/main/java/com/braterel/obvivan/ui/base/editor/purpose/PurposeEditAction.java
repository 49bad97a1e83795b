/*
 * Events the purpose editor emits. Cancel and Delete are shared singletons with no data, while
 * Save carries the Purpose to store.
 */
package com.braterel.obvivan.ui.base.editor.purpose;

import com.braterel.obvivan.data.entities.Purpose;

import ui.UiEvent;

public abstract class PurposeEditAction extends UiEvent {
    public static final class Cancel extends PurposeEditAction {
        public static final Cancel INSTANCE = new Cancel();
    }
    public static final class Delete extends PurposeEditAction {
        public static final Delete INSTANCE = new Delete();
    }
    public static final class Save extends PurposeEditAction {
        /**
         * Held as passed; Save neither copies nor checks it.
         */
        public final Purpose purpose;
        public Save(Purpose paramPurpose) {
            purpose = paramPurpose;
        }
    }
}

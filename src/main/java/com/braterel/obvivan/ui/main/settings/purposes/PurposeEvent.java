package com.braterel.obvivan.ui.main.settings.purposes;

import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Purpose;

import uibase.UiEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Events from the purposes screen. Each holds the single Purpose or Classification the user
 * picked, and passes it to Intrinsics.checkNotNullParameter with its parameter name before storing it.
 */
public abstract class PurposeEvent extends com.braterel.core.lifecycle.BaseEvent {

    public static final class PurposeSelected extends PurposeEvent {
        public final Purpose purpose;

        public PurposeSelected(Purpose purpose) {
            Intrinsics.checkNotNullParameter(purpose, "purpose");
            this.purpose = purpose;
        }
    }

    public static final class ClassificationSelected extends PurposeEvent {
        public final Classification classification;

        public ClassificationSelected(Classification classification) {
            Intrinsics.checkNotNullParameter(classification, "classification");
            this.classification = classification;
        }
    }
}

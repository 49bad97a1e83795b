/*
 * Page one UI states, each a UiState subtype carrying one payload: a list of trip items, two
 * booleans, two nullable Integer ids, or a single int. Every field is final and is set only in its
 * constructor.
 */
package com.braterel.obvivan.ui.intro.page_one;

import ui.UiState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class IntroStep extends UiState {

    public static final class ItemsState extends IntroStep {
        public final List<IntroPageOneAdapter.TripItem> items;

        public ItemsState(List<IntroPageOneAdapter.TripItem> items) {
            super();
            // A null list fails here with an exception naming "itemsList", so items is never null;
            // the other constructors check nothing, and NullableIdsState's ids may be null.
            Intrinsics.checkNotNullParameter(items, "itemsList");
            this.items = items;
        }
    }

    public static final class FlagsState extends IntroStep {
        public final boolean firstFlag;
        public final boolean secondFlag;

        public FlagsState(boolean firstFlag, boolean secondFlag) {
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
        }
    }

    public static final class NullableIdsState extends IntroStep {
        public final Integer firstId;
        public final Integer secondId;

        public NullableIdsState(Integer firstId, Integer secondId) {
            this.firstId = firstId;
            this.secondId = secondId;
        }
    }

    public static final class SingleIntState extends IntroStep {
        public final int value;

        public SingleIntState(int value) {
            this.value = value;
        }
    }
}

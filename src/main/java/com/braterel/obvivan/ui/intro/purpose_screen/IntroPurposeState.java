/*
 * Screen states for the purpose intro: a loading flag, or a loaded list of purpose items that must
 * be non-null.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import java.util.List;

public abstract class IntroPurposeState extends ui.UiState {

    public static final class LoadingState extends IntroPurposeState {
        public final boolean loading;

        public LoadingState(boolean loading) {
            this.loading = loading;
        }
    }

    public static final class PurposesLoadedState extends IntroPurposeState {
        public final List<PurposeItem> purposes;

        public PurposesLoadedState(List<PurposeItem> list) {
            // A null list is rejected here rather than stored.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "purposes");
            this.purposes = list;
        }
    }
}

/*
 * UI state for the intro pager; SelectedPage carries the zero-based index of the page whose dot is
 * highlighted.
 */
package com.braterel.obvivan.ui.intro;

import ui.UiState;

public abstract class PageState extends UiState {

    public static final class SelectedPage extends PageState {
        public final int index;

        public SelectedPage(int index) {
            this.index = index;
        }
    }
}

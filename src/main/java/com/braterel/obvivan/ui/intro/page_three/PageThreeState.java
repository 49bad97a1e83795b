/*
 * Page three UI state: StepInfo holds a step number with its title and subtitle, stored unchecked,
 * so either string may be null.
 */
package com.braterel.obvivan.ui.intro.page_three;

import ui.UiState;

public abstract class PageThreeState extends UiState {

    public static final class StepInfo extends PageThreeState {
        public final int stepNumber;
        public final String title;
        public final String subtitle;

        public StepInfo(int stepNumber, String title, String subtitle) {
            this.stepNumber = stepNumber;
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}

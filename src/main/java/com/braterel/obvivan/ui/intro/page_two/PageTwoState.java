/*
 * Page two UI state: ImageState carries a title and a description, while imageRes is the same
 * fixed value in every instance.
 */
package com.braterel.obvivan.ui.intro.page_two;

import ui.UiState;

public abstract class PageTwoState extends UiState {

    public static final class ImageState extends PageTwoState {
        public final int imageRes;
        public final String title;
        public final String description;

        public ImageState(String title, String description) {
            this.imageRes = 2131231020;
            this.title = title;
            this.description = description;
        }
    }
}

/*
 * Actions for the first intro page, built on BaseEvent: a shared Loading instance, and SelectPage
 * carrying the index of the page to select.
 */
package com.braterel.obvivan.ui.intro.page_one;



public abstract class PageOneAction extends com.braterel.core.lifecycle.BaseEvent {

    public static final class Loading extends PageOneAction {
        public static final Loading INSTANCE = new Loading();
    }

    public static final class SelectPage extends PageOneAction {
        public final int index;

        public SelectPage(int index) {
            this.index = index;
        }
    }
}

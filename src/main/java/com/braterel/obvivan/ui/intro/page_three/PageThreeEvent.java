/*
 * One-shot events for page three. Events that carry no data each share a single INSTANCE, so
 * identity checks work on them. EmptyEvent has no shared instance, and ShowTitleEvent and
 * ShowMessageEvent carry text.
 */
package com.braterel.obvivan.ui.intro.page_three;

public abstract class PageThreeEvent {

    public static final class EmptyEvent extends PageThreeEvent {
    }

    public static final class NextEvent extends PageThreeEvent {
        public static final NextEvent INSTANCE = new NextEvent();
    }

    public static final class BackEvent extends PageThreeEvent {
        public static final BackEvent INSTANCE = new BackEvent();
    }

    public static final class SkipEvent extends PageThreeEvent {
        public static final SkipEvent INSTANCE = new SkipEvent();
    }

    public static final class RetryEvent extends PageThreeEvent {
        public static final RetryEvent INSTANCE = new RetryEvent();
    }

    public static final class DismissEvent extends PageThreeEvent {
        public static final DismissEvent INSTANCE = new DismissEvent();
    }

    public static final class ShowTitleEvent extends PageThreeEvent {
        public final CharSequence title;

        /**
         * Takes a detail argument but stores only the title.
         */
        public ShowTitleEvent(String title, String detail) {
            this.title = title;
        }
    }

    public static final class ShowMessageEvent extends PageThreeEvent {
        public final String detail;
        public final CharSequence message;

        /**
         * Keeps both values, the message as a CharSequence and the detail as a String; either may
         * be null.
         */
        public ShowMessageEvent(String message, String detail) {
            this.message = message;
            this.detail = detail;
        }
    }
}

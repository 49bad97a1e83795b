/*
 * One-shot events for page two. NextEvent, StartEvent and SkipEvent each share a single INSTANCE,
 * so identity checks work on them. LoadingEvent has no shared instance, so each new one is a
 * distinct object. ShowTitleEvent keeps only its title, while ShowMessageEvent keeps both message
 * and detail.
 */
package com.braterel.obvivan.ui.intro.page_two;

public abstract class PageTwoEvent {

    public static final class LoadingEvent extends PageTwoEvent {
    }

    public static final class ShowTitleEvent extends PageTwoEvent {
        public final CharSequence title;

        public ShowTitleEvent(String title, String detail) {
            this.title = title;
        }
    }

    public static final class ShowMessageEvent extends PageTwoEvent {
        public final String detail;
        public final CharSequence message;

        public ShowMessageEvent(String message, String detail) {
            this.message = message;
            this.detail = detail;
        }
    }

    public static final class NextEvent extends PageTwoEvent {
        public static final NextEvent INSTANCE = new NextEvent();
    }

    public static final class StartEvent extends PageTwoEvent {
        public static final StartEvent INSTANCE = new StartEvent();
    }

    public static final class SkipEvent extends PageTwoEvent {
        public static final SkipEvent INSTANCE = new SkipEvent();
    }
}

/*
 * Two singleton actions the purpose screen can emit, back and continue; because each has only
 * INSTANCE, identity comparison is enough.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

public abstract class IntroPurposeAction {

    public static final class BackAction extends IntroPurposeAction {
        public static final BackAction INSTANCE;

        static {
            BackAction backAction = new BackAction();
            INSTANCE = backAction;
        }
    }

    public static final class ContinueAction extends IntroPurposeAction {
        public static final ContinueAction INSTANCE;

        static {
            INSTANCE = new ContinueAction();
        }
    }
}

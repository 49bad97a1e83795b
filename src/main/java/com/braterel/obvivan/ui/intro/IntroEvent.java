/*
 * Events of the intro screen: a shared Finished instance, OpenUrl carrying a non-null url, and
 * StepChanged carrying a step number with a byUser flag.
 */
package com.braterel.obvivan.ui.intro;

import kotlin.jvm.internal.Intrinsics;

public abstract class IntroEvent {

    public static final class Finished extends IntroEvent {
        /**
         * Finished has no fields, so this one instance serves every emission.
         */
        public static final Finished INSTANCE = new Finished();
    }

    public static final class OpenUrl extends IntroEvent {
        public final String url;

        public OpenUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }
    }

    public static final class StepChanged extends IntroEvent {
        public final int step;
        public final boolean byUser;

        public StepChanged(int step, boolean byUser) {
            this.step = step;
            this.byUser = byUser;
        }
    }
}

/*
 * View states for the import screen, each describing one piece of the UI: animation, title,
 * subtitle, action button or contact button; ImportStateBinder applies one at a time to the
 * layout.
 */
package com.braterel.obvivan.ui.main.settings.imports;

import uibase.UiState;

public abstract class ImportState extends UiState {

    public static final class AnimationState extends ImportState {
        /**
         * Either resource may be null, and the binder skips a null one.
         */
        public final Integer animationRes;
        public final Integer imageRes;

        public AnimationState(Integer animationRes, Integer imageRes) {
            this.animationRes = animationRes;
            this.imageRes = imageRes;
        }
    }

    public static final class Title extends ImportState {
        public final String text;

        public Title(String text) {
            this.text = text;
        }
    }

    public static final class Subtitle extends ImportState {
        public final String text;

        public Subtitle(String text) {
            this.text = text;
        }
    }

    public static final class ButtonState extends ImportState {
        public final boolean enabled;
        public final String label;

        /**
         * The one-argument form leaves the button enabled.
         */
        public ButtonState(String label) {
            this.label = label;
            this.enabled = true;
        }

        public ButtonState(String label, boolean enabled) {
            this.label = label;
            this.enabled = enabled;
        }
    }

    public static final class ContactVisibility extends ImportState {
        /**
         * true shows the contact button, false hides it with GONE.
         */
        public final boolean visible;

        public ContactVisibility(boolean visible) {
            this.visible = visible;
        }
    }
}

/*
 * Defines three theme-mode events, for light, dark and system modes. Each extends UiState and
 * holds one boolean that is fixed in its constructor.
 */
package com.braterel.obvivan.ui.main.settings.theme;

import ui.UiState;

public abstract class ThemeEvent extends UiState {

    public static final class LightModeEvent extends ThemeEvent {

        /**
         * The field is final, so a sent event's value can't change afterwards.
         */
        public final boolean enabled;

        public LightModeEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class DarkModeEvent extends ThemeEvent {

        public final boolean enabled;

        public DarkModeEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class SystemModeEvent extends ThemeEvent {

        public final boolean enabled;

        public SystemModeEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }
}

/*
 * Optional input settings for a DesignEditText: a filter and an input type, where null means there
 * is nothing to apply. EmptyConfiguration is the shared no-op singleton, while
 * ThrowingConfiguration's getters both execute throw null, which raises NullPointerException.
 */
package app.ui.edittext;

import android.text.InputFilter;

public interface InputConfiguration {

    public final class EmptyConfiguration implements InputConfiguration {
        public static final EmptyConfiguration INSTANCE = new EmptyConfiguration();

        @Override
        public final InputFilter getFilter() {
            return null;
        }

        @Override
        public final Integer getInputType() {
            return null;
        }
    }

    public final class ThrowingConfiguration implements InputConfiguration {
        @Override
        public final InputFilter getFilter() {
            throw null;
        }

        @Override
        public final Integer getInputType() {
            throw null;
        }
    }

    InputFilter getFilter();

    Integer getInputType();
}

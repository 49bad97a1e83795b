/*
 * A callback that hands an IntroFragment to its implementer.
 */
package app.onboarding;

import com.braterel.obvivan.ui.intro.IntroFragment;

public interface IntroListener {
    void bindIntroFragment(IntroFragment introFragment);
}

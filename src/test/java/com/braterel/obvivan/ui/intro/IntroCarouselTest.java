/*
 * Checks IntroViewModel's auto-advancing carousel by moving the main looper's clock forward in
 * whole seconds and then reading the selected page and the last event. A listener from
 * IntroTestSupport supplies the analytics and records the names of the events sent, so the test
 * can check that a user-settled page was reported.
 */
package com.braterel.obvivan.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intro carousel: it advances every 5 s until the user swipes. */
@RunWith(RobolectricTestRunner.class)
public class IntroCarouselTest {

    @Test
    public void advancesEveryFiveSecondsUntilTheUserSwipes() {
        // sent keeps the analytics it hands out and collects the event names they send into
        // events.
        IntroTestSupport sent = IntroTestSupport.listener();
        IntroViewModel viewModel = new IntroViewModel(sent.analytics(RuntimeEnvironment.getApplication()),
                new SavedStateHandle());

        // Moving the looper clock forward 5 s fires the first scheduled advance, from page 0 to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(new ViewState.SelectedPage(1), viewModel.getCarouselItems().getValue());
        assertEquals(new Event.StepChanged(1, true), viewModel.getEvents().getValue());

        // Once page 3 settles, 20 more seconds change nothing, so the automatic advance has
        // stopped, and the scroll is sent as an analytics event.
        viewModel.notifyCarouselPageSettled(3);
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);

        assertEquals(new ViewState.SelectedPage(3), viewModel.getCarouselItems().getValue());
        assertTrue(sent.events.contains("intro_carousel_scrolled"));
    }

    // After the fourth slide the carousel wraps to the first, and says it was not the user's step.
    @Test
    public void wrapsToTheFirstSlideAfterTheFourth() {
        IntroViewModel viewModel = new IntroViewModel(
                IntroTestSupport.listener().analytics(RuntimeEnvironment.getApplication()), new SavedStateHandle());

        // 20 s is four 5 s steps: pages 1, 2 and 3, and then back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);

        assertEquals(new ViewState.SelectedPage(0), viewModel.getCarouselItems().getValue());
        assertEquals(new Event.StepChanged(0, false), viewModel.getEvents().getValue());
    }
}

/*
 * Swipe handling for page one's trip list. getMovementFlags allows each row only the swipe
 * directions that fit its classification. classifyTrip records the chosen classification in the
 * view model and logs an analytics event. onChildDraw forwards the live drag offset to onSwipe so
 * the page's labels can follow the row. The five animators and the binding are used here only to
 * build a DelayedSlideStarter after a business swipe.
 */
package com.braterel.obvivan.ui.intro.page_one;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import animation.DelayedSlideStarter;

import app.analytics.NoOpPropertiesLambda;

import com.braterel.obvivan.data.entities.Classification;

import databinding.PageOneBinding;

import swipe.ClassifySwipeCallback;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeCallback extends ClassifySwipeCallback {
    public final IntroPageOneFragment fragment;
    public final ObjectAnimator titleAnimator;
    public final ObjectAnimator subtitleAnimator;
    public final PageOneBinding binding;
    public final ObjectAnimator leftImageAnimator;
    public final ObjectAnimator rightImageAnimator;
    /**
     * Gets the row's horizontal and vertical offset while it is dragged (SlideAnimationLambda), and
     * 0, 0 once it is let go.
     */
    public Function2 onSwipe;

    public SwipeCallback(IntroPageOneFragment introPageOneFragment, ObjectAnimator titleAnimator, ObjectAnimator subtitleAnimator, PageOneBinding pageOneBinding, ObjectAnimator leftImageAnimator, ObjectAnimator rightImageAnimator, Context context) {
        super(context);
        this.fragment = introPageOneFragment;
        this.titleAnimator = titleAnimator;
        this.subtitleAnimator = subtitleAnimator;
        this.binding = pageOneBinding;
        this.leftImageAnimator = leftImageAnimator;
        this.rightImageAnimator = rightImageAnimator;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Rows that are not a TripViewHolder keep i at 0, so they cannot be swiped.
        boolean isTripHolder = viewHolder instanceof IntroPageOneAdapter.TripViewHolder;
        int i = 0;
        if (isTripHolder) {
            IntroPageOneAdapter.TripViewHolder tripViewHolder = (IntroPageOneAdapter.TripViewHolder) viewHolder;
            switch (tripViewHolder.classification) {
                case Business:
                    // Swipe flags use ItemTouchHelper's direction bits: 8 allows only a right
                    // swipe, 4 only a left swipe, and 12 both.
                    i = 8;
                    break;
                case Personal:
                    // A personal row may be swiped left only while the view model's classification
                    // is Business; otherwise i stays 0 and the row stays fixed.
                    if (this.fragment.getViewModel().getClassification() == Classification.Business) {
                        i = 4;
                        break;
                    }
                    break;
                case Unclassified:
                    i = 12;
                    break;
                default:
                    // A classification not listed throws instead of quietly returning no movement.
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        // Drag flags are 0, so rows can be swiped but never moved up or down.
        return makeMovementFlags(0, i);
    }

    @Override
    public final void updateHighlight(int i) {
    }

    @Override
    public final void classifyTrip(int i, Classification classification) {
        Intrinsics.checkNotNullParameter(classification, "classification");
        // The branch is chosen by ordinal: 0 takes the business path and 1 the personal path; any
        // other ordinal does nothing.
        int ordinal = classification.ordinal();
        NoOpPropertiesLambda properties = NoOpPropertiesLambda.INSTANCE;
        IntroPageOneFragment fragment = this.fragment;
        switch (ordinal) {
            case 0:
                IntroPageOneViewModel model = fragment.getViewModel();
                model.getAnalyticsCore().trackEvent("intro_step_1_business_swiped", properties);
                Classification classification1 = Classification.Business;
                // The choice is written to saved state under "introClassification" first, and the
                // header, items, footer and hint are then rebuilt in that order.
                model.savedStateHandle.set("introClassification", classification1);
                model.updateHeader();
                model.updateItems();
                model.updateFooter();
                model.updateHint();
                // DelayedSlideStarter runs on the main looper 500 ms later, using the same
                // animators and binding.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedSlideStarter(this.titleAnimator, this.subtitleAnimator, this.binding, this.leftImageAnimator, this.rightImageAnimator), 500);
                return;
            case 1:
                IntroPageOneViewModel model2 = fragment.getViewModel();
                model2.getAnalyticsCore().trackEvent("intro_step_1_personal_swiped", properties);
                Classification classification2 = Classification.Personal;
                model2.savedStateHandle.set("introClassification", classification2);
                // The personal path stores its choice the same way, then hands the rest to a
                // PersonalSwipeContinuation launched through the view model instead of updating
                // inline.
                model2.launch(new PersonalSwipeContinuation(model2, null));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (this.onSwipe != null) {
            // While the finger is down the raw offsets pass through; once it is released, 0, 0 is
            // sent even while the row is still settling, so a dX of 200 during the drag becomes 0
            // after release.
            this.onSwipe.invoke(isCurrentlyActive ? dX : 0.0f, isCurrentlyActive ? dY : 0.0f);
        }
    }
}

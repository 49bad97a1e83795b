/*
 * Applies one IntroStep to the first intro page's binding, which is the receiver of invoke,
 * choosing a branch by the step's subclass. NullableIdsState updates the title text and colour.
 * ItemsState replaces the trip list in the fragment's introPageOneAdapter. FlagsState shows or
 * hides the business and personal arrows, and SingleIntState plays a Lottie animation. Any other
 * step leaves the views unchanged and still returns Unit.
 */
package com.braterel.obvivan.ui.intro.page_one;

import views.ViewUtils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.AppHelpers;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;

import java.util.List;

import databinding.IntroPageOneBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageOneUiLambda extends Lambda implements Function1 {
    public final IntroPageOneFragment $fragment;
    public final IntroStep $state;

    public PageOneUiLambda(IntroStep introStep, IntroPageOneFragment introPageOneFragment) {
        super(1);
        this.$state = introStep;
        this.$fragment = introPageOneFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        IntroPageOneBinding introPageOneBinding = (IntroPageOneBinding) obj;
        Intrinsics.checkNotNullParameter(introPageOneBinding, "$this$ui");
        IntroStep introStep = this.$state;
        if (introStep instanceof IntroStep.NullableIdsState) {
            IntroStep.NullableIdsState nullableIdsState = (IntroStep.NullableIdsState) introStep;
            Number firstId = nullableIdsState.firstId;
            TextView textView = introPageOneBinding.titleView;
            // Each id is applied only when non-null, so a state with just firstId changes the text
            // and keeps the current colour. firstId goes to setText(int), which treats it as a
            // string resource id.
            if (firstId != null) {
                textView.setText(firstId.intValue());
            }
            Number secondId = nullableIdsState.secondId;
            if (secondId != null) {
                // secondId is resolved against requireContext(), which throws
                // IllegalStateException if the fragment is not attached to a context.
                textView.setTextColor(AppHelpers.resolveThemeColor(this.$fragment.requireContext(), secondId.intValue()));
            }
        } else if (introStep instanceof IntroStep.ItemsState) {
            IntroPageOneAdapter tripAdapter = this.$fragment.introPageOneAdapter;
            // introPageOneAdapter is late-initialised on the fragment, so an ItemsState that
            // arrives before it is set throws UninitializedPropertyAccessException.
            if (tripAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("introPageOneAdapter");
                throw null;
            }
            List<IntroPageOneAdapter.TripItem> itemsList = ((IntroStep.ItemsState) introStep).items;
            Intrinsics.checkNotNullParameter(itemsList, "itemsList");
            // clear followed by addAll replaces the whole list, and notifyDataSetChanged makes the
            // RecyclerView rebind every row; an empty list leaves the page with no trips.
            tripAdapter.items.clear();
            tripAdapter.items.addAll(itemsList);
            tripAdapter.notifyDataSetChanged();
        } else if (introStep instanceof IntroStep.FlagsState) {
            AppCompatImageView appCompatImageView = introPageOneBinding.arrowBusiness;
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "arrowBusiness");
            IntroStep.FlagsState flagsState = (IntroStep.FlagsState) introStep;
            // Each arrow and its background read the same flag, so they show and hide together,
            // each with the same 0.6F argument.
            ViewUtils.setVisibleAnimated$default(appCompatImageView, flagsState.firstFlag, 0.6F, 4);
            View view = introPageOneBinding.arrowBusinessBg;
            Intrinsics.checkNotNullExpressionValue(view, "arrowBusinessBg");
            ViewUtils.setVisibleAnimated$default(view, flagsState.firstFlag, 0.6F, 4);
            AppCompatImageView appCompatImageView2 = introPageOneBinding.arrowPersonal;
            Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "arrowPersonal");
            ViewUtils.setVisibleAnimated$default(appCompatImageView2, flagsState.secondFlag, 0.6F, 4);
            View view2 = introPageOneBinding.arrowPersonalBg;
            Intrinsics.checkNotNullExpressionValue(view2, "arrowPersonalBg");
            ViewUtils.setVisibleAnimated$default(view2, flagsState.secondFlag, 0.6F, 4);
        } else if (introStep instanceof IntroStep.SingleIntState) {
            int value = ((IntroStep.SingleIntState) introStep).value;
            LottieAnimationView lottieAnimationView = introPageOneBinding.animationView;
            // value is passed to setAnimation(int), which loads the animation by raw resource id,
            // and playback starts immediately.
            lottieAnimationView.setAnimation(value);
            lottieAnimationView.playAnimation();
        }
        return Unit.INSTANCE;
    }
}

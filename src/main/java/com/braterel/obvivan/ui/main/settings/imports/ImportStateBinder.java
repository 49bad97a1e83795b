/*
 * Applies a single ImportState to the import screen's view binding, as a Kotlin one-argument
 * function. invoke picks the branch by the state's concrete type and touches only the views that
 * state describes, leaving the rest as they were; a state of any other type changes nothing. It
 * always returns Unit.
 */
package com.braterel.obvivan.ui.main.settings.imports;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import kotlin.Unit;

import databinding.FragmentImportTripsBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImportStateBinder extends Lambda implements Function1 {
    public final ImportState state;

    public ImportStateBinder(ImportState importState) {
        super(1);
        this.state = importState;
    }

    @Override
    public final Object invoke(Object o) {
        // Function1 types the argument as Object; anything other than this binding fails the cast.
        FragmentImportTripsBinding binding = (FragmentImportTripsBinding) o;
        // Throws if the binding is null, before any view is touched.
        Intrinsics.checkNotNullParameter(binding, "$this$ui");
        ImportState importState = this.state;
        boolean z = importState instanceof ImportState.AnimationState;
        FragmentImportTripsBinding binding2 = binding;
        if (z) {
            LottieAnimationView lottieAnimationViewImportAnimation = binding2.importAnimation;
            Number animationRes = ((ImportState.AnimationState) importState).animationRes;
            // Only non-null resources are applied, so a state can set the animation, the image, or
            // both.
            if (animationRes != null) {
                lottieAnimationViewImportAnimation.setAnimation(animationRes.intValue());
                lottieAnimationViewImportAnimation.e();
            }
            // When both are given the image is applied after the animation, so it is the last one
            // set on the same view.
            Number imageRes = ((ImportState.AnimationState) importState).imageRes;
            if (imageRes != null) {
                int iIntValue = imageRes.intValue();
                lottieAnimationViewImportAnimation.c();
                lottieAnimationViewImportAnimation.setImageResource(iIntValue);
            }
        } else if (importState instanceof ImportState.Title) {
            TextView textViewTvTitle = binding2.tvTitle;
            textViewTvTitle.setText(((ImportState.Title) importState).text);
        } else if (importState instanceof ImportState.Subtitle) {
            TextView textViewTvSubtitle = binding2.tvSubtitle;
            textViewTvSubtitle.setText(((ImportState.Subtitle) importState).text);
        } else if (importState instanceof ImportState.ButtonState) {
            MaterialButton materialButton = binding2.btnAction;
            materialButton.setText(((ImportState.ButtonState) importState).label);
            materialButton.setEnabled(((ImportState.ButtonState) importState).enabled);
        } else if (importState instanceof ImportState.ContactVisibility) {
            View viewBtnContact = binding2.btnContact;
            Intrinsics.checkNotNullExpressionValue(viewBtnContact, "btnContact");
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden contact button also gives up its
            // layout space.
            viewBtnContact.setVisibility(((ImportState.ContactVisibility) importState).visible ? 0 : 8);
        }
        return Unit.INSTANCE;
    }
}

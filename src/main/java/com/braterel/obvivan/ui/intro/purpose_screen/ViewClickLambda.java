/*
 * Click handler that forwards any click on its view to the adapter's onOtherClick callback.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import android.view.View;

public final class ViewClickLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PurposeScreenAdapter adapter;

    public ViewClickLambda(PurposeScreenAdapter purposeScreenAdapter) {
        super(1);
        this.adapter = purposeScreenAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((View) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(View view) {
        // The view is only null-checked; it is not passed to the callback.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        // onOtherClick takes no arguments, so every click through this handler looks the same to
        // it.
        this.adapter.onOtherClick.invoke();
    }
}

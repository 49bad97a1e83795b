package com.braterel.obvivan.ui.intro.purpose_screen;

import android.view.View;

public final class ViewClickLambda extends v7.k_2 implements u7.l_2 {
    public final PurposeScreenAdapter adapter;

    public ViewClickLambda(PurposeScreenAdapter purposeScreenAdapter) {
        super(1);
        this.adapter = purposeScreenAdapter;
    }

    @Override
    public final Object k(Object obj) {
        invoke((View) obj);
        return h7.r_2.a;
    }

    public final void invoke(View view) {
        v7.j_2.f("it", view);
        // The view is ignored. onOtherClick is read from the adapter at click time, not captured
        // at construction.
        this.adapter.onOtherClick.l();
    }
}

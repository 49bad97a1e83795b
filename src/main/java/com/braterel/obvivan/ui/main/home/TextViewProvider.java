/*
 * Lookup for a date header row. Each call searches the holder's item view for R.id.text and
 * returns it as a TextView, or null if no view has that id.
 */
package com.braterel.obvivan.ui.main.home;

import android.widget.TextView;

import com.braterel.obvivan.R;

public final class TextViewProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeAdapter.DateHeaderViewHolder viewHolder;

    public TextViewProvider(HomeAdapter.DateHeaderViewHolder viewHolder) {
        super(0);
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object invoke() {
        return (TextView) viewHolder.itemView.findViewById(R.id.text);
    }
}

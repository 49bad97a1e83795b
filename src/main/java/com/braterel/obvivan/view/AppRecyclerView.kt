/*
 * RecyclerView whose top and bottom fading edges sit at its outer bounds, not inset by padding;
 * with paddingTop 16 the top fade starts at 0.
 */
package com.braterel.obvivan.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class AppRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {

    override fun isPaddingOffsetRequired(): Boolean = true

    override fun getTopPaddingOffset(): Int = -paddingTop
    override fun getBottomPaddingOffset(): Int = paddingBottom

}

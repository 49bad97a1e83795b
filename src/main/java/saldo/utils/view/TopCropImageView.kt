/*
 * Scales the drawable uniformly so its width fills the view's width minus horizontal padding.
 * Because the matrix only scales, the image keeps its top edge and any extra height is cut off at
 * the bottom.
 */
package saldo.utils.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    init {
        // Matrix scale type is needed, or the image matrix set in onLayout is ignored.
        scaleType = ScaleType.MATRIX
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        drawable?.let {
            val viewWidth = width - paddingLeft - paddingRight
            // Example: a 1080 wide view with 20 padding each side and a 520 wide drawable gives a
            // scale of 2.0.
            val scaleFactor = viewWidth.toFloat() / it.intrinsicWidth

            val matrix = imageMatrix
            matrix.setScale(scaleFactor, scaleFactor)
            imageMatrix = matrix
        }
    }
}

package drawables

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.base.AppHelpers
import com.braterel.obvivan.R

/**
 * The count badge of the home tab's classification chip: [count] in a filled circle, in the
 * theme's primary colour while [enabled] (the unclassified chip is the selected one), grey
 * otherwise. [contentBounds] is the badge's size, which the chip's icon size follows.
 */
class ProgressDrawable(context: Context, private val count: Int, enabled: Boolean) : Drawable() {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = AppHelpers.dpToPx(11).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = if (enabled) AppHelpers.resolveThemeColor(context, R.attr.colorPrimary) else 0xFF9E9E9E.toInt()
    }

    @JvmField
    val contentBounds: Rect = Rect().also {
        val text = count.toString()
        textPaint.getTextBounds(text, 0, text.length, it)
        val side = maxOf(it.width(), it.height()) + AppHelpers.dpToPx(8)
        it.set(0, 0, side, side)
    }

    override fun draw(canvas: Canvas) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        canvas.drawCircle(cx, cy, minOf(bounds.width(), bounds.height()) / 2f, circlePaint)
        canvas.drawText(count.toString(), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    override fun getIntrinsicWidth() = contentBounds.width()
    override fun getIntrinsicHeight() = contentBounds.height()
    override fun setAlpha(alpha: Int) {
        circlePaint.alpha = alpha
        textPaint.alpha = alpha
    }
    override fun setColorFilter(colorFilter: ColorFilter?) {
        circlePaint.colorFilter = colorFilter
    }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

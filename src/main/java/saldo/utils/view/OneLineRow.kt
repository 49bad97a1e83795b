/*
 * A single-line row with an icon, a text view and a badge, inflated from its layout; attributes
 * seed its look once in init and setters change it afterwards, while setActive shows a pencil at
 * the text's end.
 */
package saldo.utils.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.braterel.obvivan.R
import saldo.utils.ContextDrawableLoader
import saldo.utils.DrawableUtils
import saldo.utils.ViewUtils

class OneLineRow(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs, 0) {

    val ivIcon get() = findViewById<ImageView>(R.id.ivIcon)

    val text: CharSequence get() = tvMerchant.text

    private val tvMerchant get() = findViewById<TextView>(R.id.tvMerchant)

    private val badge get() = findViewById<View>(R.id.ivBadge)

    fun setText(@StringRes textId: Int) {
        tvMerchant.setText(textId)
    }

    override fun setEnabled(enabled: Boolean) {
        val alpha: Float = if (enabled) {
            1f
        } else {
            0.4f
        }
        // Disabled children are dimmed to 0.4 alpha; a null child at the last index is skipped.
        for (index in 0..childCount) {
            getChildAt(index)?.let {
                it.alpha = alpha
                it.isEnabled = enabled
            }
        }
        super.setEnabled(enabled)
    }

    fun setHint(@StringRes hintId: Int) {
        tvMerchant.setHint(hintId)
    }

    /**
     * Accepts a drawable resource id, a Drawable or a Bitmap, and null hides the icon and sets
     * nothing. Visibility is updated before the type check, so an unsupported type throws with the
     * icon already visible.
     */
    fun <T> setIcon(icon: T?) {
        ivIcon.isVisible = icon != null
        when (icon) {
            null -> {
            }
            is Int -> {
                ivIcon.setImageResource(icon)
            }
            is Drawable -> {
                ivIcon.setImageDrawable(icon)
            }
            is Bitmap -> {
                ivIcon.setImageBitmap(icon)
            }
            else -> {
                throw RuntimeException("icon class is unsupported: $icon")
            }
        }
    }

    fun setText(text: CharSequence) {
        tvMerchant.text = text
    }

    fun setActive(isActive: Boolean) {
        // Active loads the pencil drawable and hands it to DrawableUtils before use; inactive, or
        // a failed load, passes null.
        val drawable: Drawable? = if(isActive) ContextDrawableLoader.loadDrawable(
                    tvMerchant.context,
                    R.drawable.ic_pencil
                )
                                    ?.also { DrawableUtils.setDrawable(tvMerchant, "context", it) } else null
        // This call replaces all four compound drawables, so any start, top or bottom drawable is
        // cleared as well.
        tvMerchant.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    init {
        inflate(context, R.layout.view_one_line_row, this)
        // ! read attrs
        context.obtainStyledAttributes(attrs, R.styleable.OneLineRow).run {
            ivIcon.setImageDrawable(getDrawable(1))
            getString(5)?.let { tvMerchant.text = it }
            getString(0)?.let { tvMerchant.hint = it }
            // -1 is the unset sentinel, and as an ARGB int it is opaque white, so a white tint or
            // text color cannot be applied through attributes.
            val iconTint = getColor(2, -1)
            if (iconTint != -1) ivIcon.imageTintList = ColorStateList.valueOf(iconTint)
            val textColor = getColor(6, -1)
            if (textColor != -1) tvMerchant.setTextColor(textColor)
            ivIcon.isVisible = getBoolean(4, true)
            // A negative default marks the size as unset; zero is still applied.
            val textSizeField = getDimension(3, -1f)
            if(textSizeField >= 0f) ViewUtils.applyTextSize(tvMerchant, textSizeField)

            recycle()
        }
    }
}

/*
 * Inflates a row with a primary text, a secondary text, an end text and an icon, then fills them
 * from styled attributes when it is built. Child views are looked up by id on every access rather
 * than held in fields. Each CharSequence setter converts its argument to a String and passes it to
 * the String overload. The end text setters can also show the end view. Hiding the secondary line
 * lets the primary text wrap to two lines, and setEnabled dims and enables the direct children
 * together.
 */
package saldo.utils.view

import saldo.utils.ViewUtils
import com.braterel.obvivan.R

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import app.base.Styleables

class TwoLineRow(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs, 0) {

    /**
     * requireViewById throws if the inflated layout lacks the id, so these getters work only after
     * inflation.
     */
    private val tvPrimaryText: TextView get() = requireViewById(R.id.tv_primary_text)
    private val tvSecondaryText: TextView get() = requireViewById(R.id.tv_secondary_text)
    private val tvEndText: TextView get() = requireViewById(R.id.tv_end_text)
    val ivIcon: ImageView get() = requireViewById(R.id.iv_icon)

    init {
        // Inflation must come before the attribute reads, because every setter below looks up a
        // child view.
        inflate(context, R.layout.view_two_line_row, this)

        context.obtainStyledAttributes(attrs, Styleables.twoLineRow).apply {
            ivIcon.setImageDrawable(getDrawable(5))
            setText(getString(12))
            setHint(getString(4))
            setSecondaryText(getString(9))
            setSecondaryHint(getString(8))
            setEndText(getString(2))
            setEndHint(getString(1))
            // The bias, 0.5 by default, is applied only when the end view's layout params are
            // ConstraintLayout params; otherwise it is dropped.
            getFloat(3, 0.5f).let {
                tvEndText.layoutParams.let {
                    it as? ConstraintLayout.LayoutParams
                }?.run {
                    horizontalBias = it
                }
            }

            // The same attribute index is read again as a resource id; the visibility set here is
            // then overridden by the boolean attribute read below, which defaults to visible.
            getResourceId(5, -1).takeIf { it != -1 }?.let {
                ivIcon.visibility = VISIBLE
                ivIcon.setImageResource(it)
            }

            getColor(6, -1).takeIf { it != -1 }?.let {
                ivIcon.imageTintList = ColorStateList.valueOf(it)
            }

            ivIcon.visibility =
                if (getBoolean(11, true)) View.VISIBLE else View.GONE

            // A negative default marks the size as unset; when present, the same size goes to both
            // primary and secondary text.
            getDimension(7, -1f).takeIf { it >= 0 }?.let {
                ViewUtils.applyTextSize(tvPrimaryText, it)
                ViewUtils.applyTextSize(tvSecondaryText, it)
            }

            secondaryVisible = getBoolean(10, true)

            // Recycled only after all reads; the typed array must not be used after this.
            recycle()
        }
    }

    val text get() = tvPrimaryText.text?.toString()

    fun setText(text: CharSequence?) {
        setText(text?.toString())
    }

    fun setText(text: String?) {
        tvPrimaryText.text = text
    }

    val hint get() = tvPrimaryText.hint?.toString()

    fun setHint(text: CharSequence?) {
        setHint(text?.toString())
    }

    fun setHint(text: String?) {
        tvPrimaryText.hint = text
    }

    val secondaryText get() = tvSecondaryText.text?.toString()

    fun setSecondaryText(text: CharSequence?) {
        setSecondaryText(text?.toString())
    }

    fun setSecondaryText(text: String?) {
        tvSecondaryText.text = text
    }

    val secondaryHint get() = tvSecondaryText.hint?.toString()

    fun setSecondaryHint(text: CharSequence?) {
        setSecondaryHint(text?.toString())
    }

    fun setSecondaryHint(text: String?) {
        tvSecondaryText.hint = text
    }

    var secondaryVisible: Boolean
        get() = tvSecondaryText.isVisible
        set(value) {
            tvSecondaryText.isVisible = value
            // One primary line while the secondary text shows, two when it is hidden.
            tvPrimaryText.maxLines = if (value) 1 else 2
        }

    val endText get() = tvEndText.text?.toString()

    /**
     * This overload shows the end view even for null text; the String overload leaves visibility
     * unchanged.
     */
    fun setEndText(text: CharSequence?) {
        setEndText(text?.toString())
        tvEndText.isVisible = true
    }

    fun setEndText(text: String?) {
        tvEndText.text = text
    }

    val endHint get() = tvEndText.hint?.toString()

    fun setEndHint(text: CharSequence?) {
        setEndHint(text?.toString())
        tvEndText.isVisible = true
    }

    fun setEndHint(text: String?) {
        tvEndText.hint = text
        // Unlike the CharSequence overload, this one shows the end view only for a non-null hint.
        if (text != null) tvEndText.isVisible = true
    }

    /**
     * The type is checked at run time: Int is treated as a resource id, null hides the icon, and
     * any other type throws.
     */
    fun <T> setIcon(icon: T?) {
        ivIcon.isVisible = icon != null
        when (icon) {
            null -> Unit
            is Int -> ivIcon.setImageResource(icon)
            is Drawable -> ivIcon.setImageDrawable(icon)
            is Bitmap -> ivIcon.setImageBitmap(icon)
            else -> {
                throw RuntimeException("icon class is unsupported: $icon")
            }
        }
    }

    fun setIconVisibility(visible: Boolean) {
        // INVISIBLE keeps the icon's space in the layout, whereas setIcon(null) uses GONE through
        // isVisible.
        ivIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setIconColor(color: Int) {
        ivIcon.setColorFilter(color)
    }

    override fun setEnabled(enabled: Boolean) {
        // Dim the children while disabled
        val alpha = if (enabled) 1f else 0.4f
        // The range includes childCount itself; getChildAt returns null there and the let skips
        // it.
        for (i in 0..childCount) {
            getChildAt(i)?.let {
                it.alpha = alpha
                it.isEnabled = enabled
            }
        }
        super.setEnabled(enabled)
    }
}

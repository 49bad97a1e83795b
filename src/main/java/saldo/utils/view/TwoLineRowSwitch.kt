/*
 * Wraps a TwoLineRowSimple with a switch and an icon, and passes all text calls to the inner row.
 * A tap anywhere on the row toggles the switch and reports the new state to one stored callback.
 * The switch's own listener reports only while the switch is pressed, so changes made in code are
 * not reported. The checked setter sets the state without calling the callback.
 */
package saldo.utils.view

import A5.ViewUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import com.google.android.material.switchmaterial.SwitchMaterial

import app.base.Styleables
import com.braterel.obvivan.R

class TwoLineRowSwitch(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs, 0) {

    private val twoLineRow
        get() = findViewById<TwoLineRowSimple>(
            R.id.two_line_row
        )
    private val tvSwitch get() = findViewById<SwitchMaterial>(R.id.tv_switch)
    val ivIcon get() = findViewById<ImageView>(R.id.iv_icon)

    /**
     * A no-op until setOnCheckedChangeListener replaces it; only one callback is kept.
     */
    private var onCheckedChange: (Boolean) -> Unit = {}

    init {
        inflate(context, R.layout.view_two_line_row_switch, this)

        context.obtainStyledAttributes(attrs, Styleables.twoLineRowSwitch).apply {
            ivIcon.setImageDrawable(getDrawable(2))
            setText(getString(7))
            setHint(getString(1))
            setSecondaryText(getString(5))
            setSecondaryHint(getString(4))

            // The switch starts checked when the attribute is absent.
            checked = getBoolean(0, true)

            // The icon attribute index is read again as a resource id; the visibility set here is
            // then overridden by the boolean attribute read just below.
            getResourceId(2, -1).takeIf { it != -1 }?.let {
                ivIcon.visibility = VISIBLE
                ivIcon.setImageResource(it)
            }

            ivIcon.visibility =
                if (getBoolean(6, true)) View.VISIBLE else View.GONE

            getDimension(3, -1f).takeIf { it >= 0 }?.let {
                // The size goes to the inner row as a whole, not to a single TextView.
                ViewUtils.applyTextSize(twoLineRow, it)
            }

            recycle()
        }

        // A click on the whole row toggles the switch
        ViewUtils.setOnClick(this) {
            // The switch is flipped before the callback runs, so the callback receives the state
            // the switch already shows.
            val isChecked = !tvSwitch.isChecked
            tvSwitch.isChecked = isChecked
            onCheckedChange.invoke(isChecked)
        }

        // The pressed check limits reports to direct touches on the switch, so changes made
        // through the checked setter are not reported.
        tvSwitch.setOnCheckedChangeListener { v, checked ->
            if (v.isPressed) onCheckedChange.invoke(
                checked
            )
        }
    }

    var checked: Boolean
        get() = tvSwitch.isChecked
        set(value) {
            tvSwitch.isChecked = value
        }

    val text get() = twoLineRow.text

    fun setText(text: CharSequence?) {
        setText(text?.toString())
    }

    fun setText(text: String?) {
        twoLineRow.setText(text)
    }

    val hint get() = twoLineRow.hint

    fun setHint(text: CharSequence?) {
        setHint(text?.toString())
    }

    fun setHint(text: String?) {
        twoLineRow.setHint(text)
    }

    val secondaryText get() = twoLineRow.secondaryText


    fun setSecondaryText(text: CharSequence?) {
        setSecondaryText(text?.toString())
    }

    fun setSecondaryText(text: String?) {
        twoLineRow.setSecondaryText(text)
    }

    val secondaryHint get() = twoLineRow.secondaryHint

    fun setSecondaryHint(text: CharSequence?) {
        setSecondaryHint(text?.toString())
    }

    fun setSecondaryHint(text: String?) {
        twoLineRow.setSecondaryHint(text)
    }

    var secondaryVisible: Boolean
        get() = twoLineRow.secondaryVisible
        set(value) {
            twoLineRow.secondaryVisible = value
        }

    /**
     * Same runtime type dispatch as TwoLineRow: Int is a resource id, null hides the icon, and
     * other types throw.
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
        // INVISIBLE keeps the icon's space in the layout, unlike setIcon(null), which uses GONE.
        ivIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Replaces any earlier callback; it receives both row click toggles and direct switch taps.
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        onCheckedChange = listener
    }
}

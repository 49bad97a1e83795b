/*
 * A single-line row inflated from its own layout, holding an icon, a primary text and an error
 * mark; styled attributes set the initial content once in init, and the setters change it later.
 */
package saldo.utils.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.braterel.obvivan.R

class OneLineActionRow(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs, 0) {

    /**
     * Getters search by id on each access instead of storing views, so they work in init once
     * inflate has run.
     */
    private val ivIcon get() = findViewById<ImageView>(R.id.ivIcon)

    private val tvPrimaryText get() = findViewById<TextView>(R.id.tvPrimaryText)

    private val ivError get() = findViewById<ImageView>(R.id.ivError)

    fun setText(@StringRes textId: Int) {
        tvPrimaryText.setText(textId)
    }

    override fun setEnabled(enabled: Boolean) {
        val alpha: Float = if (enabled) {
            1f
        } else {
            0.4f
        }
        // Disabled children are dimmed to 0.4 alpha; indices with no child return null and are
        // skipped.
        for (index in 0..childCount) {
            getChildAt(index)?.let {
                it.alpha = alpha
                it.isEnabled = enabled
            }
        }
        super.setEnabled(enabled)
    }

    fun setError(isError: Boolean) {
        ivError.isVisible = isError
    }

    fun setIconVisible(visible: Boolean) {
        // Invisible keeps the icon's space in the layout, whereas setError hides the error mark as
        // gone.
        ivIcon.isInvisible = !visible
    }

    fun setText(text: CharSequence) {
        tvPrimaryText.text = text
    }

    init {
        inflate(context, R.layout.view_one_line_action_row, this)
        // ! read attrs
        context.obtainStyledAttributes(attrs, R.styleable.OneLineActionRow).run {
            ivIcon.setImageDrawable(getDrawable(2))
            getString(3)?.let { tvPrimaryText.text = it }
            getString(1)?.let { tvPrimaryText.hint = it }

            val primaryTextColor = getColor(0, Color.WHITE)
            // White doubles as the unset default, so an explicit white color is never applied and
            // the layout's color stays.
            if(primaryTextColor != Color.WHITE) tvPrimaryText.setTextColor(primaryTextColor)

            recycle()
        }
    }
}

/*
 * Inflates a smaller row with only primary and secondary text and fills it from styled attributes.
 * Each text setter rebuilds the content description from the current text, or from the hint where
 * the text is blank.
 */
package saldo.utils.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import app.base.Styleables
import com.braterel.obvivan.R

class TwoLineRowSimple(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs, 0) {

    /**
     * findViewById is nullable and is looked up on each access, so the getters below use safe
     * calls.
     */
    private val tvPrimaryText
        get() = findViewById<TextView>(
            R.id.tv_primary_text
        )
    private val tvSecondaryText get() = findViewById<TextView>(R.id.tv_secondary_text)

    init {
        inflate(context, R.layout.view_two_line_row_simple, this)

        // Only the text setters refresh the description, so hints set after them show up in it
        // only after the next text change.
        context.obtainStyledAttributes(attrs, Styleables.twoLineRowSimple).apply {
            setText(getString(3))
            setHint(getString(0))
            setSecondaryText(getString(2))
            setSecondaryHint(getString(1))
            recycle()
        }
    }

    val text get() = tvPrimaryText?.text?.toString()

    fun setText(text: String?) {
        tvPrimaryText.text = text
        updateContentDescription()
    }

    val hint get() = tvPrimaryText?.hint?.toString()

    fun setHint(text: String?) {
        tvPrimaryText.hint = text
    }

    val secondaryText get() = tvSecondaryText?.text?.toString()

    fun setSecondaryText(text: String?) {
        tvSecondaryText.text = text
        updateContentDescription()
    }

    val secondaryHint get() = tvSecondaryText?.hint?.toString()

    fun setSecondaryHint(text: String?) {
        tvSecondaryText.hint = text
    }

    var secondaryVisible: Boolean
        get() = tvSecondaryText.isVisible
        set(value) {
            tvSecondaryText.isVisible = value
        }


    fun updateContentDescription() {
        // Example: text "  " and hint "Name" give "Name". A null secondary text with a null hint
        // gives "Name null", since the string template prints null as a word.
        val primaryText = when {
            text.isNullOrBlank().not() -> text
            else -> hint
        }
        val secondaryText = when {
            this.secondaryText.isNullOrBlank().not() -> this.secondaryText
            else -> secondaryHint
        }

        val description = "$primaryText $secondaryText"
        contentDescription = description
    }
}

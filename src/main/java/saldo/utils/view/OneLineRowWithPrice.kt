/*
 * A row with an icon, a title and a PriceEditText; clicking the row focuses the price field, and
 * attributes read in init set the content, the enabled state and the field's IME action.
 */
package saldo.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.braterel.obvivan.R
import saldo.utils.ViewUtils

class OneLineRowWithPrice(context: Context, attrs: AttributeSet?) :
        LinearLayoutCompat(context, attrs, 0) {

    private val ivIcon get() = findViewById<ImageView>(R.id.ivIcon)

    private val tvTitle get() = findViewById<TextView>(R.id.tvTitle)

    private val etPrice get() = findViewById<PriceEditText>(R.id.etPrice)

    fun getPriceView(): PriceEditText {
        return etPrice
    }

    fun setActive(active: Boolean) {
    }

    init {
        inflate(context, R.layout.view_one_line_row_with_price, this)
        // ! read attrs
        context.obtainStyledAttributes(attrs, R.styleable.OneLineRowWithPrice).run {
            ivIcon.setImageDrawable(getDrawable(4))
            getString(6)?.let { tvTitle.text = it }
            getString(3)?.let { tvTitle.hint = it }
            // One boolean attribute enables or disables both the row and the price field together.
            val focusable = getBoolean(0, true)
            isEnabled = focusable
            etPrice.isEnabled = focusable
            // Defaults to the Next IME action.
            etPrice.imeOptions = getInt(1, EditorInfo.IME_ACTION_NEXT)
            val size = getDimension(5, -1f)
            if(size >= 0f) {
                ViewUtils.applyTextSize(tvTitle, size)
            }
            // Listeners are installed only when the row is enabled and outside the layout editor,
            // so a disabled row does nothing on click.
            if (isEnabled && !isInEditMode) {
                if (getBoolean(2, true)) {
                    // A boolean attribute can opt out of forwarding the field's focus changes to
                    // setActive.
                    getPriceView().setOnFocusChangedCallback { setActive(it) }
                }
                ViewUtils.onClick(this@OneLineRowWithPrice) {
                    getPriceView().requestFocus()
                }
            }
            recycle()
        }
    }
}

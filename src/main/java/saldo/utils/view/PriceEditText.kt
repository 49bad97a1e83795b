/*
 * An amount input that keeps a parsed Money value next to its text, showing plain decimal text
 * while focused and formatter output with a currency symbol when not. Nothing is parsed or
 * reformatted until attachFormatter supplies a formatter. From then on the text watcher re-parses
 * every edit and notifies the price listener, and the focus listener swaps between the two text
 * forms. setPriceValue writes a value from code while the watcher is suspended, and init installs
 * the three listeners.
 */
package saldo.utils.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import app.price.PriceFormatter
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.AmountFormat
import money.Money
import java.util.Currency
import saldo.utils.ViewUtils

class PriceEditText(context: Context, attrs: AttributeSet?) :
        AppCompatEditText(context, attrs, R.attr.amountEditTextStyle) {

    /**
     * Default amount of an empty price
     */
    companion object {
        /**
         * A zero amount is the empty state: it is shown as empty text, which leaves the hint's
         * formatted zero visible.
         */
        const val DEFAULT_VALUE = 0L

        /**
         * Ignored while focused, so typing is not overwritten. needsReformat stays false during
         * setText, so the watcher does not re-parse the formatted string; a null price becomes
         * zero.
         */
        fun setPriceValue(view: PriceEditText, price: Money?) {
            if (view.isFocused.not()) {
                view.needsReformat = false
                view.price = price ?: Money(amount = DEFAULT_VALUE)
                view.priceFormatter?.let { pf ->
                    view.setText(
                            pf.format(view.price, view.currency?.symbol)
                    )
                    view.needsReformat = true
                }
            }
        }

        fun attachFormatter(priceEditText: PriceEditText, pf: DefaultPriceFormatter) {
            priceEditText.priceFormatter = pf
            // Only digits and the fixed format's decimal separator can be typed.
            priceEditText.keyListener = DigitsKeyListener.getInstance(
                    "0123456789${priceEditText.amountFormat.decimal}"
            )
            priceEditText.hint = pf.format(
                    price = Money(amount = DEFAULT_VALUE),
                    currency = priceEditText.currency?.symbol
            )
        }

        /**
         * The external focus callback runs first, even with no formatter attached; the text swap
         * below needs a formatter.
         */
        fun handleFocusChange(priceEditText: PriceEditText, hasFocus: Boolean) {
            priceEditText.focusChangedListener?.listener?.invoke(hasFocus)
            priceEditText.priceFormatter?.let {
                if (hasFocus) {
                    // Filters are set before setText and cleared before the formatted text is
                    // written, so the filter sees only the plain decimal form.
                    priceEditText.filters = arrayOf(PriceInputFilter())
                    ViewUtils.showKeyboard(priceEditText)
                    priceEditText.setText(
                            if (priceEditText.price != Money(amount = DEFAULT_VALUE)) {
                                priceEditText.decimalFormat.format(priceEditText.price.toDouble())
                            } else ""
                    )
                    // Selecting all lets the first keystroke replace the old amount.
                    priceEditText.selectAll()
                } else {
                    priceEditText.filters = arrayOf()
                    priceEditText.setText(
                            if (priceEditText.price != Money(amount = DEFAULT_VALUE)) {
                                it.format(
                                        price = priceEditText.price,
                                        currency = priceEditText.currency?.symbol
                                )
                            } else {
                                ""
                            }
                    )
                }
            }
        }
    }

    private var priceFormatter: PriceFormatter? = null

    /**
     * Lazy, because the format is built from this view and is needed only once a formatter is in
     * use.
     */
    private val decimalFormat by lazy {
        UIUtils.createDecimalFormat(
                decimalPlaces = 1,
                editText = this
        )
    }

    /**
     * False only while setPriceValue writes text, which makes the watcher skip that change.
     */
    private var needsReformat = true

    /**
     * Last parsed or assigned amount; it starts at zero.
     */
    private var price: Money = Money(amount = DEFAULT_VALUE)

    private var priceChangedListener: PriceChangedHolder? = null
    private var focusChangedListener: FocusChangedHolder? = null

    private var currency: Currency? = null
    private val amountFormat = AmountFormat('.', ' ')

    fun setCurrency(currency: Currency?) {
        this.currency = currency
        // With no formatter attached, the hint becomes null.
        this.hint = priceFormatter?.let {
            it.format(
                    price = Money(amount = DEFAULT_VALUE),
                    currency = currency?.symbol
            )
        }
    }

    fun setOnFocusChangedCallback(listener: (Boolean) -> Unit) {
        this.focusChangedListener = FocusChangedHolder(listener)
    }

    fun setOnPriceChangedListener(listener: (Money) -> Unit) {
        this.priceChangedListener = PriceChangedHolder(listener)
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(listener)
    }

    /**
     * Back or enter clears focus, which runs the focus-loss formatting in handleFocusChange.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Listens to the [PriceEditText] value and notify [priceChangedListener]
     */
    private data class PriceTextWatcher(private val priceEditText: PriceEditText): TextWatcher {
        /**
         * Returns at once when there is no formatter or while setPriceValue writes. Otherwise it
         * detaches itself so its own setText does not re-enter, then parses plain text when
         * focused and formatted text otherwise, storing and reporting the price on each change.
         */
        override fun afterTextChanged(s: Editable?) {
            priceEditText.priceFormatter?.let { pf ->
                if (priceEditText.needsReformat.not()) return
                priceEditText.removeTextChangedListener(this)
                val price = if (priceEditText.isFocused) {
                    s.parseToPrice()
                } else {
                    s.parseToPrice(pf)
                }
                priceEditText.price = price
                priceEditText.priceChangedListener?.listener?.invoke(price)
                // Typed text stays as typed while focused ("12." on the way to "12.5"), and focus
                // loss sets the formatted text.
                if (priceEditText.isFocused) {
                    priceEditText.addTextChangedListener(this)
                    return
                }

                val formatted: String? = if (priceEditText.isFocused) {
                    if (priceEditText.price != Money(amount = DEFAULT_VALUE)) {
                        priceEditText.decimalFormat.format(priceEditText.price.toDouble())
                    } else {
                        ""
                    }
                } else {
                    if (priceEditText.price != Money(amount = DEFAULT_VALUE)) {
                        pf.format(
                                price = priceEditText.price,
                                currency = priceEditText.currency?.symbol
                        )
                    } else {
                        ""
                    }
                }
                // The formatted text replaces the input and the cursor goes to its end; a zero
                // price leaves the field empty so the hint shows.
                priceEditText.setText(formatted)
                priceEditText.setSelection(priceEditText.length())
                priceEditText.addTextChangedListener(this)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Moves the cursor to the end on long press
     */
    private class PriceLongClickListener: OnLongClickListener {
        /**
         * Returning true consumes the long press, so only the cursor move happens.
         */
        override fun onLongClick(v: View?): Boolean {
            val priceEditText = v as PriceEditText
            priceEditText.setSelection(priceEditText.length())
            return true
        }
    }

    /**
     * Controls [PriceEditText] focus state and text formatter
     */
    private data class PriceFocusListener(val priceEditText: PriceEditText): OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            handleFocusChange(priceEditText, hasFocus)
        }
    }

    /**
     * Passes focus changed boolean state of [PriceEditText]
     */
    class FocusChangedHolder(val listener: (Boolean) -> Unit)

    /**
     * Gives access to new [Money] price inside [listener]
     */
    class PriceChangedHolder(val listener: (Money) -> Unit)

    /**
     * Sets [TextWatcher], [OnLongClickListener] and [OnFocusChangeListener] to [PriceEditText]
     */
    init {
        addTextChangedListener(PriceTextWatcher(priceEditText = this))
        setOnLongClickListener(PriceLongClickListener())
        /**
         * Focus handling depends on this listener, and assigning another OnFocusChangeListener
         * replaces it, so outside code should use setOnFocusChangedCallback.
         */
        onFocusChangeListener = PriceFocusListener(priceEditText = this)
    }
}

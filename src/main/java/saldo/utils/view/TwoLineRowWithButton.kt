/*
 * A compound row view that inflates a layout holding a two-line text row, an icon and an action
 * button, and forwards text, hint and secondary values to the inner row. The init block reads XML
 * attributes once, applies them through the same setters callers use, and then recycles the typed
 * array. Clicks on the whole row and on the button both run the shared onClickAction lambda, which
 * callers may replace after construction. Child views are looked up by id on each access rather
 * than cached.
 */
package saldo.utils.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.braterel.obvivan.R
import com.google.android.material.button.MaterialButton
import views.setOnClick
import extensions.setSize

class TwoLineRowWithButton(context: Context, attrs: AttributeSet?)
    : LinearLayoutCompat(context, attrs, 0) {

    /**
     * This is looked up on every access, so it only resolves after the layout has been inflated in
     * init.
     */
    private val twoLineRow: TwoLineRowSimple
        get() = findViewById(R.id.twoLineRow)

    val ivIcon: ImageView
        get() = findViewById(R.id.ivIcon)

    private val btnAction: MaterialButton
        get() = findViewById(R.id.btnAction)

    /**
     * The default does nothing, and both click listeners call whatever is stored here at click
     * time, so reassigning it later takes effect without registering new listeners.
     */
    var onClickAction = {}

    init {

        // This must run before any child getter is used, because findViewById finds nothing until
        // the layout is attached to this view.
        View.inflate(context, R.layout.two_line_row_with_button, this)

        val a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineRowWithButton)

        ivIcon.setImageDrawable(a.getDrawable(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_Icon))
        setText(a.getString(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_Text))
        setHint(a.getString(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_Hint))
        setSecondaryText(a.getString(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_SecondaryText))
        setSecondaryHint(a.getString(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_SecondaryHint))
        setButtonText(a.getString(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_ButtonText))
        isEnabled = a.getBoolean(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_Enabled, true)

        // The icon attribute is read a second time as a resource id, where -1 means it was not
        // given as a resource reference and the drawable set above stays.
        val res = a.getResourceId(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_Icon, -1)
        if (res != -1) {
            ivIcon.isVisible = true
            ivIcon.setImageResource(res)
        }

        val isActionVisible = a.getBoolean(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_ButtonVisible, true)
        ivIcon.isVisible = isActionVisible


        // A negative default marks the attribute as absent, and getDimension converts the given
        // unit to pixels, so a value of 0 still counts as set.
        val imageSizeDp = a.getDimension(R.styleable.TwoLineRowWithButton_TwoLineRowWithButton_ImageSize, -1f)

        if (imageSizeDp >= 0f) {

            twoLineRow.setSize(imageSizeDp)
        }

        // The typed array must be recycled after all reads, so no attribute may be read past this
        // point.
        a.recycle()

        setOnClick { onClickAction() }

        btnAction.setOnClick { onClickAction() }

    }

    var hint: String?
        get() = twoLineRow.hint
        set(value){
            twoLineRow.setHint(value)
        }

    var secondaryHint: String?
        get() = twoLineRow.secondaryHint
        set(value){
            twoLineRow.setSecondaryHint(value)
        }

    var secondaryText: String?
        get() = twoLineRow.secondaryText
        set(value){
            twoLineRow.setSecondaryText(value)
        }

    var text: String?
        get() = twoLineRow.text
        set(value){
            twoLineRow.setText(value)
        }


    fun setSecondaryVisible(value: Boolean) {
        twoLineRow.secondaryVisible = value
    }

    fun getSecondaryVisible(): Boolean {
        return twoLineRow.secondaryVisible
    }

    /**
     * Hiding uses INVISIBLE so the icon keeps its space and the text does not shift.
     */
    fun setIconVisibility(visible: Boolean) {
        ivIcon.visibility = when(visible){
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    fun setText(text: CharSequence?) {
        twoLineRow.setText(text?.toString())
    }

    fun setButtonText(text: CharSequence?) {
        btnAction.text = text
    }

    /**
     * The Int is treated as a string resource id and resolved through the context.
     */
    fun setButtonText(text: Int) {
        setButtonText(context.getString(text))
    }

    fun setHint(text: CharSequence?) {
        twoLineRow.setHint(text?.toString())
    }

    fun setSecondaryHint(text: CharSequence?) {
        twoLineRow.setSecondaryHint(text?.toString())
    }

    fun setSecondaryText(text: CharSequence?) {
        twoLineRow.setSecondaryText(text?.toString())
    }

    /**
     * This accepts a resource id, a Bitmap or a Drawable, and any other type throws. For example,
     * setIcon(null) hides the icon but keeps its old image.
     */
    fun <T> setIcon(icon: T) {
        ivIcon.isVisible = (icon != null)

        when (icon) {
            is Int -> ivIcon.setImageResource(icon)
            is Bitmap -> ivIcon.setImageBitmap(icon)
            is Drawable -> ivIcon.setImageDrawable(icon)
            null -> {

            }
            else -> throw RuntimeException("icon class is unsupported: $icon")
        }

    }

    /**
     * This keeps the button's enabled state in step with the row, including the value read from
     * XML in init.
     */
    override fun setEnabled(value: Boolean) {
        super.setEnabled(value)
        btnAction.isEnabled = value
    }

}

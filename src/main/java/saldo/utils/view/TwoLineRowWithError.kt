/*
 * A compound row with primary and secondary text lines, an icon and an error marker, inflated from
 * its own layout. The init block reads XML attributes, applies them through the property setters,
 * tints the icon when a colour is given and recycles the typed array. The text and hint properties
 * read and write the two TextViews directly, and the CharSequence setters route through those
 * properties. Child views are looked up on each access with requireViewById, which throws if the
 * id is not in the inflated layout.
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
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.braterel.obvivan.R

class TwoLineRowWithError(
    context: Context, attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs, 0) {

    /**
     * This is resolved each time it is read and is valid only after inflation in init.
     */
    private val tvPrimaryText: TextView
        get() = requireViewById(R.id.tvPrimaryText)

    private val tvSecondaryText: TextView
        get() = requireViewById(R.id.tvSecondaryText)

    val ivIcon: ImageView
        get() = requireViewById(R.id.ivIcon)

    val ivError: ImageView
        get() = requireViewById(R.id.ivError)

    init {
        // This must run first, because every child getter throws until the layout is attached.
        View.inflate(context, R.layout.two_line_row_with_errors, this)

        val a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineRowWithError)

        ivIcon.setImageDrawable(a.getDrawable(R.styleable.TwoLineRowWithError_TwoLineRowWithError_Icon))
        setText(a.getString(R.styleable.TwoLineRowWithError_TwoLineRowWithError_Text))
        setHint(a.getString(R.styleable.TwoLineRowWithError_TwoLineRowWithError_Hint))
        setSecondaryText(a.getString(R.styleable.TwoLineRowWithError_TwoLineRowWithError_SecondaryText))
        setSecondaryHint(a.getString(R.styleable.TwoLineRowWithError_TwoLineRowWithError_SecondaryHint))

        // Here -1 means the icon attribute was not a resource reference, so only the drawable set
        // above applies.
        val res = a.getResourceId(R.styleable.TwoLineRowWithError_TwoLineRowWithError_Icon, -1)
        if (res != -1) {
            ivIcon.visibility = View.VISIBLE
            ivIcon.setImageResource(res)
        }

        // Here -1 marks the colour as absent, and in that case no tint list is set.
        val color = a.getColor(R.styleable.TwoLineRowWithError_TwoLineRowWithError_IconColor, -1)

        if(color != -1){
            ivIcon.imageTintList = ColorStateList.valueOf(color)
        }

        val isActionVisible = a.getBoolean(R.styleable.TwoLineRowWithError_TwoLineRowWithError_ButtonVisible, true)
        ivIcon.isVisible = isActionVisible

        a.recycle()
    }

    /**
     * The getter returns null when no hint is set, and assigning null clears it.
     */
    var hint: String?
        get() = tvPrimaryText.hint?.toString()
        set(value){
            tvPrimaryText.hint = value
        }

    var secondaryHint: String?
    get() = tvSecondaryText.hint?.toString()
        set(value){
            tvSecondaryText.hint = value
        }

    var secondaryText: String?
    get() = tvSecondaryText.text?.toString()
        set(value){
            tvSecondaryText.text = value
        }

    var text: String?
    get() = tvPrimaryText.text?.toString()
        set(value){
            tvPrimaryText.text = value
        }

    /**
     * The value is converted to String, so any styling spans in the CharSequence are dropped. The
     * same holds for the other setters below.
     */
    fun setHint(text: CharSequence?) {
        hint = text?.toString()
    }

    fun setSecondaryHint(text: CharSequence?) {
        secondaryHint = text?.toString()
    }

    fun setSecondaryText(text: CharSequence?) {
        secondaryText = text?.toString()
    }

    fun setText(text: CharSequence?) {
        this.text = text?.toString()
    }

    /**
     * This takes a resource id, a Bitmap or a Drawable and throws on any other type. A null
     * argument hides the icon without clearing its image.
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
     * This applies a colour filter at runtime, separate from the tint list that init may set from
     * XML.
     */
    fun setIconColor(color: Int) {
        ivIcon.setColorFilter(color)
    }

    /**
     * GONE removes the marker from layout, unlike setIconVisibility, which keeps the icon's space
     * with INVISIBLE.
     */
    fun setErrorVisibility(isVisible: Boolean) {
        ivError.visibility = when(isVisible){
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    fun setIconVisibility(visible: Boolean) {
        ivIcon.visibility = when(visible){
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

}

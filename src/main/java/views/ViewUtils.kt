package views

import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * View helpers of the editors.
 */
object ViewUtils {

    /** Hands each click on [view] to [listener]. */
    @JvmStatic
    fun setClickListener(view: View, listener: (View) -> Any?) {
        view.setOnClickListener { listener(it) }
    }
}

/**
 * After the text was set from the state: an input keeps its cursor at the end of the new text.
 */
fun TextView.refresh() {
    if (this is EditText) setSelection(text.length)
}

package views

import android.widget.EditText
import android.widget.TextView

/**
 * After the text was set from the state: an input keeps its cursor at the end of the new text.
 */
fun TextView.refresh() {
    if (this is EditText) setSelection(text.length)
}

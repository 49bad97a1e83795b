/*
 * A RadioGroup that scans each child group added to it for radio buttons and an edit text.
 * Checking a button restores the edit text's captured content, and clicking a button clears the
 * edit text and opens the keyboard.
 */
package saldo.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.forEach
import saldo.utils.ViewUtils

class RadioGroupWithEditText(context: Context, attrs: AttributeSet?) :
    RadioGroup(context, attrs) {

    private var lastRadioButton: RadioButton? = null
    private var editText: EditText? = null
    private var editTextContent: String? = null

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        // Only direct children of an added ViewGroup are scanned; a view added without a wrapping
        // group gets no listeners.
        if (child is ViewGroup) {
            child.forEach {
                when (it) {
                    is RadioButton -> {
                        lastRadioButton = it

                        // The editText field is read when the event fires, so an edit text added
                        // after the buttons is still updated.
                        it.setOnCheckedChangeListener { _, _ ->
                            editText?.let { editText ->
                                editText.isCursorVisible = false
                                editText.setText(editTextContent)
                            }
                        }

                        lastRadioButton?.let { button ->
                            ViewUtils.setOnClick(button) {
                                editText?.let { editText ->
                                    editText.setText(null)
                                    editText.isCursorVisible = true
                                    ViewUtils.showKeyboard(editText)
                                }
                            }
                        }
                    }
                    is EditText -> {
                        editText = it
                        // Captured once when added, so later typing does not change what a check
                        // restores.
                        editTextContent = it?.text.toString()
                    }
                }
            }
        }
        super.addView(child, params)
    }
}

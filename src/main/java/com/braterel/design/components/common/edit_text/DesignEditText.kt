/*
 * Text field that starts with an empty input configuration and, at construction, attaches a text
 * watcher, a focus change listener and an editor action listener, each given this view.
 * setConfiguration can swap the configuration later, and notifyTextChanged and the value property
 * read it.
 */
package com.braterel.design.components.common.edit_text

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import app.ui.edittext.EditTextWatcher
import app.ui.edittext.EditorActionListener
import app.ui.edittext.FocusChangeListener
import app.ui.edittext.InputConfiguration

class DesignEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private lateinit var configuration: InputConfiguration
    val listeners = ArrayList<Any>()
    /**
     * The default does nothing; as a val it cannot be replaced after construction.
     */
    val textChangeCallback: (CharSequence?, Boolean) -> Unit = { _, _ -> }
    val inputFilter: (CharSequence?) -> Boolean = { true }

    init {
        // Runs before the listeners are attached, so the lateinit configuration is already set
        // when anything reads it.
        setConfiguration(InputConfiguration.EmptyConfiguration)
        addTextChangedListener(EditTextWatcher(this))
        onFocusChangeListener = FocusChangeListener(0, this)
        setOnEditorActionListener(EditorActionListener(this))
    }

    fun notifyTextChanged(sequence: CharSequence?, flag: Boolean) {
        textChangeCallback(sequence, flag)
        if (configuration is InputConfiguration.Numeric) {
            sequence?.toString()
            // numeric configurations cannot be handled here
            throw NullPointerException()
        }
    }

    /**
     * Only stores the new configuration; the listeners attached in init stay as they are.
     */
    fun setConfiguration(configuration: InputConfiguration) {
        this.configuration = configuration
    }

    var value: Double
        get() {
            if (configuration is InputConfiguration.Numeric) {
                text.toString()
                // numeric configurations cannot be handled here
                throw NullPointerException()
            } else {
                throw RuntimeException()
            }
        }
        set(value) {
            if (configuration is InputConfiguration.Numeric) {
                // numeric configurations cannot be handled here
                throw NullPointerException()
            } else {
                throw RuntimeException()
            }
        }

    data class ImeActionCallback(
        val actionId: Int,
        val callback: (() -> Unit)?
    )

    companion object {
        /**
         * IME_NULL is the action id Android passes when an editor action comes from the Enter key
         * rather than an IME action button.
         */
        const val DEFAULT_ACTION = EditorInfo.IME_NULL
    }

}

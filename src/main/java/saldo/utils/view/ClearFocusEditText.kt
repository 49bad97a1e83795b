/*
 * An edit text that clears its focus when the back key arrives before the input method handles it,
 * then returns whatever the default pre-IME handling returns, so back is not consumed here.
 */
package saldo.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

@SuppressLint("ClickableViewAccessibility")
class ClearFocusEditText(context: Context, attrs: AttributeSet?) :
        AppCompatEditText(context, attrs, 0) {

    /**
     * Clears focus on [KeyEvent.KEYCODE_BACK]
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}

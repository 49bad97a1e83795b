package utils

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming within 500 ms of the one it took.
 */
fun View.setOnSafeClick(action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500L) {
            last = now
            action()
        }
    }
}

/**
 * The same debounced click, under the name some screens use.
 */
fun View.setOnClickListenerWithDebounce(action: () -> Unit) = setOnSafeClick(action)

package extensions

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A click listener that ignores clicks coming within 500 ms of the one it took.
 */
fun View.onClickWithDebounce(action: () -> Unit) {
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
 * Inflates a row layout for this parent, not attached.
 */
fun ViewGroup.inflateItem(@LayoutRes layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/**
 * The same debounced click, under the name some screens use.
 */
fun View.click(action: () -> Unit) = onClickWithDebounce(action)

package extensions

import android.view.View

/** Gives this view [sizePx] pixels as both its width and its height. */
fun View.setSize(sizePx: Float) {
    val params = layoutParams ?: return
    params.width = sizePx.toInt()
    params.height = sizePx.toInt()
    layoutParams = params
}

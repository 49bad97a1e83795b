package saldo.utils

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.braterel.obvivan.data.entities.Point
import com.braterel.obvivan.data.entities.PointData

/**
 * Small view helpers the screens and rows share.
 */
object ViewUtils {

    /** Inflates [layoutId] for [parent] without attaching it (a list row). */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** Hands each click on [view] to [action]. */
    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }

    /** [onClick] in the form the adapters' Java calls it. */
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) = onClick(view, action)

    /** Sets [view]'s text size in pixels. */
    @JvmStatic
    fun applyTextSize(view: TextView, sizePx: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
    }

    /** Opens the soft keyboard for [view] (a field that just took focus). */
    @JvmStatic
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hands each click on [view] to [listener] (a row or button click handler). */
    @JvmStatic
    fun setClickListener(view: View, listener: Function1<View, *>) {
        view.setOnClickListener { listener(it) }
    }

    /**
     * The points of a Google encoded polyline (precision 1e5), as geo.PolylineEncoder writes
     * them; none for a null or empty route.
     */
    @JvmStatic
    fun decodePolyline(encoded: String?): List<Point> {
        val points = ArrayList<Point>()
        if (encoded == null) return points
        var index = 0
        var lat = 0L
        var lng = 0L
        while (index < encoded.length) {
            val values = LongArray(2)
            for (i in 0..1) {
                var shift = 0
                var result = 0L
                var b: Int
                do {
                    b = encoded[index++].code - 63
                    result = result or ((b and 0x1f).toLong() shl shift)
                    shift += 5
                } while (b >= 0x20 && index < encoded.length)
                values[i] = if (result and 1L != 0L) (result shr 1).inv() else result shr 1
            }
            lat += values[0]
            lng += values[1]
            points.add(PointData(lat / 1e5, lng / 1e5))
        }
        return points
    }
}

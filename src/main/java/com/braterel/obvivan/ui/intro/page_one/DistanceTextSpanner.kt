/*
 * Shows a trip's distance as styled text in a trip row. The adapter's listener formats the number,
 * each character then gets its own span, and the result is set on the row's distance view.
 */
package com.braterel.obvivan.ui.intro.page_one

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.TextAppearanceSpan

class DistanceTextSpanner(
  private val adapter: IntroPageOneAdapter,
  private val trip: IntroPageOneAdapter.TripItem,
  private val viewHolder: IntroPageOneAdapter.TripViewHolder
) {

  suspend fun invokeSuspend() {
    val formatted =
      adapter.listener.format(
        trip.distance, true
      )
    val ss = SpannableString(formatted)

    // Digits and the decimal point get the default style, everything else is greyed out
    var i = 0
    while (i < ss.length) {
      val charAt = ss[i]
      val span = when {
        charAt.isDigit() -> {
          TextAppearanceSpan(
            viewHolder.itemView.context,
            2132083199
          )
        }
        charAt == '.' -> {
          TextAppearanceSpan(
            viewHolder.itemView.context,
            2132083199
          )
        }
        else -> {
          TextAppearanceSpan(
            viewHolder.itemView.context,
            2132083295
          )
        }
      }

      // Each span covers exactly one character, so a five-character formatted string ends up with
      // five separate spans.
      ss.setSpan(span, i, i + 1, SPAN_EXCLUSIVE_EXCLUSIVE)
      i++
    }

    viewHolder.distanceView.text = ss
  }
}

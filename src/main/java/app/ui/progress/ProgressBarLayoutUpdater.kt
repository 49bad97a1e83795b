/*
 * Splits the measured width of a ReportProgressBar between its two cards by percentage, leaving a
 * gap of spacing between them. Each icon is shown only if it fits its segment. Before measurement,
 * measuredWidth is 0, so both cards get width 0.
 */
package app.ui.progress

import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.braterel.obvivan.view.ReportProgressBar
import kotlin.math.roundToInt
import app.base.AppHelpers as AppUtils

class ProgressBarLayoutUpdater(private val progressBar: ReportProgressBar) : Runnable {

    override fun run() {
        val totalWidth = progressBar.measuredWidth
        // Example: width 300 and percentage 0.4 give 120 and 180. With spacing 8, the cards get
        // 116 and 176, plus an 8 margin, totaling 300.
        val firstWidth = maxOf(0, (totalWidth * progressBar.percentage).roundToInt())
        val secondWidth = maxOf(0, totalWidth - firstWidth)

        with(progressBar) {
            cardFirst.updateLayoutParams<LinearLayout.LayoutParams> {
                width = maxOf(0, firstWidth - spacing / 2)
                setMargins(0, 0, spacing, 0)
            }

            cardSecond.updateLayoutParams<LinearLayout.LayoutParams> {
                width = maxOf(0, secondWidth - spacing / 2)
            }

            firstIcon?.apply {
                // The icon stays visible only while its width plus 12dp is less than its segment
                // width.
                isVisible = width + AppUtils.dpToPx(12) < firstWidth
            }

            secondIcon?.apply {
                isVisible = width + AppUtils.dpToPx(12) < secondWidth
            }
        }
    }
}

package tasks

import androidx.core.view.isVisible
import app.base.AppHelpers
import app.ui.progress.ProgressBarAnimationListener
import com.braterel.obvivan.view.ReportProgressBar
import kotlin.math.roundToInt

/**
 * A view's posted task, chosen by [task]: 2 moves a ReportProgressBar's two parts to its new
 * percentage, animating their widths (the widths are split as ProgressBarLayoutUpdater splits
 * them).
 */
class ViewTask(private val task: Int, private val view: Any) : Runnable {

    override fun run() {
        when (task) {
            2 -> animateProgress(view as ReportProgressBar)
        }
    }

    private fun animateProgress(progressBar: ReportProgressBar) {
        val totalWidth = progressBar.measuredWidth
        val firstWidth = maxOf(0, (totalWidth * progressBar.percentage).roundToInt())
        val secondWidth = maxOf(0, totalWidth - firstWidth)
        // Both parts shown keep the gap between them; one part alone takes the whole width.
        val expanded = firstWidth > 0 && secondWidth > 0
        val gap = if (expanded) progressBar.spacing / 2 else 0

        val firstAnimation = ReportProgressBar.WidthAnimation(progressBar.cardFirst, maxOf(0, firstWidth - gap))
        firstAnimation.setAnimationListener(ProgressBarAnimationListener(progressBar, expanded))
        progressBar.cardFirst.startAnimation(firstAnimation)
        progressBar.cardSecond.startAnimation(ReportProgressBar.WidthAnimation(progressBar.cardSecond, maxOf(0, secondWidth - gap)))

        // An icon shows only where its part leaves 12dp to spare.
        progressBar.firstIcon?.apply { isVisible = width + AppHelpers.dpToPx(12) < firstWidth }
        progressBar.secondIcon?.apply { isVisible = width + AppHelpers.dpToPx(12) < secondWidth }
    }
}

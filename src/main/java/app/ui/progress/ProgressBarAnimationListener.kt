/*
 * Gives the first card of a ReportProgressBar a right margin of spacing while an animation runs.
 * When the animation ends, that gap is kept only if the bar is expanded.
 */
package app.ui.progress

import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.braterel.obvivan.view.ReportProgressBar

class ProgressBarAnimationListener(
    private val progressBar: ReportProgressBar,
    private val expanded: Boolean
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        with (progressBar) {
            cardFirst.updateLayoutParams<LinearLayout.LayoutParams> {
                setMargins(0, 0, spacing, 0)
            }
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        with (progressBar) {
            cardFirst.updateLayoutParams<LinearLayout.LayoutParams> {
                // A collapsed bar drops the gap, so the first card sits flush.
                setMargins(0, 0, if (expanded) spacing else 0, 0)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}

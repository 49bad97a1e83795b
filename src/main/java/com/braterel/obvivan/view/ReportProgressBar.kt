/*
 * Draws a horizontal bar of two rounded MaterialCardViews side by side, built in init from styled
 * attributes: a color and an optional icon for each card, the spacing and the first part's share.
 * The percentage field holds that share. init posts a ProgressBarLayoutUpdater, and each
 * setPercentage call stores the value and posts a ViewTask, both run later on the UI thread with
 * this bar. WidthAnimation animates a view's layout width from its width at creation to a target
 * width.
 */
package com.braterel.obvivan.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import com.google.android.material.card.MaterialCardView
import com.braterel.obvivan.R
import app.ui.progress.ProgressBarLayoutUpdater
import tasks.ViewTask
import app.base.AppHelpers as AppUtils

/**
 * Custom progress bar view
 */
@Suppress("LeakingThis")
class ReportProgressBar(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Spacing between progress bar parts
     */
    var spacing: Int = AppUtils.dpToPx(8)

    /**
     * First part value
     */
    internal var percentage: Double = 0.5

    /**
     * Assigned in init, so it is always set once construction finishes.
     */
    lateinit var cardFirst: MaterialCardView

    /**
     * Stays null when the styled icon attribute is absent.
     */
    var firstIcon: AppCompatImageView? = null

    lateinit var cardSecond: MaterialCardView

    var secondIcon: AppCompatImageView? = null

    private var firstAnimation: WidthAnimation? = null

    private var secondAnimation: WidthAnimation? = null

    /**
     * Gives the card apply blocks a plain reference to the bar's context for theme lookups.
     */
    private val ctx: Context by lazy { context }

    /**
     * Updates the current progress
     *
     * @param percentage The progress value
     */
    fun setPercentage(percentage: Double) {
        this.percentage = percentage
        // The value is stored before posting, so the posted task runs after this call with the new
        // value in place.
        post(ViewTask(2, this))
    }

    init {
        // The typed array must stay open until every attribute below is read and is recycled
        // afterwards; indices 0 to 5 follow the ReportProgressBar styleable.
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ReportProgressBar
        )
        orientation = HORIZONTAL

        cardFirst = MaterialCardView(context).apply {
            val frameLayout = FrameLayout(this.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            val resId = styledAttributes
                .getResourceId(3, -1)

            // The -1 default means the attribute is missing, and then no icon view is created and
            // the frame stays empty.
            if (resId > 0) {
                firstIcon = AppCompatImageView(this.context).apply {
                    setImageResource(resId)
                    setColorFilter(
                        AppUtils.resolveThemeColor(
                            ctx,
                            2130968644
                        )
                    )
                    // The icon is 24 dp square with an 8 dp left margin inside the card's frame.
                    layoutParams = FrameLayout.LayoutParams(
                        AppUtils.dpToPx(24),
                        AppUtils.dpToPx(24)
                    )
                    updateLayoutParams<FrameLayout.LayoutParams> {
                        setMargins(
                            AppUtils.dpToPx(8),
                            0,
                            0,
                            0
                        )
                        gravity =
                            Gravity.START or Gravity.CENTER

                    }

                    frameLayout.addView(this)
                }
            }

            // Uses the color at index 0, or the theme's reportProgressDefaultColor when it is not
            // set.
            setCardBackgroundColor(
                styledAttributes.getColor(
                    0,
                    AppUtils.resolveThemeColor(ctx, R.attr.reportProgressDefaultColor)
                )
            )

            cardElevation = 0f
            radius = AppUtils.dpToPx(4).toFloat()

            addView(frameLayout)

            // Width starts as wrap content and height fills the bar.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
        }

        // Built like the first card, but with the color at index 1 and the icon at index 4.
        cardSecond = MaterialCardView(context).apply {
            val frameLayout = FrameLayout(this.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            val resId = styledAttributes
                .getResourceId(4, -1)

            if (resId > 0) {
                secondIcon = AppCompatImageView(this.context).apply {
                    setImageResource(resId)
                    setColorFilter(
                        AppUtils.resolveThemeColor(
                            ctx,
                            2130968644
                        )
                    )
                    layoutParams = FrameLayout.LayoutParams(
                        AppUtils.dpToPx(24),
                        AppUtils.dpToPx(24)
                    )
                    updateLayoutParams<FrameLayout.LayoutParams> {
                        setMargins(
                            AppUtils.dpToPx(8),
                            0,
                            0,
                            0
                        )
                        gravity =
                            Gravity.START or Gravity.CENTER
                    }

                    frameLayout.addView(this)
                }
            }

            setCardBackgroundColor(
                styledAttributes.getColor(
                    1,
                    AppUtils.resolveThemeColor(ctx, R.attr.reportProgressDefaultColor)
                )
            )

            cardElevation = 0f
            radius = AppUtils.dpToPx(4).toFloat()

            addView(frameLayout)

            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
        }

        // The float is widened to Double, so 0.3f becomes 0.30000001192092896.
        percentage =
            styledAttributes.getFloat(5, 0.5f).toDouble()

        spacing = styledAttributes.getDimensionPixelSize(
            2,
            AppUtils.dpToPx(8)
        )

        // Recycled only after the last read, because a typed array must not be used once recycled.
        styledAttributes.recycle()

        // In a horizontal LinearLayout the first card added sits on the left and the second on the
        // right.
        addView(cardFirst)
        addView(cardSecond)

        // View.post queues the task until the view is attached and then runs it on the UI thread,
        // when sizes set during init can be applied.
        post(ProgressBarLayoutUpdater(this))
    }

    private companion object {

        private const val ZERO = 0

    }

    /**
     * Width animation util class
     *
     * @constructor Creates an instance
     *
     * @property view View to animate
     * @property endWidth The end width to animate
     */
    class WidthAnimation(private val view: View, private val endWidth: Int) : Animation() {

        /**
         * Captured once at construction, so a view not yet laid out animates from width 0.
         */
        private val startWidth: Int = view.width

        init {
            // The animation lasts 300 ms.
            duration = 300
        }

        override fun applyTransformation(
            interpolatedTime: Float, t: Transformation
        ) {
            val lp = view.layoutParams
            // With startWidth 100 and endWidth 300, interpolatedTime 0.5 gives 100 + 100 = 200.
            lp.width = startWidth + ((endWidth - startWidth) * interpolatedTime).toInt()
            // Each frame changes the layout width, so a new layout pass is requested every frame.
            view.requestLayout()
        }

        /**
         * Tells the animation system that this animation changes the view's bounds.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }

    }
}

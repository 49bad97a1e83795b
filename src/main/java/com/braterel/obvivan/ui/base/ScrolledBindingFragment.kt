package com.braterel.obvivan.ui.base

import androidx.viewbinding.ViewBinding as BindingHolder
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * A reusable Fragment that handles
 * - RecyclerView.OnScrollListener for top detection
 * - NestedScrollView scroll change listener
 * - Delegates the scrolled-to-top callback.
 *
 * The generic T must be the specific ViewBinding for the Fragment.
 */
abstract class ScrolledBindingFragment<T : BindingHolder> : BindingBaseFragment<T>() {

    private var recyclerView: RecyclerView? = null
    /**
     * At most one of these two fields is set.
     */
    private var scrollView: NestedScrollView? = null

    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Assumes content starts at the top until a scroll says otherwise.
     */
    var isAtTop: Boolean = true

    /**
     * Sets up the scroll listeners for the view returned by getScrollViewId.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Find the scrollable view by its id
        val scrollableView = view.findViewById<View>(getScrollViewId())

        // Check and assign RecyclerView or NestedScrollView
        when (scrollableView) {
            is RecyclerView -> {
                // A missing id or any other view type leaves both fields null, and then no
                // listener is attached.
                recyclerView = scrollableView
            }

            is NestedScrollView -> {
                scrollView = scrollableView
            }
        }

        // Attach the NestedScrollView listener using the property
        scrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                val newAtTop = scrollY <= 0

                // Only update if status has changed
                if (oldScrollY != scrollY) {
                    // Reports only transitions, never repeated states.
                    if (isAtTop != newAtTop) {
                        isAtTop = newAtTop

                        // Call the abstract method, which is implemented by the Fragment
                        onScrolledToTopChanged(isAtTop)
                    }
                }
            }
        )

        // Create the RecyclerView listener; it is attached in onStart
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Leaving the top is detected only during a user drag. Scrolling by code or fling
                // while at the top doesn't report it.
                if (isAtTop && recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Scrolling down by a user swipe, means we are no longer at the top
                    isAtTop = false

                    onScrolledToTopChanged(false) // User is scrolling down, not at top
                } else if (!isAtTop) {
                    // Check if we are at the top now
                    if (!recyclerView.canScrollVertically(-1)) {
                        isAtTop = true
                        onScrolledToTopChanged(true) // Reached the top
                    }
                }
            }
        }
    }

    /**
     * This removes every RecyclerView scroll listener, including any added elsewhere. The
     * NestedScrollView listener is kept.
     */
    override fun onStop() {
        super.onStop()
        // Removes the scroll listeners from the RecyclerView
        recyclerView?.clearOnScrollListeners()
    }

    override fun onStart() {
        super.onStart()
        scrollListener?.let { recyclerView?.addOnScrollListener(it) }
    }

    /**
     * Abstract method (callback) that the child Fragment must implement to react
     * when the scroll position reaches or leaves the top.
     */
    abstract fun onScrolledToTopChanged(atTop: Boolean)

    /**
     * Abstract method (callback) that the child Fragment must implement to return
     * scroll listener view Id.
     */
    abstract fun getScrollViewId(): Int
}

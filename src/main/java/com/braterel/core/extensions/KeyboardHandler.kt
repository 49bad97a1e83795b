/*
 * Reports soft keyboard open and close changes for a fragment through stateLiveData. Creating the
 * handler registers it on the fragment lifecycle; onCreate hooks a global layout listener onto the
 * fragment's view, and onDestroy unhooks it. Each layout pass measures how far the window's
 * visible frame falls short of the root view height. It posts a KeyboardState only when the open
 * flag flips.
 */
package com.braterel.core.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

class KeyboardHandler
(private val fragment: Fragment) :
    ViewTreeObserver.OnGlobalLayoutListener, DefaultLifecycleObserver {

    val stateLiveData by lazy { MutableLiveData<KeyboardState>() }
    // Holds the last reported state; compareAndSet on it keeps repeated layout passes from posting
    // the same state twice.
    private val keyboardOpen = AtomicBoolean(false)
    private lateinit var targetView: View

    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        fragment.view?.let {
            targetView = it
            it.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onGlobalLayout() {
        val screenHeight = targetView.rootView.height
        val rect = Rect()

        // Without a reachable Activity window the pass is skipped and no state changes.
        findActivity(targetView.context)
            ?.window
            ?.decorView
            ?.getWindowVisibleDisplayFrame(rect)
            ?: return

        // A root height of 2000 with a visible bottom of 1400 gives 600, which meets the 400
        // threshold (20%), so the keyboard is open; a bottom of 1950 gives 50, so it is closed.
        val keyboardHeight = screenHeight - rect.bottom

        if (keyboardHeight >= screenHeight * FRACTION_OF_SCREEN) {
            //IS open
            if (keyboardOpen.compareAndSet(false, true)) {
                stateLiveData.value = KeyboardState(true, keyboardHeight)
            }
        } else {
            //IS closed
            if (keyboardOpen.compareAndSet(true, false)) {
                //Set the state is closed
                stateLiveData.value = KeyboardState(false, keyboardHeight)
            }
        }
    }

    data class KeyboardState(
        val isOpen: Boolean,
        val keyboardHeight: Int
    )

    companion object {
        fun findActivity(
            ctx: Context
        ): Activity? =
            when (ctx) {
                is Activity -> ctx
                is  ContextWrapper -> findActivity(ctx.baseContext)
                else -> null

            }

        private const val FRACTION_OF_SCREEN = 0.2f
    }
}

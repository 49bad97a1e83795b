package com.braterel.obvivan.ui.base

import androidx.viewbinding.ViewBinding

open class BindingBaseFragment<T : ViewBinding> : BaseFragment() {

    var binding: T? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the old views with the view, after which withBinding does nothing.
        binding = null
    }

    fun withBinding(block: T.() -> Unit) {
        binding?.apply(block)
    }

    /** Keeps the inflated binding: `Binding.inflate(inflater).also(attachViews).root`. */
    val attachViews: (T) -> Unit = { binding = it }

    /** Runs block on the binding while the view lives. */
    fun ui(block: T.() -> Unit) = withBinding(block)

    /** Runs block with the binding while the view lives. */
    fun runWithBinding(block: (T) -> Unit) {
        binding?.let(block)
    }
}

/*
 * Bottom sheet base that holds a view binding until onDestroyView clears it, so the dialog keeps
 * no destroyed view; withBinding skips its block while no binding is set.
 */
package com.braterel.obvivan.ui.base

import androidx.viewbinding.ViewBinding as BindingHolder

open class BindingBottomDialog<T : BindingHolder> : BaseBottomDialog() {

    var binding: T? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun withBinding(block: T.() -> Unit) {
        binding?.apply(block)
    }

    /**
     * Keeps the binding onCreateView inflates: `inflate(inflater).also(attachViews).root`.
     */
    val attachViews: (T) -> Unit = { binding = it }

    fun closeDialog() = dismiss()
}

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
}

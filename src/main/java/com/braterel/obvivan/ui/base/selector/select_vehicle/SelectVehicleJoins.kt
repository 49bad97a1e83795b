package com.braterel.obvivan.ui.base.selector.select_vehicle

import androidx.viewbinding.ViewBinding
import com.braterel.obvivan.ui.base.BindingBottomDialog

/** Runs [block] on the selector's binding while its view lives. */
fun <T : ViewBinding> BindingBottomDialog<T>.ui(block: T.() -> Unit) = withBinding(block)

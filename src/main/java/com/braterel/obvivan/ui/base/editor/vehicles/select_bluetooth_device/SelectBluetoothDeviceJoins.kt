package com.braterel.obvivan.ui.base.editor.vehicles.select_bluetooth_device

import androidx.viewbinding.ViewBinding
import com.braterel.obvivan.ui.base.BindingBottomDialog

/** Runs [block] on the sheet's binding while its view lives. */
fun <T : ViewBinding> BindingBottomDialog<T>.ui(block: T.() -> Unit) = withBinding(block)

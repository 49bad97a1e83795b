package com.braterel.obvivan.ui.base.selector.select_classification

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BindingBottomDialog
import saldo.utils.view.OneLineRow

/** The row marked as the trip's classification (OneLineRow.setActive: the pencil at its end). */
var OneLineRow.isActive: Boolean
    get() = findViewById<TextView>(R.id.tvMerchant).compoundDrawables[2] != null
    set(value) = setActive(value)

/** Runs [block] on the selector's binding while its view lives. */
fun <T : ViewBinding> BindingBottomDialog<T>.ui(block: T.() -> Unit) = withBinding(block)

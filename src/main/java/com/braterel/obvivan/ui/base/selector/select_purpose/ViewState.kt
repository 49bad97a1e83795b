/*
 * Two states the picker renders: a purpose list with its selected label, or a message.
 */
package com.braterel.obvivan.ui.base.selector.select_purpose

import com.braterel.obvivan.data.entities.Purpose

sealed class ViewState {
    class Loaded(val label: String?, val purposes: List<Purpose>) : ViewState()
    class Error(val message: String) : ViewState()
}

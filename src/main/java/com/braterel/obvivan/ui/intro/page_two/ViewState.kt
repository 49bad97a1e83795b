package com.braterel.obvivan.ui.intro.page_two

import androidx.annotation.DrawableRes
import com.braterel.obvivan.R

/**
 * Page two's state (the Kotlin form of PageTwoState): one image and the texts of the permission
 * still to give.
 */
sealed class ViewState {
    data class ImageState(
        val title: String,
        val description: String,
        @DrawableRes val imageRes: Int = R.drawable.ic_intro_activity,
    ) : ViewState()
}

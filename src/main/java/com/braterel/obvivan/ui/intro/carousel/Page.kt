/*
 * Shows one intro carousel slide, picking its text and image from the integer "page" argument. The
 * view is inflated through the binding, and on view creation that argument selects one of four
 * matching string and drawable pairs.
 */
package com.braterel.obvivan.ui.intro.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BindingBaseFragment
import databinding.PageBinding

class Page : BindingBaseFragment<PageBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PageBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ui {
            // A missing arguments bundle and a missing key both yield -1, which neither of the
            // `when` blocks below accepts, so the fragment throws instead of showing an empty
            // slide.
            val page = arguments?.getInt("page", -1) ?: -1

            text.setText(
                when (page) {
                    0 -> R.string.intro_carousel_page_first
                    1 -> R.string.intro_carousel_page_second
                    2 -> R.string.intro_carousel_page_third
                    3 -> R.string.intro_carousel_page_fourth
                    else -> throw RuntimeException("page is required")
                }
            )

            image.setImageResource(
                when (page) {
                    0 -> R.drawable.intro_carousel_page_1
                    1 -> R.drawable.intro_carousel_page_2
                    2 -> R.drawable.intro_carousel_page_3
                    3 -> R.drawable.intro_carousel_page_4
                    else -> throw RuntimeException("page is required")
                }
            )
        }
    }
}

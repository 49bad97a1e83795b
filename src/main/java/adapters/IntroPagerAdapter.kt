package adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.braterel.obvivan.ui.intro.carousel.Page

/**
 * The intro carousel's four slides: each a Page with its index as the "page" argument.
 */
class IntroPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment =
        Page().apply { arguments = bundleOf("page" to position) }
}

/*
 * Holds views already found elsewhere: it has no inflate or bind, so the caller builds it from the
 * root and the three views. getRoot returns that root typed as ConstraintLayout.
 */
package databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of layout/fragment_vehicles that the vehicles list uses. */
class VehiclesBinding(
    private val root: ConstraintLayout,
    val btnBack: AppCompatImageView,
    val recyclerView: RecyclerView,
    val container: FrameLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

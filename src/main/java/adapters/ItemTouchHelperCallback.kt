package adapters

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.purposes.PurposesAdapter
import app.purposes.archivePurposeCoroutine
import com.braterel.obvivan.ui.main.settings.purposes.PurposesFragment
import com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel

/**
 * Swipe-to-archive on the purposes list: only a removable purpose's row can be swiped, and the
 * swipe archives that purpose (archivePurposeCoroutine); the list then follows the database.
 */
class ItemTouchHelperCallback(
    private val fragment: PurposesFragment,
    private val context: Context,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is PurposesAdapter.PurposeViewHolder && viewHolder.removable) {
            super.getSwipeDirs(recyclerView, viewHolder)
        } else {
            0
        }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter = fragment.purposesAdapter
        val item = adapter.differ.currentList.getOrNull(viewHolder.bindingAdapterPosition)
        val purposeItem = item?.content as? PurposesAdapter.PurposeItem ?: return
        // The same view model instance the fragment's `by viewModels()` holds.
        val viewModel = ViewModelProvider(fragment)[PurposesViewModel::class.java]
        viewModel.launch { archivePurposeCoroutine(purposeItem.purpose, viewModel) }
    }
}

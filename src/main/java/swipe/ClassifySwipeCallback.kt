package swipe

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.data.entities.Classification

/**
 * Swipe to classify a trip row: a swipe to the left makes it personal, to the right business (the
 * arrows of the list's top bar). While a row is dragged, [updateHighlight] gets the side of the
 * list it uncovers, where the icon of the classification it is given shows: LEFT while it moves
 * right (business), RIGHT while it moves left (personal), 0 when it is let go.
 */
abstract class ClassifySwipeCallback(protected val context: Context) : ItemTouchHelper.Callback() {

    abstract fun updateHighlight(state: Int)

    abstract fun classifyTrip(position: Int, classification: Classification)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        updateHighlight(0)
        classifyTrip(
            position,
            if (direction == ItemTouchHelper.LEFT) Classification.Personal else Classification.Business
        )
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            updateHighlight(
                when {
                    dX > 0f -> ItemTouchHelper.LEFT
                    dX < 0f -> ItemTouchHelper.RIGHT
                    else -> 0
                }
            )
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        updateHighlight(0)
    }
}

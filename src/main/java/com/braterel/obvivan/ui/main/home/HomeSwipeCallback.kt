/*
 * Drives swipe-to-classify on the home trip list. It decides which rows may move and in which
 * direction, and lights the personal or business overlay during a swipe. On a finished swipe it
 * removes the row, and any orphaned date header, from homeFragment.homeAdapter's list. It then
 * saves the classification in a view-model coroutine. The list edits and their notifications must
 * stay in step, because each removal shifts later indices.
 */
package com.braterel.obvivan.ui.main.home

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Trip
import databinding.HomeBinding
import swipe.ClassifySwipeCallback

internal class HomeSwipeCallback(
    private val binding: HomeBinding,
    private val homeFragment: HomeFragment,
    context: Context,
) : ClassifySwipeCallback(context) {
    /**
     * Unclassified map or trip rows may move both ways. A Business row may only move LEFT and a
     * Personal row only RIGHT. Any other holder type or classification returns 0, which disables
     * swiping.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        when {
            viewHolder is HomeAdapter.TripMapViewHolder || viewHolder is HomeAdapter.TripViewHolder ->
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            viewHolder is HomeAdapter.ClassifiedTripViewHolder -> {
                when (viewHolder.classification) {
                    Classification.Business -> ItemTouchHelper.LEFT // Business Trip
                    Classification.Personal -> ItemTouchHelper.RIGHT // Personal Trip
                    else -> 0
                }
            }
            else -> 0
        }

    /**
     * State 0 clears both highlights, RIGHT activates the personal overlay and icon, and LEFT the
     * business ones. Any other value leaves the views unchanged.
     */
    override fun updateHighlight(state: Int) {
        when (state) {
            0 -> {
                binding.personalOverlayView.isActivated = false
                binding.personalIcon.isActivated = false
                binding.businessOverlayView.isActivated = false
                binding.businessIcon.isActivated = false
            }

            ItemTouchHelper.RIGHT -> {
                binding.personalOverlayView.isActivated = true
                binding.personalIcon.isActivated = true
                binding.businessOverlayView.isActivated = false
                binding.businessIcon.isActivated = false
            }

            ItemTouchHelper.LEFT -> {
                binding.personalOverlayView.isActivated = false
                binding.personalIcon.isActivated = false
                binding.businessOverlayView.isActivated = true
                binding.businessIcon.isActivated = true
            }
        }
    }

    override fun classifyTrip(position: Int, classification: Classification) {
        with(homeFragment.homeAdapter) {
            val tripItem = adapterItems[position]
            var previousTrip: HomeAdapter.AdapterItem?
            try {
                previousTrip = adapterItems[position - 1]
            } catch (throwable: Throwable) {
                previousTrip = null
            }
            var nextTrip: HomeAdapter.AdapterItem?
            try {
                nextTrip = adapterItems[position + 1]
            } catch (throwable: Throwable) {
                nextTrip = null
            }

            // Type 1 marks a date header. The header above is dropped when the swiped trip was its
            // only item, e.g. [header, trip, header] swiped at 1 removes indices 0 and 1.
            val removePreviousDateHeader = previousTrip != null &&
                previousTrip.type == 1 &&
                nextTrip != null &&
                nextTrip.type == 1

            // Same case for the list's tail: [header, trip] swiped at 1 has no next item, so the
            // header goes too.
            val removePreviousLastTripDateHeader = previousTrip != null &&
                previousTrip.type == 1 &&
                nextTrip == null

            if (removePreviousDateHeader ||
                removePreviousLastTripDateHeader
            ) {
                adapterItems.remove(previousTrip)
                // Once the header is gone the trip shifts down one slot, which is why the next
                // notification uses position - 1.
                notifyItemRangeRemoved(position - 1, 1)
            }

            adapterItems.remove(tripItem)
            notifyItemRangeRemoved(
                if (removePreviousDateHeader || removePreviousLastTripDateHeader) position - 1 else position,
                1,
            )

            // Called after both removals so it sees the shortened list.
            updateState()

            // Assumes every swipeable row holds a Trip. The save runs asynchronously after the row
            // has already left the UI.
            val trip = tripItem.content as Trip
            val homeViewModel = homeFragment.homeViewModel
            homeViewModel.launchCoroutine {
                homeViewModel.setClassificationCoroutine(
                    trip,
                    classification,
                )
            }
        }
    }
}

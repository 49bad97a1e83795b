package com.braterel.obvivan.ui.intro.page_one

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine IntroPageOneAdapter launches on each bind: it sets the holder's distance text,
 * formatted in the user's unit and styled by DistanceTextSpanner. The continuation the adapter
 * passes (always null) is not kept; launch gives the coroutine its own.
 */
class BindTripCoroutine(
    private val adapter: IntroPageOneAdapter,
    private val trip: IntroPageOneAdapter.TripItem,
    private val holder: IntroPageOneAdapter.TripViewHolder,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DistanceTextSpanner(adapter, trip, holder).invokeSuspend()
    }
}

package observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import base.EventLiveData

/**
 * Observes every value the live data holds while the owner (a service) is alive.
 */
fun <T> LifecycleOwner.observeDirect(liveData: LiveData<T>, observer: (T?) -> Unit) =
    liveData.observe(this) { observer(it) }

/**
 * Observes the events of an EventLiveData; the null that clears it between trips is skipped.
 */
fun <T> LifecycleOwner.observeEvent(liveData: EventLiveData<T>, observer: (T) -> Unit) =
    liveData.observe(this) { event -> event?.let(observer) }

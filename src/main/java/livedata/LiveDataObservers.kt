package livedata

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Observes every LiveData of the list with the one observer while the fragment's view lives,
 * skipping null values.
 */
fun <T : Any> Fragment.observeNotNull(liveDataList: List<LiveData<out T>>, observer: (T) -> Unit) {
    liveDataList.forEach { liveData -> liveData.observe(viewLifecycleOwner) { it?.let(observer) } }
}

/**
 * Observes every LiveData of the list with the one observer while the fragment's view lives.
 */
fun <T> Fragment.observeAll(liveDataList: List<LiveData<out T>>, observer: (T?) -> Unit) {
    liveDataList.forEach { liveData -> liveData.observe(viewLifecycleOwner) { observer(it) } }
}

/**
 * Observes the events of liveData while the fragment's view lives.
 */
fun <T> Fragment.observeEvent(liveData: LiveData<T>, observer: (T?) -> Unit) {
    liveData.observe(viewLifecycleOwner) { observer(it) }
}

package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import livedata.observeNotNull

/**
 * Observes every LiveData of the list with the one observer while the fragment's view lives,
 * skipping null values.
 */
fun <T : Any> Fragment.observeAll(liveDataList: List<LiveData<out T>>, observer: (T) -> Unit) =
    observeNotNull(liveDataList, observer)

/**
 * Observes liveData while the fragment's view lives, skipping null values.
 */
fun <T : Any> Fragment.observeLiveData(liveData: LiveData<out T>, observer: (T) -> Unit) =
    observeNotNull(listOf(liveData), observer)

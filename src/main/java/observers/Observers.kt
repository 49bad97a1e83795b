package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Observes liveData for as long as the fragment's view lives.
 */
fun <T> Fragment.obs(liveData: LiveData<T>, observer: (T?) -> Unit) {
    liveData.observe(viewLifecycleOwner) { observer(it) }
}

/**
 * Observes every LiveData of the list with the one observer, for as long as the view lives.
 */
fun <T> Fragment.obsAll(liveDataList: List<LiveData<out T>>, observer: (T?) -> Unit) {
    liveDataList.forEach { liveData -> liveData.observe(viewLifecycleOwner) { observer(it) } }
}

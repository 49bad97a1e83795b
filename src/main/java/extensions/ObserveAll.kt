package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Observes each of [liveDatas] for the life of the fragment's view, handing every value to
 * [observer].
 */
fun <T> Fragment.observeAll(liveDatas: List<LiveData<out T>>, observer: (T) -> Unit) {
    liveDatas.forEach { liveData -> liveData.observe(viewLifecycleOwner) { observer(it) } }
}

package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Observes each state LiveData of a screen with one handler while the fragment's view lives.
 */
fun <T> Fragment.observe(liveDataList: List<LiveData<out T>>, observer: (T?) -> Unit) = obsAll(liveDataList, observer)

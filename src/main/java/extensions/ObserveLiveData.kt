package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Observes [liveData] for the life of the fragment's view, handing each value to [observer]: the
 * form the paywalls and list screens call.
 */
fun <T> Fragment.observeLiveData(liveData: LiveData<T>, observer: (T) -> Unit) = observe(liveData, observer)

package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** Observes each of [liveDatas] while [fragment]'s view lives, skipping null values. */
fun <T> observeAll(fragment: Fragment, liveDatas: List<LiveData<out T>>, observer: (T) -> Unit) =
    liveDatas.forEach { liveData -> liveData.observe(fragment.viewLifecycleOwner) { it?.let(observer) } }

/** Observes the one-off events of [events] while [fragment]'s view lives. */
fun <T> observeClick(fragment: Fragment, events: LiveData<T>, observer: (T?) -> Unit) =
    events.observe(fragment.viewLifecycleOwner) { observer(it) }

/** Observes the one-off events of [events] while the fragment's view lives, skipping null. */
fun <T : Any> Fragment.observeEvents(events: LiveData<out T>, observer: (T) -> Unit) =
    events.observe(viewLifecycleOwner) { it?.let(observer) }

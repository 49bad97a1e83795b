package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Hands every value of each of [sources] (a screen's states) to [action] while the fragment's view
 * is resumed; on each resume the latest values are handed again.
 */
fun <T> Fragment.collectWhileResumed(sources: List<LiveData<out T>>, action: (T) -> Unit) {
    val owner = viewLifecycleOwner
    sources.forEach { source ->
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                source.asFlow().collect { action(it) }
            }
        }
    }
}

/**
 * Hands each event sent on [events] to [action], once: an EventLiveData does not hand an event
 * already handed (for an earlier view of the screen) again.
 */
fun <T> Fragment.collectEventWhileResumed(events: LiveData<T>, action: (T?) -> Unit) {
    events.observe(viewLifecycleOwner) { event -> action(event) }
}

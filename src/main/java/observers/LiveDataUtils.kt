package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Observes a screen's view model from its fragment, for as long as the fragment's view lives.
 */
object LiveDataUtils {

    /** Hands every value of each of [sources] to [handler]. */
    fun <T> observe(fragment: Fragment, sources: List<LiveData<out T>>, handler: (T) -> Unit) {
        sources.forEach { source ->
            source.observe(fragment.viewLifecycleOwner) { value -> if (value != null) handler(value) }
        }
    }

    /** Hands each event sent on [events] to [handler]. */
    fun <T> observeEvents(fragment: Fragment, events: LiveData<out T>, handler: (T) -> Unit) {
        events.observe(fragment.viewLifecycleOwner) { event -> if (event != null) handler(event) }
    }
}

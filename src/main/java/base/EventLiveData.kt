package base

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off events (navigation, messages): [send] hands each event to the observers,
 * on the main thread, also when sent from another thread. An event is handed to each observer
 * once: an observer added later (a screen's view made again on the way back to it) gets only an
 * event no observer has had yet, so a past navigation is not replayed.
 */
class EventLiveData<T> : MutableLiveData<T>() {

    /** Counts the events set; [delivered] is the last one an observer was handed. */
    private var sent = 0
    private var delivered = 0

    fun send(event: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = event
        } else {
            postValue(event)
        }
    }

    override fun setValue(value: T?) {
        sent++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var seen = delivered
        super.observe(owner) { event ->
            if (sent > seen) {
                seen = sent
                delivered = sent
                observer.onChanged(event)
            }
        }
    }
}

package base

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off events (navigation, messages): [send] hands each event to the observers,
 * on the main thread, also when sent from another thread. An event already handed to an observer
 * is not handed again to one that starts observing later (a view made anew, as when going back to
 * a screen), so it does not repeat its navigation.
 */
class EventLiveData<T> : MutableLiveData<T>() {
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
        super.observe(owner) {
            if (sent > seen) {
                seen = sent
                delivered = sent
                observer.onChanged(it)
            }
        }
    }
}

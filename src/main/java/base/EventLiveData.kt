package base

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * LiveData for one-off events (navigation, messages): [send] hands each event to the observers,
 * on the main thread, also when sent from another thread.
 */
class EventLiveData<T> : MutableLiveData<T>() {

    fun send(event: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = event
        } else {
            postValue(event)
        }
    }
}

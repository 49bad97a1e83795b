package services;

import com.braterel.obvivan.ui.receivers.ActivityTransitionReceiver;

/**
 * Entry point the app's component implements so that ActivityTransitionReceiver can be injected when it receives its
 * first broadcast.
 */
public interface ActivityRecognitionListener {
    void injectTripTransitionsService(ActivityTransitionReceiver receiver);
}

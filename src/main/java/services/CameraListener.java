package services;

import com.braterel.obvivan.ui.receivers.FinishedTripActionsReceiver;

/**
 * Entry point the app's component implements so that FinishedTripActionsReceiver can be injected when it receives its
 * first broadcast.
 */
public interface CameraListener {
    void injectFinishedTripActionsReceiver(FinishedTripActionsReceiver receiver);
}

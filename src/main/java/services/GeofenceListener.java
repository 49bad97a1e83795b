package services;

import com.braterel.obvivan.ui.receivers.GeofenceBroadcastReceiver;

/**
 * Entry point the app's component implements so that GeofenceBroadcastReceiver can be injected when it receives its
 * first broadcast.
 */
public interface GeofenceListener {
    void injectGeofenceReceiver(GeofenceBroadcastReceiver receiver);
}

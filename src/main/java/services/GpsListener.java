package services;

import com.braterel.obvivan.ui.receivers.ReloadReceiver;

/**
 * Entry point the app's component implements so that ReloadReceiver can be injected when it receives its
 * first broadcast.
 */
public interface GpsListener {
    void injectReloadReceiver(ReloadReceiver receiver);
}

package services;

import com.braterel.obvivan.ui.receivers.BluetoothReceiver;

/**
 * Entry point the app's component implements so that BluetoothReceiver can be injected when it receives its
 * first broadcast.
 */
public interface BluetoothListener {
    void injectBluetoothReceiver(BluetoothReceiver receiver);
}

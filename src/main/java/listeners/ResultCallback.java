/*
 * Receives one SettingsResult through onResult.
 */
package listeners;

import results.SettingsResult;

public interface ResultCallback {
    void onResult(SettingsResult result);
}

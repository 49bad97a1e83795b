package services;

import com.braterel.obvivan.ui.receivers.RemindLaterPushTrial;

/**
 * Entry point the app's component implements so that RemindLaterPushTrial can be injected when it
 * receives its first broadcast.
 */
public interface BillingListener {
    void injectRemindLaterPushTrial(RemindLaterPushTrial receiver);
}

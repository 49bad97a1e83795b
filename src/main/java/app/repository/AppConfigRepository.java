package app.repository;

import com.braterel.obvivan.data.entities.ConfigInAppUpdate;

/**
 * Values fetched from remote config and kept on the device.
 */
public interface AppConfigRepository {
    long getMinTripDistanceMeters();
    void setMileageRates(String value);
    void setMinTripDistanceMeters(long value);
    String getMileageRates();
    ConfigInAppUpdate getInAppUpdateConfig();
    String getDefaultAnnualSku();
    long getMaxPointAccuracy();
    long getMinPointDistanceMeters();
    void setFreeTrialPushAction(String value);
    /** The free-trial push's action (remote config free_trial_push_action); null until fetched. */
    String getFreeTrialPushAction();
    void setDefaultMonthlySku(String value);
    void setMinPointSpeed(double value);
    void setInAppUpdateConfig(ConfigInAppUpdate update);
    void setDefaultLifetime(String value);
    String getDefaultLifetime();
    long getMinPointsCount();
    double getMinPointSpeed();
    long getMinSecondsBeforeSaveTrip();
    void setMaxPointAccuracy(long value);
    void setFreeTrialPushSku(String value);
    /** The free-trial paywall's product (remote config free_trial_push_subscription). */
    String getFreeTrialPushSku();
    void setMinPointDistanceMeters(long value);
    String getDefaultMonthlySku();
    void setMinPointsCount(long value);
    void setDefaultAnnualSku(String value);
    void setMinSecondsBeforeSaveTrip(long value);
}

// Stand-in for com.google.android.play:app-update (AppUpdateInfo), which no public registry serves.
// Holds what the store reported about the installed package.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * isUpdateTypeAllowed ignores the update type here: any type is allowed whenever an update is
 * available or in progress, whereas the library decides for each type.
 */
public final class AppUpdateInfo {
    private final String packageName;
    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;
    private final Integer clientVersionStalenessDays;
    private final int updatePriority;

    public AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability, int installStatus,
            Integer clientVersionStalenessDays, int updatePriority) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.clientVersionStalenessDays = clientVersionStalenessDays;
        this.updatePriority = updatePriority;
    }

    public String packageName() {
        return packageName;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public Integer clientVersionStalenessDays() {
        return clientVersionStalenessDays;
    }

    public int updatePriority() {
        return updatePriority;
    }

    /** An update type is allowed only when an update is there to install. */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                || updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(appUpdateType));
    }
}

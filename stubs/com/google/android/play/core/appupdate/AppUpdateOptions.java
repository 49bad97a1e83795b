// Stand-in for com.google.android.play:app-update (AppUpdateOptions), which no public registry
// serves.
package com.google.android.play.core.appupdate;

/**
 * Unlike the library's class, it has no builder or asset-pack deletion option.
 */
public final class AppUpdateOptions {
    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }

    public int appUpdateType() {
        return appUpdateType;
    }
}

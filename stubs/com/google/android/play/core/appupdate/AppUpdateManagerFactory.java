// Stand-in for com.google.android.play:app-update (AppUpdateManagerFactory), which no public
// registry serves. Without the Play Store there is no newer version to offer unless a run or a test
// gives one (offerUpdate, or the system property play.availableVersionCode): otherwise the manager
// reports the installed version as the latest (update not available). It keeps the registered
// listeners; an update flow for an offered update opens the store's page of the app for a result
// with the flow's request code, as Play's update screen is opened.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManagerFactory {
    private static volatile int offeredVersionCode;
    private static volatile Integer offeredStalenessDays;

    private AppUpdateManagerFactory() {
    }

    /** What the store offers: a newer version, and how many days the installed one has been stale. */
    public static void offerUpdate(int availableVersionCode, Integer clientVersionStalenessDays) {
        offeredVersionCode = availableVersionCode;
        offeredStalenessDays = clientVersionStalenessDays;
    }

    public static AppUpdateManager create(Context context) {
        return new LocalAppUpdateManager(context.getApplicationContext());
    }

    static final class LocalAppUpdateManager implements AppUpdateManager {
        private final Context context;
        final CopyOnWriteArrayList<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

        LocalAppUpdateManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int offered = offeredVersionCode != 0 ? offeredVersionCode
                        : Integer.getInteger("play.availableVersionCode", 0);
                if (offered > info.versionCode) {
                    return Tasks.forResult(new AppUpdateInfo(context.getPackageName(), offered,
                            UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN, offeredStalenessDays, 0));
                }
                return Tasks.forResult(new AppUpdateInfo(context.getPackageName(), info.versionCode,
                        UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN, null, 0));
            } catch (PackageManager.NameNotFoundException e) {
                return Tasks.forException(e);
            }
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.addIfAbsent(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                int requestCode) {
            if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) return false;
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appUpdateInfo.packageName()))
                    .putExtra("app_update_type", appUpdateType), requestCode);
            return true;
        }
    }
}

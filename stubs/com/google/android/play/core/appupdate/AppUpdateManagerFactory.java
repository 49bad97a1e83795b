// Stand-in for com.google.android.play:app-update (AppUpdateManagerFactory), which no public
// registry serves. Without the Play Store there is no newer version to offer: the manager reports
// the installed version as the latest (update not available), keeps the registered listeners, and
// starts no update flow.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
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
            return false;
        }
    }
}

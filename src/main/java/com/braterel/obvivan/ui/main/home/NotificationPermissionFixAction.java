/*
 * Handles a tap on the notifications fix in the trips list. It logs the click with notification
 * properties, then picks a path by API level and by the permission rationale check.
 */
package com.braterel.obvivan.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class NotificationPermissionFixAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    public NotificationPermissionFixAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.getAnalyticsCore().trackEvent("trips_list_error_fix_clicked", NotificationsEventSender.INSTANCE);
        // The POST_NOTIFICATIONS runtime permission exists from API 33. Below that level, only the
        // analytics event is sent and nothing else happens.
        if (Build.VERSION.SDK_INT >= 33) {
            boolean rationale = this.fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
            // When a rationale should be shown, the permission request is launched again through
            // the fragment's launcher. Otherwise the code goes straight to the app's system
            // settings page.
            if (rationale) {
                this.fragment.getPermissionLauncher().launch("android.permission.POST_NOTIFICATIONS");
                return kotlin.Unit.INSTANCE;
            }
            // The refresh flag is raised only on the settings path and not on the launcher path,
            // before the user leaves the app.
            this.fragment.refreshPending.set(true);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Uri.fromParts builds a package:<app package name> URI with no fragment part, which
            // points the details screen at this app.
            intent.setData(Uri.fromParts("package", this.fragment.requireContext().getPackageName(), null));
            this.fragment.startActivity(intent);
        }
        return kotlin.Unit.INSTANCE;
    }
}

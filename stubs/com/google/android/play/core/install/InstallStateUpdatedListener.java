// Stand-in for com.google.android.play:app-update (InstallStateUpdatedListener), which no public
// registry serves.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}

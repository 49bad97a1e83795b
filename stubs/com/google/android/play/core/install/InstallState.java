// Stand-in for com.google.android.play:app-update (InstallState), which no public registry serves.
package com.google.android.play.core.install;

/**
 * Unlike the library's InstallState, it carries no byte counts or error code.
 */
public final class InstallState {
    private final int installStatus;
    private final String packageName;

    public InstallState(int installStatus, String packageName) {
        this.installStatus = installStatus;
        this.packageName = packageName;
    }

    public int installStatus() {
        return installStatus;
    }

    public String packageName() {
        return packageName;
    }
}

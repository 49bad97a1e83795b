/*
 * Holds one non-null AppConfigRepository for callers to read, such as the in-app update config
 * lambda.
 */
package app.remoteconfig;

import app.repository.AppConfigRepository;

import kotlin.jvm.internal.Intrinsics;

public class RemoteConfigHolder {
    public final AppConfigRepository remoteConfigRepository;

    /**
     * Both switch branches do the same thing, so variant does not change the result; in either
     * case a null repository is rejected before it is stored.
     */
    public RemoteConfigHolder(AppConfigRepository remoteConfigRepository, int variant) {
        switch (variant) {
            case 1:
                Intrinsics.checkNotNullParameter(remoteConfigRepository, "remoteConfigRepository");
                this.remoteConfigRepository = remoteConfigRepository;
                return;
            default:
                Intrinsics.checkNotNullParameter(remoteConfigRepository, "remoteConfigRepository");
                this.remoteConfigRepository = remoteConfigRepository;
                return;
        }
    }
}

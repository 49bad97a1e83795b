package app.dispatch;

/** Holds the remote config repository. */
public final class RemoteConfigRepositoryHolder {
    public final app.repository.AppConfigRepository repository;

    /**
     * Unlike the other constructor, this one does not null-check its argument.
     */
    public RemoteConfigRepositoryHolder(app.data.RemoteConfigPrefs repository) {
        this.repository = repository;
    }

    public RemoteConfigRepositoryHolder(app.repository.AppConfigRepository remoteConfigRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteConfigRepository, "remoteConfigRepository");
        this.repository = remoteConfigRepository;
    }

    /**
     * The speed check the geofencing service decides "driving" with: a fix that has a speed of at
     * least the configured minimum point speed.
     */
    public final boolean invoke(android.location.Location location) {
        return location.hasSpeed() && location.getSpeed() >= this.repository.getMinPointSpeed();
    }
}

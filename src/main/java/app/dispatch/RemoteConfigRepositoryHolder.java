package app.dispatch;

/** Holds the remote config repository. */
public final class RemoteConfigRepositoryHolder {
    public final data.AppConfigRepository repository;

    /**
     * Unlike the other constructor, this one does not null-check its argument.
     */
    public RemoteConfigRepositoryHolder(config.AppConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    public RemoteConfigRepositoryHolder(data.AppConfigRepository remoteConfigRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteConfigRepository, "remoteConfigRepository");
        this.repository = remoteConfigRepository;
    }
}

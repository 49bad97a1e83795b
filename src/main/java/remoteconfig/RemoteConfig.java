/*
 * Immutable AutoValue config that carries a result code, a name and a timestamp in milliseconds.
 */
package remoteconfig;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RemoteConfig {
  public static AutoValue_RemoteConfig.Builder builder() {
    AutoValue_RemoteConfig.Builder builder = new AutoValue_RemoteConfig.Builder();
    // Presets the timestamp to 0, so a config built without setting it reports 0 milliseconds.
    builder.timestampMillis = 0L;
    return builder;
  }

  public abstract ResultCode getResultCode();

  public abstract String getName();

  public abstract long getTimestampMillis();

  public enum ResultCode {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
  }

  @AutoValue.Builder
  public abstract static class Builder {}
}

/*
 * Immutable AutoValue record of one config fetch: the RemoteConfig, its source URL and version,
 * error text, and an OK or BAD_CONFIG status.
 */
package remoteconfig;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ConfigFetchResult {
  public abstract RemoteConfig getConfig();

  public abstract String getErrorMessage();

  public abstract String getUrl();

  public abstract Status getStatus();

  public abstract String getVersion();

  public enum Status {
    OK,
    BAD_CONFIG
  }
}

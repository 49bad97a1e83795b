/*
 * Source of a user agent string; UserAgentProvider implements it.
 */
package app.versioning;

public interface UserAgentSource {

    String userAgent();
}

// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigValue), which no public
// registry serves. One value, as the string the defaults or a fetch gave.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    public long asLong() {
        return Long.parseLong(value.trim());
    }

    public double asDouble() {
        return Double.parseDouble(value.trim());
    }
}

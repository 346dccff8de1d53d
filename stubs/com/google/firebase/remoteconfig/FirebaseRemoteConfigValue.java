// Stand-in for the Firebase Remote Config SDK's FirebaseRemoteConfigValue: one value and its source.
// A static (absent) value reads as "", 0, false; a value that does not convert throws
// IllegalArgumentException, as the SDK does.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public String asString() {
        return value;
    }

    public long asLong() {
        return source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? 0L : Long.parseLong(value.trim());
    }

    public double asDouble() {
        return source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? 0.0 : Double.parseDouble(value.trim());
    }

    public boolean asBoolean() {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return false;
        String v = value.trim().toLowerCase();
        if (v.matches("1|true|t|yes|y|on")) return true;
        // An empty remote value also reads as false here; the SDK's false pattern has no empty
        // case, so it throws.
        if (v.matches("0|false|f|no|n|off|")) return false;
        throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
    }
}

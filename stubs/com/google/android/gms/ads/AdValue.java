// Stand-in for the AdMob SDK's AdValue: the paid event of an impression (the callers read nothing from it).
package com.google.android.gms.ads;

/**
 * Carries no value, currency or precision, unlike AdMob's AdValue.
 */
public final class AdValue {
    AdValue() {}
}

// Stand-in for the Crashlytics crash reporting kit (a reporting service is not rebuilt): it
// reports nothing.
package com.crashlytics.android;

/**
 * This stub has no members, unlike the real Crashlytics, which has static methods such as
 * logException.
 */
public class Crashlytics {
}

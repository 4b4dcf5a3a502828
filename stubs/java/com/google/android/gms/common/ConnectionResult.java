/*
 * Stand-in for Google Play services' ConnectionResult, which is not served from Maven Central.
 * Holds only the result code PushService compares with.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    /**
     * Play services are available.
     */
    public static final int SUCCESS = 0;
}

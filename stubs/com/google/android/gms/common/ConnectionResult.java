package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection result (a device service no registry serves here).
 */
public class ConnectionResult {
}

package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Play services' location listener (a device service no registry serves here).
 */
public interface LocationListener {
	void onLocationChanged(Location location);
}

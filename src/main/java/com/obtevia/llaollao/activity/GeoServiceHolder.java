/*
 * Keeps a MapGeofenceActivity.GeoService in a final field, as a ServiceCallback implementation.
 */
package com.obtevia.llaollao.activity;

import callbacks.ServiceCallback;

public final class GeoServiceHolder implements ServiceCallback {
	public final MapGeofenceActivity.GeoService service;

	public GeoServiceHolder(MapGeofenceActivity.GeoService service) {
		this.service = service;
	}
}

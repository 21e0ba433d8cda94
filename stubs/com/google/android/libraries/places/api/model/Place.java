// Stand-in for the Places SDK's Place (the Places SDK needs Play services and a Google API key):
// a chosen place with id, name, address and coordinates, as Autocomplete returns it.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final String id, name, address;
    private final LatLng latLng;

    /**
     * Unlike the SDK's abstract, builder-made Place, this takes values directly.
     */
    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public LatLng getLatLng() { return latLng; }
}

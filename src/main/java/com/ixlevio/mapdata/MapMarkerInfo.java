/*
 * A mutable holder for a map marker's name, description, address and LatLng position, filled
 * through setters and read back through getters for the three text fields.
 */
package com.ixlevio.mapdata;

import com.google.android.gms.maps.model.LatLng;

public class MapMarkerInfo {
    private String name;
    private String description;
    /**
     * A Google Maps LatLng, holding the marker's latitude and longitude in degrees.
     */
    private LatLng position;
    private String address;

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * A mutable pair of double coordinates, lat and lng, set in the constructor and changeable through
 * setters. Any double, including NaN or out-of-range values, is stored as given.
 */
package com.talrador.baseapp.View.model;

public final class TrackingLatLngData {

    private double lat;
    private double lng;

    public TrackingLatLngData(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public final double getLat() {
        return this.lat;
    }

    public final void setLat(double d) {
        this.lat = d;
    }

    public final double getLng() {
        return this.lng;
    }

    public final void setLng(double d) {
        this.lng = d;
    }
}

// Stand-in for the Google Maps SDK's MarkerOptions (com.google.android.gms:play-services-maps),
// shadowing the AAR's class: the position and icon of a marker to add to a map.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}

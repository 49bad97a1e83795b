// Stand-in for the Google Maps SDK's OnMapReadyCallback (com.google.android.gms:play-services-maps),
// shadowing the AAR's class: what getMapAsync hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

// Stand-in for the Google Maps SDK's CameraUpdate (com.google.android.gms:play-services-maps),
// shadowing the AAR's class: a camera move, worked out against the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

public final class CameraUpdate {
    private final Function<GoogleMap, CameraPosition> move;

    CameraUpdate(Function<GoogleMap, CameraPosition> move) {
        this.move = move;
    }

    /** The camera [map] has once this update is applied. */
    CameraPosition positionFor(GoogleMap map) {
        return move.apply(map);
    }
}

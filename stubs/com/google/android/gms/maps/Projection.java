// Stand-in for the Google Maps SDK's Projection (com.google.android.gms:play-services-maps),
// shadowing the AAR's class: screen pixels of the map's view to points, for the camera the map had
// when it was asked for the projection (Web Mercator, 256 dp wide at zoom 0, no tilt or bearing).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldPx;

    Projection(GoogleMap map) {
        camera = map.getCameraPosition();
        width = map.view.getWidth();
        height = map.view.getHeight();
        worldPx = 256.0 * map.view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    public LatLng fromScreenLocation(Point point) {
        double centerX = (camera.target.longitude + 180.0) / 360.0 * worldPx;
        double centerY = CameraUpdateFactory.mercatorY(camera.target.latitude) * worldPx;
        double x = centerX + point.x - width / 2.0;
        double y = centerY + point.y - height / 2.0;
        return new LatLng(CameraUpdateFactory.latitudeOf(y / worldPx), x / worldPx * 360.0 - 180.0);
    }
}

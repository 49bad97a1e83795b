// Stand-in for the Google Maps SDK's CameraUpdateFactory (com.google.android.gms:play-services-maps),
// shadowing the AAR's class. Camera moves over a Web Mercator world 256 dp wide at zoom 0 (twice as
// wide at each zoom level up), as the SDK's maps are drawn; zoom stays within 2..21.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** One zoom level out, around the same target. */
    public static CameraUpdate zoomOut() {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(camera.target, clamp(camera.zoom - 1f), camera.tilt, camera.bearing);
        });
    }

    /**
     * The camera that shows all of [bounds] in the map's view, [padding] px kept free at each edge,
     * centred on the box (in projected space) at the highest zoom it fits. Like the SDK, it needs the
     * map's view laid out.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            View view = map.view;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occurred for the map view.");
            }
            float density = view.getResources().getDisplayMetrics().density;
            double widthDp = Math.max(1, view.getWidth() - 2 * padding) / density;
            double heightDp = Math.max(1, view.getHeight() - 2 * padding) / density;
            double west = bounds.southwest.longitude;
            double east = bounds.northeast.longitude;
            if (west > east) east += 360.0;
            double spanX = (east - west) / 360.0;
            double top = mercatorY(bounds.northeast.latitude);
            double bottom = mercatorY(bounds.southwest.latitude);
            double spanY = bottom - top;
            double zoomX = spanX > 0 ? log2(widthDp / (256.0 * spanX)) : MAX_ZOOM;
            double zoomY = spanY > 0 ? log2(heightDp / (256.0 * spanY)) : MAX_ZOOM;
            LatLng target = new LatLng(latitudeOf((top + bottom) / 2.0), (west + east) / 2.0);
            return new CameraPosition(target, clamp((float) Math.min(zoomX, zoomY)), 0f, 0f);
        });
    }

    /** The point's height on the Web Mercator world, 0 at the top (north) and 1 at the bottom. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}

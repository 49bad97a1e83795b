/*
 * Runs against the trip details binding to capture a baseline camera snapshot: the current zoom,
 * the center of the route bounds, and the map positions under two screen points. The snapshot is
 * saved in the view model's SavedStateHandle under baseMapData only when none is there yet, so
 * later runs keep the first one. The loading view is then hidden. Every call into the map delegate
 * or its projection turns a RemoteException into MapException.
 */
package app.ui.tripdetails;

import android.graphics.Point;
import android.os.RemoteException;
import android.view.View;

import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsFragment;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel;

import kotlin.Unit;

import maps.GoogleMapWrapper;

import mapdelegates.MapDelegate;
import mapdelegates.ProjectionDelegate;

import wrappers.ObjectWrapper;

import remote.MapException;

import bindings.TripDetailsBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MapCameraFunction extends Lambda implements Function1 {
    /**
     * Collects the route points whose bounds give the center; the bounds are built again on each
     * invocation.
     */
    public final LatLngBounds.Builder boundsProvider;
    public final TripDetailsFragment fragment;
    public final GoogleMapWrapper mapCallback;

    public MapCameraFunction(TripDetailsFragment tripDetailsFragment, GoogleMapWrapper googleMapWrapper, LatLngBounds.Builder builder) {
        super(1);
        this.fragment = tripDetailsFragment;
        this.mapCallback = googleMapWrapper;
        this.boundsProvider = builder;
    }

    @Override
    public final Object invoke(Object obj) {
        TripDetailsBinding tripDetailsBinding = (TripDetailsBinding) obj;
        Intrinsics.checkNotNullParameter(tripDetailsBinding, "$this$ui");
        View view = tripDetailsBinding.mapContainer;
        // Container size in pixels; both screen points below are derived from it, so the container
        // must already be measured.
        int width = view.getWidth();
        int height = view.getHeight();
        TripDetailsFragment tripDetailsFragment = this.fragment;
        TripDetailsViewModel viewModel = tripDetailsFragment.getViewModel();
        GoogleMapWrapper googleMapWrapper = this.mapCallback;
        googleMapWrapper.getClass();
        MapDelegate delegate = googleMapWrapper.delegate;
        CameraPosition cameraPosition = null;
        try {
            cameraPosition = delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new MapException(e);
        }
        // Zoom of the camera at the moment of the call, kept as the baseline zoom.
        float zoom = cameraPosition.zoom;
        LatLngBounds bounds = this.boundsProvider.build();
        LatLng southwest = bounds.southwest;
        // The center latitude is the plain midpoint of the south and north edges.
        double latitudeSum = southwest.latitude + bounds.northeast.latitude;
        double southLongitude = southwest.longitude;
        double northLongitude = bounds.northeast.longitude;
        // Bounds crossing the antimeridian: shift the east edge by a full turn.
        if (!(southLongitude <= northLongitude)) {
            northLongitude += 360.0d;
        }
        // Example: a southwest longitude of 170 and a northeast longitude of -170 give 190 after
        // the shift, so the center longitude is (190 + 170) / 2 = 180.
        LatLng center = new LatLng(latitudeSum / 2.0d, (northLongitude + southLongitude) / 2.0d);
        ProjectionDelegate projection = null;
        try {
            projection = delegate.getProjection();
        } catch (RemoteException e2) {
            throw new MapException(e2);
        }
        // Y sits the peek height above the bottom, then rises by half of what remains after
        // sheetWidthPx. For example, height 1000, peek 200 and sheetWidthPx 400 give 800 - 300 =
        // 500, with x at the horizontal middle.
        Point point = new Point(width / 2, (height - tripDetailsFragment.peekHeightPx) - ((height - tripDetailsFragment.sheetWidthPx) / 2));
        LatLng visibleCenter = null;
        try {
            visibleCenter = projection.fromScreenLocation(new ObjectWrapper<>(point));
        } catch (RemoteException e3) {
            throw new MapException(e3);
        }
        Intrinsics.checkNotNullExpressionValue(visibleCenter, "googleMap.projection.fro\u2026  )\n                    )");
        ProjectionDelegate projection2 = null;
        try {
            projection2 = delegate.getProjection();
        } catch (RemoteException e4) {
            throw new MapException(e4);
        }
        // The bottom-middle screen point, so the saved data also records the map position at the
        // container's lower edge.
        Point point2 = new Point(width / 2, height);
        LatLng bottomCenter = null;
        try {
            bottomCenter = projection2.fromScreenLocation(new ObjectWrapper<>(point2));
        } catch (RemoteException e5) {
            throw new MapException(e5);
        }
        Intrinsics.checkNotNullExpressionValue(bottomCenter, "googleMap.projection.fro\u2026ht)\n                    )");
        viewModel.getClass();
        SavedStateHandle savedStateHandle = viewModel.savedStateHandle;
        // Only the first snapshot is kept; later invocations, for example after the camera has
        // moved, do not overwrite it.
        if (((TripDetailsViewModel.MapData) savedStateHandle.get("baseMapData")) == null) {
            savedStateHandle.set("baseMapData", new TripDetailsViewModel.MapData(zoom, center, visibleCenter, bottomCenter));
        }
        View loadingView = tripDetailsBinding.loadingView;
        Intrinsics.checkNotNullExpressionValue(loadingView, "vLoading");
        // 8 is View.GONE; the loading view is hidden on every invocation, whether or not data was
        // saved.
        loadingView.setVisibility(8);
        return Unit.INSTANCE;
    }
}

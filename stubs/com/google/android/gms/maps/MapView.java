// Stand-in for the Google Maps SDK's MapView (com.google.android.gms:play-services-maps), shadowing
// the AAR's class. The SDK's view shows a map drawn by the Google Play services app, which Robolectric
// has not; this one is an empty frame holding a stand-in GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the map (the SDK makes its map delegate here, and needs it before getMapAsync). */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap(this);
    }

    /** Hands the map to [callback] on the main looper, once this view is attached. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) throw new IllegalStateException("getMapAsync() called before onCreate()");
        GoogleMap ready = map;
        post(() -> callback.onMapReady(ready));
    }
}

// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (com.google.android.gms:play-services-maps),
// shadowing the AAR's class: marker images from bitmaps.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    /** A copy of [image], as the SDK keeps one (later changes to the bitmap do not show). */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image.copy(image.getConfig(), false));
    }
}

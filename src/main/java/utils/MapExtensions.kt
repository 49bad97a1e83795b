package utils

import android.graphics.Bitmap
import com.braterel.obvivan.data.entities.Point
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

/** The point as a map position. */
fun Point.toLatLng(): LatLng = LatLng(latitude, longitude)

/** The bitmap as a map marker icon. */
fun Bitmap.toBitmapDescriptor(): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(this)

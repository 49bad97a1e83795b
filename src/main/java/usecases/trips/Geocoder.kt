/*
 * Supplies ReverseGeocodeJob with both address sources and a HERE-to-Address mapper; geocode and
 * reverse each run a fresh job for one coordinate pair.
 */
package usecases.trips

import android.content.Context
import app.network.HereRestApi
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.here.HereGeocodingAddress
import java.util.Locale

/**
 * Addresses for a trip's ends: HERE reverse geocoding first, the platform geocoder when HERE has
 * none (ReverseGeocodeJob).
 */
class Geocoder(private val context: Context, private val hereRestApi: HereRestApi) {
    fun hereGeocodeApi(): HereRestApi = hereRestApi

    /**
     * A new platform geocoder per call, in the current default locale.
     */
    fun androidGeocoder(): android.location.Geocoder = android.location.Geocoder(context, Locale.getDefault())

    /**
     * Joins non-null street and house number with a space; both null gives the HERE label.
     */
    fun toAddress(address: HereGeocodingAddress): Address = Address(
        address.countryName,
        address.city,
        address.district,
        listOfNotNull(address.street, address.houseNumber).joinToString(" ").ifEmpty { address.label }
    )

    suspend fun geocode(latitude: Double, longitude: Double): Address? =
        ReverseGeocodeJob(this, latitude, longitude).invoke()

    suspend fun reverse(latitude: Double, longitude: Double): Address =
        ReverseGeocodeJob(this, latitude, longitude).invoke()
}

/*
 * Resolves coordinates to an Address, trying the HERE search API first and the platform Geocoder
 * second. It returns Address.EMPTY when neither yields a result.
 */
package usecases.trips

import log.AppLogger
import com.braterel.obvivan.data.entities.Address
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class ReverseGeocodeJob(
    private val geocodeUseCase: Geocoder,
    private val latitude: Double,
    private val longitude: Double
) {
    suspend operator fun invoke(): Address {
        // Any failure other than cancellation becomes null, so the fallback below runs when
        // HERE fails or finds no address.
        val hereAddress = try {
            lookupHere()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of falling back.
            throw e
        } catch (e: Throwable) {
            AppLogger.error(e)
            null
        }
        if (hereAddress != null) return hereAddress
        // No HERE result: fall back to the platform geocoder
        return try {
            geocodeUseCase.androidGeocoder().getFromLocation(latitude, longitude, 1)
                ?.firstOrNull()?.let {
                    // Built from country, locality, sub-locality and thoroughfare, using
                    // featureName when thoroughfare is null.
                    Address(
                        it.countryName,
                        it.locality,
                        it.subLocality,
                        it.thoroughfare ?: it.featureName
                    )
                } ?: Address.EMPTY
        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions from the platform geocoder
            // propagate to the caller.
            AppLogger.error(e)
            Address.EMPTY
        }
    }

    private suspend fun lookupHere(): Address? {
        val resp =
            geocodeUseCase.hereGeocodeApi().search("$latitude,$longitude", "en-US", 10)
        val placeResults = resp.items.filter { it.resultType == "place" }
        val streetResults = resp.items.filter { it.resultType != "place" }

        AppLogger.log("GetAddressByLocation: $resp")

        // Street-level items (any resultType other than "place") win by nearest distance; place
        // items are used only when there are none.
        return (streetResults.minByOrNull { it.distance }?.address
            ?: placeResults.minByOrNull { it.distance }?.address)?.run {
            geocodeUseCase.toAddress(this)
        }
    }
}

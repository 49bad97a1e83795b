package app.network

import com.braterel.obvivan.data.entities.here.HereGeocodingResp
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * HERE reverse geocoding: the places around "lat,lng", nearest first.
 */
interface HereRestApi {
    @GET("v1/revgeocode")
    suspend fun search(
        @Query("at") at: String,
        @Query("lang") lang: String,
        @Query("limit") limit: Int
    ): HereGeocodingResp
}

package app.imports

import com.google.android.gms.maps.model.LatLng

/**
 * Decodes a route in Google's encoded polyline format (5 decimal places), as the static map image
 * URLs of an Everlance export carry it.
 */
class PolylineDecoder {

    /** The points of [encoded] in order; empty when it holds no whole point. */
    fun decode(encoded: String?): List<LatLng> {
        val points = ArrayList<LatLng>()
        if (encoded == null) return points
        var index = 0
        var lat = 0
        var lng = 0
        while (index < encoded.length) {
            val dLat = nextValue(encoded, index) ?: break
            index = dLat.second
            val dLng = nextValue(encoded, index) ?: break
            index = dLng.second
            lat += dLat.first
            lng += dLng.first
            points.add(LatLng(lat / 1e5, lng / 1e5))
        }
        return points
    }

    /** The signed value starting at [start] and the index after it, or null if the text ends first. */
    private fun nextValue(encoded: String, start: Int): Pair<Int, Int>? {
        var index = start
        var result = 0
        var shift = 0
        while (true) {
            if (index >= encoded.length) return null
            val b = encoded[index++].code - 63
            if (b < 0 || b > 63) return null
            result = result or ((b and 0x1f) shl shift)
            shift += 5
            if (b < 0x20) break
        }
        val value = if (result and 1 != 0) (result shr 1).inv() else result shr 1
        return value to index
    }
}

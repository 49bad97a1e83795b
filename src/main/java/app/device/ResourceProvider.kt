package app.device

import android.content.Context
import com.braterel.obvivan.data.entities.Address

/**
 * Text for the trip rows: a trip's address on one line, the street address then the city
 * (whichever are known).
 */
class ResourceProvider(private val context: Context) {
    fun formatAddress(address: Address): String =
        listOfNotNull(address.address, address.city)
            .filter { it.isNotBlank() }
            .joinToString(", ")
}

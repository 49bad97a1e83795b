package app.observer

import com.braterel.obvivan.data.entities.Address

/**
 * An address as one line of the report: street address, then city, region and country, blanks
 * and repeats left out.
 */
class ObserverWrapper {
    fun format(address: Address): String =
        listOfNotNull(address.address, address.city, address.region, address.country)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString(", ")
}

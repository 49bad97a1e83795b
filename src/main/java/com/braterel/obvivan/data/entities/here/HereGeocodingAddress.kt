/*
 * Holds one geocoded address: only label is non-null; every other part may be absent.
 */
package com.braterel.obvivan.data.entities.here

data class HereGeocodingAddress (
    val label:String,
    val countryCode:String?,
    val countryName:String?,
    val county:String?,
    val city:String?,
    val district:String?,
    val street:String?,
    val postalCode:String?,
    val houseNumber:String?
)

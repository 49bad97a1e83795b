/*
 * Pairs one geocoding result's title, type and distance with its address.
 */
package com.braterel.obvivan.data.entities.here

data class HereGeocodingItem(val title: String, val address:HereGeocodingAddress,
                             val resultType: String,val distance:Int)

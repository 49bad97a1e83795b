/*
 * The top-level geocoding response holds nothing but its list of items.
 */
package com.braterel.obvivan.data.entities.here

data class HereGeocodingResp(val items: List<HereGeocodingItem>)

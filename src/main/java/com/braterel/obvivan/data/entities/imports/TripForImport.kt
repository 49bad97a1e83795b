package com.braterel.obvivan.data.entities.imports

import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import money.Money
import org.joda.time.DateTime

/**
 * Money fields default to Money(0) and purpose and notes to null, so only the core trip data must
 * be supplied.
 */
data class TripForImport (
    val startedAt: DateTime,
    val endedAt: DateTime,
    val startAddress: Address,
    val endAddress: Address,
    val distance:Int,
    var classification: Classification,
    var polyline: String?,
    var purpose:String?=null,
    var reimbursementValue: Money = Money(0),
    var parking:Money = Money(0),
    var tolls:Money = Money(0),
    var notes:String? = null)

/**
 * A trip read from an Everlance table, under the names its reader (importFile) gives the parts:
 * [tags] is the purpose, [cost] the reimbursement value (the table's "Value"), [gained] the parking
 * and [saved] the tolls. (Called with named arguments; [classification] leads so that its
 * signature differs from the constructor's.)
 */
fun TripForImport(
    classification: Classification,
    startTime: DateTime,
    endTime: DateTime,
    startAddress: Address,
    endAddress: Address,
    distanceMeters: Int,
    polyline: String?,
    tags: String?,
    cost: Money,
    gained: Money,
    saved: Money,
    notes: String?
) = TripForImport(startTime, endTime, startAddress, endAddress, distanceMeters, classification, polyline, tags, cost, gained, saved, notes)

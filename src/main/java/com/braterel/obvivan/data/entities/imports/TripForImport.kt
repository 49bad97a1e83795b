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

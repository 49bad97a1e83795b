/*
 * Carries a trip's classification, purpose, distance and money amounts, without route or place
 * details.
 */
package com.braterel.obvivan.data.db.entities

import com.braterel.obvivan.data.entities.Classification
import money.Money

class TripLightData(
    val id: String,
    val classification: Classification,
    val purpose: String?,
    val distance: Int,
    val reimbursementValue: Money = Money(0),
    val parking: Money,
    val tolls: Money
) {
    /**
     * Recomputed on every read by adding reimbursement, parking and tolls with Money's plus
     * operator.
     */
    val loggedValue
        get() = reimbursementValue + parking + tolls
}

/*
 * Models a recorded trip, with its addresses, route polyline, classification, vehicle and money
 * amounts, and flattens it to and from an Android Parcel. writeToParcel and the private Parcel
 * constructor must walk the fields in the same order. The nullable classification and the vehicle
 * are each preceded by a 1/0 presence flag, times are serialized Joda DateTimes, and addresses and
 * money amounts are nested Parcelables.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import money.Money
import org.joda.time.DateTime

/**
 * createdAt and updatedAt default to the epoch milliseconds at construction, and the Parcel
 * constructor replaces both with the stored values.
 */
data class Trip(val id: String,
                var name: String,
                val startedAt: DateTime,
                val endedAt: DateTime,
                val startAddress: Address,
                val endAddress: Address,
                var polyline: String?,
                var purpose: String? = null,
                var classification: Classification? = Classification.Unclassified,
                var source: Source,
                var vehicle: Vehicle? = null,
                var notes: String? = null,
                val distance: Int = 0,
                var parking: Money = Money(0),
                var tolls: Money = Money(0),
                var reimbursementValue: Money = Money(0),
                val createdAt: Long = System.currentTimeMillis(),
                var updatedAt: Long = System.currentTimeMillis(),
                var archived: Boolean = false
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<Trip> {
    /**
     * purpose is a free String?, so these constants are offered values, not an enforced set.
     */
    const val PURPOSE_CHARITY = "Charity"
    const val PURPOSE_MEDICAL = "Medical"
    const val PURPOSE_MOVING = "Moving"
    const val PURPOSE_BETWEEN_OFFICES = "Between Offices"
    const val PURPOSE_AIRPORT_TRAVEL = "Airport/travel"
    const val PURPOSE_MEETING = "Meeting"

    override fun createFromParcel(parcel: Parcel): Trip {
      return Trip(parcel)
    }

    override fun newArray(size: Int): Array<Trip?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Addresses are read through Address.CREATOR directly, which matches the inline
   * Address.writeToParcel calls. Each !! throws if id, name, source or a money amount comes back
   * null.
   */
  private constructor(parcel: Parcel) : this(
          id = parcel.readString()!!,
          name = parcel.readString()!!,
          startedAt = parcel.readSerializable() as DateTime,
          endedAt = parcel.readSerializable() as DateTime,
          startAddress = Address.CREATOR.createFromParcel(parcel),
          endAddress = Address.CREATOR.createFromParcel(parcel),
          polyline = parcel.readString(),
          purpose = parcel.readString(),
          classification = if (parcel.readInt() == 0) null else Classification.valueOf(parcel.readString()!!),
          source = Source.valueOf(parcel.readString()!!),
          vehicle = if (parcel.readInt() != 0) parcelableCreator<Vehicle>().createFromParcel(parcel) else null,
          notes = parcel.readString(),
          distance = parcel.readInt(),
          parking = parcel.readParcelable(Trip::class.java.classLoader)!!,
          tolls = parcel.readParcelable(Trip::class.java.classLoader)!!,
          reimbursementValue = parcel.readParcelable(Trip::class.java.classLoader)!!,
          createdAt = parcel.readLong(),
          updatedAt = parcel.readLong(),
          archived = parcel.readInt() != 0
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeSerializable(startedAt)
    parcel.writeSerializable(endedAt)
    // Written inline with no null marker or class name, so both addresses must be non-null.
    startAddress.writeToParcel(parcel, flags)
    endAddress.writeToParcel(parcel, flags)
    parcel.writeString(polyline)
    parcel.writeString(purpose)
    // Inside run, name is the enum constant's name, not the trip's name. For example, Unclassified
    // writes 1 and then "Unclassified", while null writes only 0.
    classification?.run {
      parcel.writeInt(1)
      parcel.writeString(name)
    } ?: parcel.writeInt(0)
    parcel.writeString(source.name)
    // Because run's receiver is the vehicle, this calls the vehicle's own writeToParcel, which the
    // reader pairs with parcelableCreator<Vehicle>().
    vehicle?.run {
      parcel.writeInt(1)
      writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    parcel.writeString(notes)
    parcel.writeInt(distance)
    // writeParcelable records the class name, which readParcelable uses with Trip's class loader
    // to rebuild each Money.
    parcel.writeParcelable(parking, flags)
    parcel.writeParcelable(tolls, flags)
    parcel.writeParcelable(reimbursementValue, flags)
    parcel.writeLong(createdAt)
    parcel.writeLong(updatedAt)
    parcel.writeInt(if (archived) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  // Reimbursement plus parking and tolls, computed from the current values
  val loggedValue: Money
    get() = reimbursementValue.plus(parking).plus(tolls)
}

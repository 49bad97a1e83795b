package com.braterel.obvivan.ui.intro.purpose_screen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A row of the purpose picker (the Kotlin form of PurposeItem). Rows are matched by id, so ids are
 * unique within the list.
 */
sealed interface Purpose : Parcelable {
    val id: Long

    /** The header row; every NoPurpose has the id -1. */
    @Parcelize
    object NoPurpose : Purpose {
        override val id: Long get() = -1L
    }

    @Parcelize
    data class PresetPurpose(
        override val id: Long,
        val textRes: Int,
        @JvmField val checked: Boolean,
        @JvmField val option: String,
    ) : Purpose

    /** The Other checkbox; its position in the list is its id. */
    @Parcelize
    data class OtherCheckbox(val checked: Boolean, val position: Int) : Purpose {
        override val id: Long get() = position.toLong()
    }

    /** The Other text input, shown while Other is checked; its position is its id. */
    @Parcelize
    data class OtherPurpose(val text: String?, val position: Long) : Purpose {
        override val id: Long get() = position
    }
}

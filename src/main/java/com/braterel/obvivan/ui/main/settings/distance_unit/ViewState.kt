package com.braterel.obvivan.ui.main.settings.distance_unit

/** The distance unit dialog's row states are the DistanceUnitEvent subtypes. */
typealias ViewState = DistanceUnitEvent

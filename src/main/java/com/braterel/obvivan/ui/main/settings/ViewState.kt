package com.braterel.obvivan.ui.main.settings

/** The settings screen's row states are the SettingsState subtypes. */
typealias ViewState = SettingsState

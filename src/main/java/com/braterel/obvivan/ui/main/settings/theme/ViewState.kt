package com.braterel.obvivan.ui.main.settings.theme

/** The theme dialog's row states are the ThemeEvent subtypes. */
typealias ViewState = ThemeEvent

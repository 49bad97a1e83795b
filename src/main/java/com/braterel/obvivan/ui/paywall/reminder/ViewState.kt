package com.braterel.obvivan.ui.paywall.reminder

/** The day reminder screen's state: it has none to render. */
object ViewState

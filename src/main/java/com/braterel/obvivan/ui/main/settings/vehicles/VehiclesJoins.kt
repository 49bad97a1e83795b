package com.braterel.obvivan.ui.main.settings.vehicles

import com.braterel.obvivan.ui.base.BaseFragment

// The vehicles list's calls under the names the base fragment gives them.
fun BaseFragment.setStatusBarColor(color: Int) = applyStatusBarColor(color)

fun BaseFragment.logScreenView(place: String) = logScreenView(screenName = place)

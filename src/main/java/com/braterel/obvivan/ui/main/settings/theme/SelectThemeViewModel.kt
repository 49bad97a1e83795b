/*
 * Holds the enabled flag of each of the three theme options and starts a theme change when one is
 * chosen. The first flags come from the repository's stored theme code, and each setter passes its
 * own code to setTheme inside launch.
 */
package com.braterel.obvivan.ui.main.settings.theme

import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import base.EventLiveData
import store.SettingsStore
import app.data.SettingsRepository
import app.settings.theme.setTheme

class SelectThemeViewModel(
    settingsRepository: SettingsRepository,
    val analyticsCore: AnalyticsCore,
    val settingsStore: SettingsStore,
    val modeStore: SettingsStore,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val stateLiveDatas: List<MutableLiveData<ViewState>>
    val themeMode by lazy { EventLiveData<Int>() }

    /**
     * Codes map as 0 system, 1 dark and 2 light. A stored theme of 1 gives SystemModeEvent(false),
     * DarkModeEvent(true) and LightModeEvent(false), and any other code leaves all three false.
     */
    init {
        val systemModeLiveData by lazy { MutableLiveData<ViewState>() }
        val lightModeLiveData by lazy { MutableLiveData<ViewState>() }
        val darkModeLiveData by lazy { MutableLiveData<ViewState>() }
        stateLiveDatas = listOf(
            systemModeLiveData,
            lightModeLiveData,
            darkModeLiveData,
        )

        val mode = settingsRepository.theme
        systemModeLiveData.value = ThemeEvent.SystemModeEvent(mode == 0)
        darkModeLiveData.value = ThemeEvent.DarkModeEvent(mode == 1)
        lightModeLiveData.value = ThemeEvent.LightModeEvent(mode == 2)
    }

    fun setSystemMode() = launch { setTheme(0) }

    fun setDarkMode() = launch { setTheme(1) }

    fun setLightMode() = launch { setTheme(2) }

}

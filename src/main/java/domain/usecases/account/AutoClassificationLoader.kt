/*
 * Each invocation reads the auto-classification settings from SettingsStore again; this class
 * holds no cached copy.
 */
package domain.usecases.account

import com.braterel.obvivan.data.entities.AutoClassification
import store.SettingsStore

/**
 * Reads the stored auto-classification settings.
 */
class AutoClassificationLoader(private val settingsStore: SettingsStore) {
    operator fun invoke(): AutoClassification = settingsStore.getAutoClassification()
}

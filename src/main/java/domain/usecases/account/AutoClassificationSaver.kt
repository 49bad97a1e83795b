package domain.usecases.account

import com.braterel.obvivan.data.entities.AutoClassification
import store.SettingsStore

/**
 * Stores the auto-classification settings (the counterpart of AutoClassificationLoader).
 */
class AutoClassificationSaver(private val settingsStore: SettingsStore) {
    fun save(classification: AutoClassification) = settingsStore.setAutoClassification(classification)
}

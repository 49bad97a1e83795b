package app.repositories

import app.data.SettingsRepository
import com.braterel.obvivan.data.entities.AutoClassification

/**
 * The work-hour auto-classification settings, as the settings repository stores them.
 */
class AutoClassificationRepository(private val settingsRepository: SettingsRepository) {
    fun getAutoClassification(): AutoClassification = settingsRepository.autoClassification
}

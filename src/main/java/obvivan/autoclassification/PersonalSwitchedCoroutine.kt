/*
 * Saves the changed classification, then reports the current classification's personal flag to the
 * UI.
 */
package obvivan.autoclassification

import com.braterel.obvivan.data.entities.AutoClassification
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationState
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel

suspend fun AutoClassificationViewModel.personalSwitchedCoroutine(classification: AutoClassification) {
    autoClassificationSaver.save(classification)

    // When currentClassification returns null, no state is emitted.
    this.currentClassification()?.let {
        uiState.setValue(AutoClassificationState.SavingChanged(it.isPersonalEnabled))
    }
}

/*
 * Saves the classification, then resets work hours instead of refreshing; no classification
 * refresh follows in this coroutine.
 */
package obvivan.autoclassification

import com.braterel.obvivan.data.entities.AutoClassification
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel

suspend fun AutoClassificationViewModel.workHoursSwitchedCoroutine(classification: AutoClassification){
    autoClassificationSaver.save(classification)
    this.resetWorkHours()
}

/*
 * Saves the classification, then refreshes the view model's classification; unlike
 * workHoursSwitchedCoroutine, work hours are not reset here.
 */
package obvivan.autoclassification

import com.braterel.obvivan.data.entities.AutoClassification
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel

suspend fun AutoClassificationViewModel.workHourSwitchedCoroutine(classification: AutoClassification){
    autoClassificationSaver.save(classification)
    this@workHourSwitchedCoroutine.refreshClassification()
}

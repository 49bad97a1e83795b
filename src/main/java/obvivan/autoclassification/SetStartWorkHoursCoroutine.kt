/*
 * Saves the classification passed in and, once save returns, refreshes the view model's
 * classification, the same steps as setEndWorkHoursCoroutine.
 */
package obvivan.autoclassification

import com.braterel.obvivan.data.entities.AutoClassification
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel

suspend fun AutoClassificationViewModel.setStartWorkHoursCoroutine(classification: AutoClassification){
    autoClassificationSaver.save(classification)
    this@setStartWorkHoursCoroutine.refreshClassification()
}

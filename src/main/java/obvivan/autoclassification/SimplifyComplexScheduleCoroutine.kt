/*
 * Saves the classification, then refreshes work hours before the classification, so the
 * classification refresh starts only after refreshWorkHours returns.
 */
package obvivan.autoclassification

import com.braterel.obvivan.data.entities.AutoClassification
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel

suspend fun AutoClassificationViewModel.simplifyComplexScheduleCoroutine(classification: AutoClassification){
    autoClassificationSaver.save(classification)
    this.refreshWorkHours()
    this.refreshClassification()
}

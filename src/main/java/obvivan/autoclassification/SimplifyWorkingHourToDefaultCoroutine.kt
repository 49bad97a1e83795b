/*
 * Same sequence as simplifyComplexScheduleCoroutine: save the classification, refresh work hours,
 * then refresh the classification, each step starting after the previous one returns.
 */
package obvivan.autoclassification

import com.braterel.obvivan.data.entities.AutoClassification
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationViewModel

suspend fun AutoClassificationViewModel.simplifyWorkingHourToDefaultCoroutine(classification: AutoClassification){
    autoClassificationSaver.save(classification)
    this@simplifyWorkingHourToDefaultCoroutine.refreshWorkHours()
    this.refreshClassification()
}

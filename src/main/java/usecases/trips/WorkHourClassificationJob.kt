/*
 * Chooses a classification for a trip time from the user's auto-classification settings and work
 * hours. Premium users with auto-classification enabled get one of three results. Everyone else,
 * and any weekday without an enabled work hour, gets Unclassified.
 */
package usecases.trips

import app.trips.GetClassificationByWorkHours
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Classification.Business
import com.braterel.obvivan.data.entities.Classification.Personal
import com.braterel.obvivan.data.entities.Classification.Unclassified
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

class WorkHourClassificationJob(
    private val useCase: GetClassificationByWorkHours,
    private val time: DateTime
) {

    suspend operator fun invoke(): Classification {
        val autoClassification = useCase.autoClassificationRepository.getAutoClassification()
        // The DateTime's millis become a LocalDateTime in the default time zone, so weekday and
        // time of day are local.
        val dateTime = LocalDateTime(time.millis)
        val provider = useCase.locationProvider
        val useAutoClassification = provider.isPremiumUser() && autoClassification.isEnabled
        return if (!useAutoClassification) {
            Unclassified
        } else {
            val workHour = autoClassification.getWorkedHourForDay(dateTime.dayOfWeek)
            when {
                workHour == null -> Unclassified
                !workHour.isEnabled -> Unclassified
                workHour.contains(dateTime.toLocalTime()) -> Business
                // Outside work hours the trip is Personal only if that option is on.
                autoClassification.isPersonalEnabled -> Personal
                else -> Unclassified
            }
        }
    }
}

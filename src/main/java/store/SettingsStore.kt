package store

import androidx.lifecycle.MutableLiveData
import com.braterel.obvivan.data.entities.AmountFormat
import com.braterel.obvivan.data.entities.AutoClassification
import currency.CurrencyEntry
import java.util.Locale

/**
 * The user's settings; each setter of a user-visible setting posts a Change naming it on events.
 */
interface SettingsStore {
    enum class Setting { AutoTracking, AutoClassification, Theme, Currency, NumberSystem }

    class Change(val setting: Setting)

    fun isAutoTracking(): Boolean
    fun setAutoTracking(value: Boolean)
    fun getAutoClassification(): AutoClassification
    fun setAutoClassification(value: AutoClassification)
    fun getTheme(): Int
    fun setTheme(value: Int)
    fun isNewUser(): Boolean
    fun markUserNotNew()
    /** Whether the user has been through onboarding (intro.IntroRepository keeps it). */
    fun isIntroFinished(): Boolean
    fun getCurrency(): CurrencyEntry
    fun setCurrency(value: CurrencyEntry)
    fun getCurrencyFormat(): Int
    fun isMetricSystem(): Boolean
    fun setMetricSystem(value: Boolean)
    fun getMinTimeForNextFreeTrialPush(): Long
    fun setMinTimeForNextFreeTrialPush(value: Long)
    fun getAmountFormat(): AmountFormat
    fun getEvents(): MutableLiveData<Change>
    fun getLocale(): Locale
}

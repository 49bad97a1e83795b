package com.braterel.obvivan.ui.main.settings.auto_classification

import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import base.EventLiveData
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.AutoClassification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import location.LocationProvider
import store.SettingsStore as AutoClassificationRepository
import domain.usecases.account.AutoClassificationLoader
import domain.usecases.account.AutoClassificationSaver
import domain.usecases.account.IsPremiumUser
import geo.PolylineEncoder
import com.braterel.obvivan.ui.base.editor.runInViewModelScope

/**
 * Loads the stored auto-classification once and publishes each screen flag as its own LiveData.
 * The loaded entity and the derived flags live in savedStateHandle.
 */
class AutoClassificationViewModel(
	private val repository: AutoClassificationRepository,
	private val saver: AutoClassificationSaver,
	private val polylineEncoder: PolylineEncoder,
	private val isPremiumUser: IsPremiumUser,
	private val locationProvider: LocationProvider,
	analyticsCore: AnalyticsCore,
	private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {
	
	private val enabledState = lazy {
		MutableLiveData<AutoClassificationState.ErrorChanged>()
	}
	
	private val canClassifyState = lazy { MutableLiveData<AutoClassificationState.SimplifyChanged>() }
	
	private val personalEnabledState = lazy {
		MutableLiveData<AutoClassificationState.SavingChanged>()
	}
	
	private val upgradeState = lazy { MutableLiveData<AutoClassificationState.LoadingChanged>() }
	
	private val workedHoursState = lazy {
		MutableLiveData<AutoClassificationState.HoursLoaded>()
	}
	private val titleState = lazy { MutableLiveData<AutoClassificationState.PositionChanged>() }
	
	private val freeState = lazy { MutableLiveData<AutoClassificationState.ComplexChanged>() }
	
	/**
	 * Reading each value here creates every holder at construction, so states always holds seven
	 * entries in this order.
	 */
	val states = listOf(
		enabledState.value,
		canClassifyState.value,
		personalEnabledState.value,
		upgradeState.value,
		workedHoursState.value,
		titleState.value,
		freeState.value
	)
	
	private val eventsHolder = lazy { EventLiveData<AutoClassificationEvent>() }
	
	/**
	 * A missing trip-classification flag counts as true, so visibility then follows isEnabled
	 * alone. Nothing is emitted while no classification is stored.
	 */
	private fun updateCanClassify() {
		currentClassification()?.run {
			canClassifyState.value.setValue(AutoClassificationState.SimplifyChanged(isEnabled && savedStateHandle.get<Boolean>(
				"isCanClassifyTrip") ?: true))
		}
	}
	
	init {
		runInViewModelScope {
			withContext(Dispatchers.IO) {
				AutoClassificationLoader(repository)()
			}.also {
				savedStateHandle.set("autoClassification", it)
				// With no stored classification the screen defaults to the simplified schedule.
				savedStateHandle.set("isSimplifySchedule", currentClassification().let { classification -> classification == null || classification.isMonFriSchedule() })
				upgradeState.value.setValue(AutoClassificationState.LoadingChanged(!isPremiumUser()))
				// Must be set before updateCanClassify and freeState, which both read it.
				savedStateHandle.set("isCanClassifyTrip", locationProvider.tripClassification())
				updateCanClassify()
				// This is the inverse of the trip flag: shown only when trip classification is
				// reported false, hidden when the key is absent.
				freeState.value.setValue(AutoClassificationState.ComplexChanged(!(savedStateHandle.get<Boolean>("isCanClassifyTrip") ?: true)))
				currentClassification()?.run {
					enabledState.value.setValue(AutoClassificationState.ErrorChanged(isEnabled))
				}
				currentClassification()?.run {
					personalEnabledState.value.setValue(AutoClassificationState.SavingChanged(isPersonalEnabled))
				}
				emitWorkedHours()
				emitTitle()
			}
		}
	}
	
	fun currentClassification() = savedStateHandle.get<AutoClassification>("autoClassification")
	
	fun events(): EventLiveData<AutoClassificationEvent> = eventsHolder.value
	
	/**
	 * Defaults to true when the key is absent.
	 */
	fun simplifySchedule() = savedStateHandle.get<Boolean>("isSimplifySchedule") ?: true
	
	private fun emitTitle() {
		currentClassification()?.run {
			titleState.value.setValue(AutoClassificationState.PositionChanged(if (simplifySchedule()) R.string.auto_classification_simple else R.string.auto_classification_complex))
		}
	}
	
	/**
	 * first() throws on an empty workedHours, so the simplified schedule needs at least one entry.
	 * For example, five stored hours become one row.
	 */
	private fun emitWorkedHours() {
		currentClassification()?.run {
			workedHoursState.value.setValue(
				AutoClassificationState.HoursLoaded(
					if (simplifySchedule()) listOf(workedHours.first())
					else workedHours, simplifySchedule()))
		}
	}
	

	/** The store the obvivan/autoclassification coroutines write each change through. */
	val autoClassificationSaver: AutoClassificationSaver get() = saver

	/** The personal-out-of-hours switch's state, which personalSwitchedCoroutine posts. */
	val uiState: MutableLiveData<AutoClassificationState.SavingChanged> get() = personalEnabledState.value

	/**
	 * Reads the stored classification again, after a coroutine saved a change, and publishes its
	 * switches and the schedule title.
	 */
	suspend fun refreshClassification() {
		savedStateHandle.set("autoClassification", withContext(Dispatchers.IO) { AutoClassificationLoader(repository)() })
		currentClassification()?.run {
			enabledState.value.setValue(AutoClassificationState.ErrorChanged(isEnabled))
			personalEnabledState.value.setValue(AutoClassificationState.SavingChanged(isPersonalEnabled))
		}
		updateCanClassify()
		emitTitle()
	}

	/** Publishes the work hours of the stored classification again. */
	suspend fun refreshWorkHours() {
		savedStateHandle.set("autoClassification", withContext(Dispatchers.IO) { AutoClassificationLoader(repository)() })
		emitWorkedHours()
	}

	/** After a day was switched: the stored hours are read again and shown from the start. */
	suspend fun resetWorkHours() = refreshWorkHours()

	/** The screen's one-off events, as the fragment and its listeners read them. */
	val events: EventLiveData<AutoClassificationEvent> get() = eventsHolder.value

	/** The seven screen states, as the fragment observes them. */
	val viewState get() = states

	/** The saved state the schedule toggle writes isSimplifySchedule to. */
	@JvmField
	val savedState: SavedStateHandle = savedStateHandle

	fun getAutoClassification() = currentClassification()

	fun isSimplifySchedule() = simplifySchedule()

	/** The simple schedule shown again, from the loaded hours (nothing to store). */
	fun applySimplifySchedule() = emitWorkedHours()

	/** The schedule title and the work-hours visibility drawn again. */
	fun refreshState() {
		updateCanClassify()
		emitTitle()
	}
}

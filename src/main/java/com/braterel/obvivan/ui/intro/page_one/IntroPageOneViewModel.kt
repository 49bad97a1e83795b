/*
 * Holds the first intro page's state, all derived from the classification stored in the
 * SavedStateHandle under "introClassification". Header, items, footer and hint LiveData are each
 * filled by a matching update method. All four methods run once at construction and again whenever
 * a caller changes the stored value, so the handle must be set before they are called. Page
 * actions go out separately through the event LiveData.
 */
package com.braterel.obvivan.ui.intro.page_one

import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import base.EventLiveData
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Classification.Business
import com.braterel.obvivan.data.entities.Classification.Personal
import com.braterel.obvivan.data.entities.Classification.Unclassified
import money.Money
import numbers.toAmount
import permissions.ActivityTransitionPermission

class IntroPageOneViewModel(
  val analyticsCore: AnalyticsCore,
  val userSettings: ActivityTransitionPermission,
  @JvmField val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

  /**
   * Two sample trips, ids 1 and 2 with 3500 and 3700, share one Money amount built from the same
   * scaled value.
   */
  val tripItems = arrayListOf<IntroPageOneAdapter.TripItem>().apply {
    val distance = 1.32 * 100
    add(IntroPageOneAdapter.TripItem(1, 3500, Money(distance.toAmount())))
    add(IntroPageOneAdapter.TripItem(2, 3700, Money(distance.toAmount())))
  }

  val buttonStateLiveData by lazy {
    EventLiveData<PageOneAction>()
  }

  /** The page's events (buttonStateLiveData), under the name the fragment observes. */
  val eventLiveData get() = buttonStateLiveData

  val headerLiveData by lazy {
    MutableLiveData<PageOneState.NullableIdsState>()
  }

  val itemsLiveData by lazy {
    MutableLiveData<PageOneState.ItemsState>()
  }

  val footerLiveData by lazy {
    MutableLiveData<PageOneState.FlagsState>()
  }

  val hintLiveData by lazy {
    MutableLiveData<PageOneState.SingleIntState>()
  }

  /**
   * Reading the lazy properties here creates all four LiveData during construction, before init
   * fills them.
   */
  val liveDataList = listOf(headerLiveData, itemsLiveData, footerLiveData, hintLiveData)

  /**
   * Runs after every property initializer above, so the LiveData already exist when the updates
   * write to them.
   */
  init {
    updateHeader()
    updateItems()
    updateFooter()
    updateHint()
  }

  /**
   * An absent key falls back to Unclassified, so a fresh handle shows the Unclassified page.
   */
  fun getClassification(): Classification {
    return savedStateHandle.get<Classification>("introClassification")
      ?: Classification.Unclassified
  }

  fun updateItems() {
    val classification = getClassification()
    // Branches are keyed by the position of the classification in its enum
    val items = when (classification.ordinal) {
      // Reordering the enum constants changes which list each classification gets: second trip
      // only, none, or both.
      0 -> listOf(tripItems.last())
      1 -> emptyList<IntroPageOneAdapter.TripItem>()
      2 -> tripItems
      else -> throw NoWhenBranchMatchedException()
    }

    itemsLiveData.value = PageOneState.ItemsState(items)
  }

  fun updateFooter() {
    val classification = getClassification()

    // The first flag is true only for Unclassified and the second only for Business; Personal
    // gives both false.
    footerLiveData.value =
      PageOneState.FlagsState(classification == Unclassified, classification == Business)
  }

  fun updateHeader() {
    val classification = getClassification()

    // Personal yields a null pair, so the header carries no ids for it.
    val (reasonId, drawableId) = when (classification) {
      Unclassified -> {
        2132017653 to
          com.braterel.obvivan.R.attr.colorPrimary
      }
      Business -> {
        2132017654 to
          com.braterel.obvivan.R.attr.colorAccent
      }
      Personal -> {
        null to null
      }
    }

    headerLiveData.value = PageOneState.NullableIdsState(reasonId, drawableId)
  }

  fun updateHint() {
    val classification = getClassification()

    // Only Unclassified gets its own hint; Business and Personal share the other string.
    val stringId = when (classification) {
      Unclassified -> {
        2131952113
      }
      else -> {
        2131952112
      }
    }

    hintLiveData.value = PageOneState.SingleIntState(stringId)
  }
}

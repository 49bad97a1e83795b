/*
 * Supplies the permissions page with its step content and its event stream. loadIntroSteps runs
 * once from init and again from the fragment after grants. It hands PermissionCoroutine two
 * callbacks, each of which sets stateLiveData to the activity step or the location step, and its
 * start notification posts BackEvent. The two emit methods turn a denied permission into the text
 * for a rationale or settings dialog and post it on eventChannel for the fragment to show.
 */
package com.braterel.obvivan.ui.intro.page_three

import app.analytics.AnalyticsCore
import android.Manifest
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import base.EventLiveData
import com.braterel.obvivan.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import intro.IntroRepository
import intro.PermissionCoroutine
import javax.inject.Inject
import permissions.ActivityTransitionPermission
import permissions.BackgroundPermissionChecker
import permissions.PermissionRepository

@HiltViewModel
class IntroPageThreeViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val analyticsCore: AnalyticsCore,
    val permissionHelper: ActivityTransitionPermission,
    val permissionState: BackgroundPermissionChecker,
    val permissionRepo: PermissionRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Holds the injected application context, which is used to resolve strings and to build
     * introRepository.
     */
    val ctx: Context by lazy { context }

    val eventChannel by lazy { EventLiveData<Event>() }

    /** Where the end of onboarding is kept (finishStepBlock). */
    val introRepository by lazy { IntroRepository(ctx) }

    private val stateLiveData by lazy { MutableLiveData<ViewState.StepInfo>() }
    /**
     * Exposed as a list for the fragment's observeAll. Its one entry is the same LiveData that
     * loadIntroSteps writes.
     */
    val uiStates: List<MutableLiveData<ViewState.StepInfo>> = listOf(stateLiveData)

    init {
        // Starting here requests step content as soon as the view model exists, before any
        // permission result has come back.
        loadIntroSteps()
    }

    /**
     * Called after a denial when a rationale may be shown. The message is resolved to a string
     * here, and the fragment's dialog asks for the same permission again on confirm. Any other
     * permission throws, so callers must pass one of the three that requestPermission handles.
     */
    fun emitPermissionRationale(permission: String) {
        val message = when (permission) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION ->
                R.string.intro_page3_background_location_rationale

            Manifest.permission.ACTIVITY_RECOGNITION ->
                R.string.intro_page3_activity_rationale

            Manifest.permission.ACCESS_FINE_LOCATION ->
                R.string.intro_page3_fine_location_rationale

            else -> throw RuntimeException("Unsupported permission")
        }.run {
            ctx.getString(this)
        }

        eventChannel.value = Event.ShowMessageEvent(message, permission)
    }

    /**
     * Counterpart for denials with no rationale allowed. ShowTitleEvent makes the fragment offer
     * this app's system settings page instead of a new prompt.
     */
    fun emitPermissionSettings(permission: String) {
        val message = when (permission) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION ->
                R.string.intro_page3_background_location_settings

            Manifest.permission.ACTIVITY_RECOGNITION ->
                R.string.intro_page3_activity_settings

            Manifest.permission.ACCESS_FINE_LOCATION ->
                R.string.intro_page3_fine_location_settings

            else -> throw RuntimeException("Unsupported permission")
        }.run {
            ctx.getString(this)
        }
        eventChannel.value = Event.ShowTitleEvent(message, permission)
    }

    private fun launchInScope(
        activityStep: () -> Unit,
        locationStep: () -> Unit
    ) {
        // Each call launches a new PermissionCoroutine with this view model. Its
        // shouldNotifyOnStart callback posts BackEvent, which the fragment turns into navigation
        // to transfer_mileage_fragment.
        launch(
            block = PermissionCoroutine(
                viewModel = this,
                activityStep = activityStep,
                locationStep = locationStep,
                shouldNotifyOnStart = { eventChannel.value = Event.BackEvent }
            ))
    }

    /**
     * Both callbacks write the same LiveData, so whichever step runs replaces the one on screen.
     * The drawable id goes in stepNumber, which updateUI passes to setImageResource.
     */
    fun loadIntroSteps() {
        launchInScope(
            activityStep = {
                stateLiveData.value =
                    ViewState.StepInfo(
                        stepNumber = R.drawable.ic_intro_activity,
                        title = ctx.getString(R.string.tex_physical_activity),
                        subtitle = ctx.getString(R.string.intro_page3_activity_details)
                    )
            },
            locationStep = {
                stateLiveData.value =
                    ViewState.StepInfo(
                        stepNumber = R.drawable.ic_intro_location,
                        title = ctx.getString(R.string.text_location),
                        subtitle = ctx.getString(R.string.text_location_reason)
                    )
            }
        )
    }
}

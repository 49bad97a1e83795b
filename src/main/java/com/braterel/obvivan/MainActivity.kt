/*
 * Hosts the app's main screen: it holds the splash screen until the startup view model reports a
 * change, routes deep-link and notification intents, and reacts to in-app update and billing
 * state. The update and billing view models publish LiveData observed with this activity as owner,
 * so their handlers run only while it is started. Intents are handled on start and on each new
 * intent, and onStart empties the launch intent afterwards. Subscriptions are rechecked on each
 * resume once the billing client is ready.
 */
package com.braterel.obvivan

import app.analytics.AnalyticsCore
import app.analytics.EventProperties
import app.analytics.NoOpPropertiesLambda
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.base.BaseActivity
import app.base.DeleteTripCoroutine
import app.billing.CheckSubscriptionsCoroutine
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.braterel.obvivan.ui.base.billing.BillingState
import com.braterel.obvivan.ui.base.billing.BillingViewModel
import com.braterel.obvivan.ui.in_app_update.UpdateState
import com.braterel.obvivan.ui.in_app_update.InAppUpdateViewModel
import interop.observeLiveData
import javax.inject.Inject
import listeners.DialogActionListener
import listeners.DialogClickListener
import location.StartLocationTrackingService
import log.AppLogger

class MainActivity : BaseActivity() {

    private val billingViewModel by viewModels<BillingViewModel>()
    private val inAppUpdateViewModel by viewModels<InAppUpdateViewModel>()

    @Inject
    lateinit var analyticsCore: AnalyticsCore
    @Inject lateinit var startLocationTrackingService: StartLocationTrackingService
    /**
     * Its hasChanged flag decides when the first frame may be drawn, in the pre-draw listener set
     * up in onCreate.
     */
    val startupViewModel by viewModels<DeleteTripCoroutine>()

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
        // Fragment result key; a listener must register under this same string to receive the
        // request sent by showDateRangePicker.
        const val DATE_RANGE_REQUEST = "date_range_picker"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library picks its implementation by API level (the platform splash
        // from Android 12, API 31, up). It is installed before super.onCreate and setContentView,
        // so it is in place before the first layout is drawn.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Returning false from onPreDraw cancels each draw, so the splash stays on screen until
        // startupViewModel.hasChanged turns true; the listener then removes itself so later frames
        // are not checked.
        findViewById<View>(android.R.id.content)?.let { view ->
            view.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        return if (startupViewModel.hasChanged) {
                            AppLogger.debug("appIsReady")
                            view.viewTreeObserver.removeOnPreDrawListener(this)
                            true
                        } else false
                    }
                })
        }

        // Update state
        observeLiveData(this, inAppUpdateViewModel.state, ::handleInAppUpdate)

        // Subscribe to subscription events
        observeLiveData(this, billingViewModel.subsEvents) { event ->
            if (event is BillingState.Failed) {
                // Only failed events are shown to the user; other billing states are ignored here.
                billingViewModel.billingClient.showError(this, event.billingResult)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = billingViewModel
        // When the client is not ready, no check is launched on this resume; the next resume tries
        // again.
        if (viewModel.billingClient.isReady()) {
            viewModel.launch(CheckSubscriptionsCoroutine(viewModel, null))
        }
    }

    /**
     * The new intent is handled directly, because the activity's own intent property keeps the one
     * it was launched with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        handleIntent(intent)
        // Emptied once handled, so a return from the background does not handle it again.
        intent?.data = null
        intent?.action = null
    }

    /**
     * A null intent, a missing command parameter or any command other than "trip" does nothing.
     * The action check runs independently, so one intent can both start tracking and log the
     * notification event.
     */
    private fun handleIntent(intent: Intent?) {
        AppLogger.debug("Intent: ${intent?.data?.toString()}")
        val command = intent?.data?.getQueryParameter("command")
        when (command) {
            "trip" -> startLocationTrackingService.start()
        }
        if (intent?.action == "RemindSubscriptionPushWorker.REMIND_SUBSCRIPTION_PUSH_ACTION") {
            @Suppress("UNCHECKED_CAST")
            analyticsCore.trackEvent("notification_opened", NoOpPropertiesLambda.INSTANCE as (EventProperties) -> Unit)
        }
    }

    private fun handleInAppUpdate(state: UpdateState) {
        when (state) {
            is UpdateState.Available -> {
                val appUpdateInfo = state.updateInfo
                // Request codes: 4522 for the immediate flow, 4523 for the flexible one
                if (state.showUpdate) {
                    inAppUpdateViewModel.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        4522
                    )
                } else {
                    inAppUpdateViewModel.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this,
                        4523
                    )
                }
            }
            is UpdateState.Progress -> {
                // The dialog appears only when the reported value equals InstallStatus.DOWNLOADED;
                // any other progress value shows nothing. Both buttons get the id 1, and the
                // negative one also gets this activity.
                if (state.percent == InstallStatus.DOWNLOADED) {
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.in_app_update_complete)
                        setPositiveButton(R.string.in_app_update_positive, DialogClickListener(1))
                        setNegativeButton(
                            R.string.in_app_update_negative,
                            DialogActionListener(1, this@MainActivity)
                        )
                    }.show()
                }
            }
        }
    }

    /**
     * Custom range in the period sheet: asks the home tab (listening on this activity's fragment
     * manager) to open its date range picker.
     */
    fun showDateRangePicker() {
        // The bundle is empty because the key alone carries the request; if no listener is
        // registered yet, the fragment manager keeps the result until one registers for that key.
        supportFragmentManager.setFragmentResult(DATE_RANGE_REQUEST, Bundle())
    }
}

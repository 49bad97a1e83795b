/*
 * Drives the home screen's RecyclerView from one flat list of AdapterItem entries, each pairing an
 * integer view type with untyped content (a DateTime, a Trip, or a placeholder).
 * onCreateViewHolder turns each type into a layout and an inner ViewHolder class. onBindViewHolder
 * picks the branch by holder class, casts the content and fills the views, with some text written
 * later from coroutines on the main thread. Slot 0 is a header that updateState rewrites from the
 * permission, location, power-mode and notification flags, the active trip and the
 * free-classification count. The host fills items, sets the flags and callbacks, then calls
 * updateState.
 */
package com.braterel.obvivan.ui.main.home

import app.analytics.AnalyticsCore
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Point
import com.braterel.obvivan.data.entities.Trip
import app.format.FormatDistance
import app.base.AppHelpers as AppUtils
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Minutes
import payments.BillingClient
import app.price.PriceFormatter
import usecases.trips.ReimbursementCalculator
import app.device.ResourceProvider
import saldo.utils.ViewUtils
import utils.toBitmapDescriptor
import utils.toLatLng

/**
 * The inner ViewHolder classes read this adapter's formatter and helper properties directly, so
 * those properties are shared by every holder.
 */
class HomeAdapter(
    val ctx: Context,
    val preferences: FormatDistance,
    val tripRepository: PriceFormatter,
    analyticsCore: AnalyticsCore,
    private val viewHelper: ViewUtils,
    val addressFormatter: ResourceProvider,
    val formatter: ReimbursementCalculator,
    private val billing: BillingClient
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position; getItemCount and getItemViewType read it directly, so any
     * change made outside setHeaderType needs a matching notify call from the caller.
     */
    val items = ArrayList<AdapterItem>()
    /**
     * Returns the same ArrayList instance as items, so changes made through it also change what
     * the adapter shows.
     */
    val adapterItems: ArrayList<AdapterItem> get() = items
    /**
     * A negative value means the count is not known yet: updateState then picks TYPE_EMPTY over
     * the free-classifications header, and the free-classifications bind subtracts it from
     * billing.freeHistoryTrips.
     */
    @JvmField
    var usedFreeClassifications = -1L

    /**
     * The four warning flags are read only by updateState, in the order permission, locations,
     * power mode, notifications, so the first flag that is true decides the header.
     */
    @JvmField
    var permissionMissing = false
    @JvmField
    var locationsDisabled = false
    @JvmField
    var powerModeRestricted = false
    @JvmField
    var notificationsDisabled = false
    /**
     * When non-null, this outranks every warning in updateState, and it is the only source of data
     * for the TripSummaryViewHolder bind.
     */
    var activeTrip: Trip? = null
    /**
     * Receives true when every item has type TYPE_EMPTY, and false as soon as any header or row of
     * another type is present.
     */
    var onContentStateChanged: (Boolean) -> Unit = {}
    /**
     * No-op by default. These callbacks are public fields for the host to set, and the listener
     * objects built in onBindViewHolder are passed this adapter instance.
     */
    @JvmField
    var onRefreshClick: () -> Unit = {}
    @JvmField
    var onDismissClick: () -> Unit = {}
    @JvmField
    var onPermissionFixClick: () -> Unit = {}
    @JvmField
    var onPowerModeFixClick: () -> Unit = {}
    @JvmField
    var onLocationsFixClick: () -> Unit = {}
    @JvmField
    var onNotificationsFixClick: () -> Unit = {}
    @JvmField
    var onTripClick: (Trip) -> Unit = {}
    @JvmField
    var onDetailsClick: () -> Unit = {}

    override fun getItemCount() = items.size
    /**
     * Whatever type is stored here must be one of the cases in onCreateViewHolder, or creating the
     * holder throws a RuntimeException.
     */
    override fun getItemViewType(position: Int) = items[position].type

    /**
     * Chooses the branch by holder class, then casts items[position].content to the type that
     * branch expects. A date item must hold a DateTime and every trip holder a Trip, or the cast
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DateHeaderViewHolder -> {
                val date = items[position].content as DateTime
                // Pattern gives abbreviated weekday, day without padding, abbreviated month and
                // four-digit year, always in English whatever the device locale.
                holder.dateLabel.value.text = date.toString("EEE, d MMM yyyy", Locale.ENGLISH)
            }
            is TripMapViewHolder -> {
                val trip = items[position].content as Trip

                with(holder.itemView) {
                    // Unlike the active-trip header, these views are looked up again on every bind
                    // of the same holder.
                    holder.distanceView = findViewById<View>(R.id.tvDistance) as TextView
                    holder.potentialAmountView = findViewById<View>(R.id.tvPotentialAmount) as TextView
                    holder.mapView = findViewById(R.id.itemMapView)
                    holder.startAddressView =
                        findViewById<View>(R.id.tvStartAddress) as TextView
                    holder.endAddressView = findViewById<View>(R.id.tvEndAddress) as TextView
                    holder.startTimeView = findViewById<View>(R.id.tvStartTime) as TextView
                    holder.endTimeView = findViewById<View>(R.id.tvEndTime) as TextView

                    holder.mapView.isClickable = false
                    ViewUtils.setClickListener(this, TripShareClickListener(this@HomeAdapter, trip))
                }

                // Each bind starts its own MainScope coroutine. The address texts are written only
                // after bindUnclassifiedTrip returns, so both steps run in order on the main
                // thread.
                MainScope().launch {
                    holder.bindUnclassifiedTrip(this@HomeAdapter, trip)
                    holder.startAddressView?.text = addressFormatter.formatAddress(trip.startAddress)
                    holder.endAddressView?.text = addressFormatter.formatAddress(trip.endAddress)
                }

                val map = holder.googleMap
                // Set before the map is requested so the async callback draws the trip bound when
                // the map arrives, not the trip bound when it was requested.
                holder.boundTrip = trip
                // There are three cases: no map and no request yet starts one request; a cached
                // map is cleared and redrawn; a request still in flight does nothing, since its
                // callback reads boundTrip.
                if (map == null && !holder.mapRequested) {
                    holder.mapRequested = true
                    holder.mapView.apply {
                        // A MapView needs onCreate before getMapAsync. The null bundle means no
                        // saved map state is restored.
                        onCreate(null)
                        getMapAsync { googleMap ->
                            holder.googleMap = googleMap
                            holder.drawTripRoute(googleMap, holder.boundTrip)
                        }
                    }
                } else if (map != null) {
                    // clear drops the previous trip's polyline and markers. MAP_TYPE_NONE hides
                    // tiles until drawTripRoute sets MAP_TYPE_NORMAL, so for a trip with no
                    // decoded points the map stays blank.
                    map.clear()
                    map.mapType = GoogleMap.MAP_TYPE_NONE
                    holder.drawTripRoute(map, trip)
                }
            }
            is ClassifiedTripViewHolder -> {
                val trip = items[position].content as Trip
                // Stored on the holder so later code working with this holder can read the trip's
                // classification.
                holder.classification = trip.classification

                holder.distanceView = holder.itemView.findViewById<View>(R.id.tvDistance) as TextView
                holder.purposeView = holder.itemView.findViewById<View>(R.id.tvPurpose) as TextView
                holder.amountView = holder.itemView.findViewById<View>(R.id.tvAmount) as TextView
                holder.startAddressView =
                    holder.itemView.findViewById<View>(R.id.tvStartAddress) as TextView
                holder.startTimeView = holder.itemView.findViewById<View>(R.id.tvStartTime) as TextView
                holder.endAddressView = holder.itemView.findViewById<View>(R.id.tvEndAddress) as TextView
                holder.endTimeView = holder.itemView.findViewById<View>(R.id.tvEndTime) as TextView

                // The address texts are set only after bindClassifiedTripCoroutine completes.
                MainScope().launch {
                    holder.bindClassifiedTripCoroutine(this@HomeAdapter, trip)
                    holder.startAddressView?.text = addressFormatter.formatAddress(trip.startAddress)
                    holder.endAddressView?.text = addressFormatter.formatAddress(trip.endAddress)
                }

                with(holder.itemView) {
                    // The listener is attached to the whole row view, not to a single button.
                    ViewUtils.setClickListener(this, TripDeleteClickListener(this@HomeAdapter, trip))
                }
            }
            is TripViewHolder -> {
                val trip = items[position].content as Trip

                with(holder.itemView) {
                    holder.distanceView = findViewById<View>(R.id.tvDistance) as TextView
                    holder.potentialAmountView = findViewById<View>(R.id.tvPotentialAmount) as TextView
                    holder.startAddressView = findViewById<View>(R.id.tvStartAddress) as TextView
                    holder.endAddressView = findViewById<View>(R.id.tvEndAddress) as TextView
                    holder.startTimeView = findViewById<View>(R.id.tvStartTime) as TextView
                    holder.endTimeView = findViewById<View>(R.id.tvEndTime) as TextView

                    // Rows without a map get a TripEditClickListener on the whole row, while map
                    // rows get TripShareClickListener.
                    ViewUtils.setClickListener(this, TripEditClickListener(this@HomeAdapter, trip))
                }

                MainScope().launch {
                    holder.bindNoMapTrip(this@HomeAdapter, trip)
                    holder.startAddressView?.text = addressFormatter.formatAddress(trip.startAddress)
                    holder.endAddressView?.text = addressFormatter.formatAddress(trip.endAddress)
                }
            }
            is PermissionFixViewHolder -> {
                // Each warning layout has one fix button, and each gets its own listener class
                // built with this adapter.
                ViewUtils.setClickListener(holder.btnPermissionFix, SettingsClickListener(this))
            }
            is LocationsFixViewHolder -> {
                ViewUtils.setClickListener(holder.btnLocationsFix, HeaderClickListener(this))
            }
            is PowerModeFixViewHolder -> {
                ViewUtils.setClickListener(holder.btnPowerModeFix, ExportClickListener(this))
            }
            is NotificationsFixViewHolder -> {
                ViewUtils.setClickListener(holder.btnNotificationsFix, FooterClickListener(this))
            }
            is FreeClassificationsViewHolder -> {
                // Clamped at zero. For example, 5 free trips with 2 used gives 3, and 7 used gives
                // 0 rather than -2.
                val remainingCount = Math.max(0L, billing.freeHistoryTrips - usedFreeClassifications)
                holder.freeCountView.value.text =
                    ctx.getString(R.string.home_free_classifications_count, remainingCount)
                holder.freeLabelView.value.text =
                    ctx.getString(R.string.home_free_classifications_total, billing.freeHistoryTrips)
                // The close button shows only while free classifications remain, so at 0 remaining
                // it is GONE and only the buy button stays.
                holder.btnCloseFreeClassifications.visibility = if (remainingCount > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                ViewUtils.setClickListener(holder.btnCloseFreeClassifications, SyncClickListener(this))
                ViewUtils.setClickListener(holder.btnBuyFreeClassifications, ClearTripsClickListener(this))
            }
            is TripSummaryViewHolder -> {
                // With no active trip the bind returns early, leaving whatever the holder showed
                // before.
                val activeTrip = activeTrip ?: return

                // Views are looked up only once per holder
                if (holder.contentView == null) {
                    // contentView holds itemView and also marks that the lateinit views below are
                    // set, so this block runs once per holder.
                    with(holder.view) {
                        holder.contentView = this
                        holder.tripDistanceView =
                            findViewById<View>(R.id.tvTripDistanceAndPotential) as TextView
                        holder.startAddressView = findViewById<View>(R.id.tvStartAddress) as TextView
                        holder.durationView = findViewById<View>(R.id.tvDuration) as TextView
                        holder.stopTripButton = findViewById<View>(R.id.ivStopTripButton) as ImageView
                    }
                }

                // Whole minutes from start to now, rounded down by Joda. For example, 125 minutes
                // gives "2 h 5 min", 45 gives " 45 min" and 60 gives "1 h ".
                val duration = Minutes.minutesBetween(activeTrip.startedAt, DateTime()).minutes
                // "in 0..0" is true only when the value is exactly 0, so that part is left empty.
                val hours = if (duration / 60 in 0..0) "" else "${duration / 60} h"
                val minutes = if (duration % 60 in 0..0) "" else "${duration % 60} min"
                holder.durationView.text = String.format("%s %s", hours, minutes)
                holder.startAddressView.text = addressFormatter.formatAddress(activeTrip.startAddress)

                // Distance text is written first, then bindActiveTripCoroutine runs in the same
                // coroutine.
                MainScope().launch {
                    holder.tripDistanceView.text = preferences.format(activeTrip.distance)
                    bindActiveTripCoroutine(holder, activeTrip)
                }

                ViewUtils.setClickListener(holder.stopTripButton, FilterClickListener(this))
            }
        }
    }

    /**
     * Maps each view type to its layout and holder class. TYPE_EMPTY gets a plain View with no
     * inflated layout, and an unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_DATE_SEPARATOR -> DateHeaderViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.home_item_date_separator
            )
        )
        TYPE_UNCLASSIFIED_TRIP -> TripMapViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.trip_item_map
            )
        )
        TYPE_UNCLASSIFIED_NOMAP_TRIP -> TripViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.trip_item_nomap
            )
        )
        TYPE_CLASSIFIED_TRIP -> ClassifiedTripViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.trip_item_classified
            )
        )
        TYPE_PERMISSION_WARNING -> PermissionFixViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.home_item_permission_warning
            )
        )
        TYPE_LOCATIONS_WARNING -> LocationsFixViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.home_item_locations_warning
            )
        )
        TYPE_POWER_MODE_WARNING -> PowerModeFixViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.home_item_power_mode_warning
            )
        )
        TYPE_FREE_CLASSIFICATIONS -> FreeClassificationsViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.home_item_free_classifications
            )
        )
        TYPE_EMPTY -> EmptyViewHolder(View(parent.context))
        TYPE_ACTIVE_TRIP -> TripSummaryViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.home_item_active_trip
            )
        )
        TYPE_NOTIFICATIONS_WARNING -> NotificationsFixViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.home_item_notifications_warning
            )
        )
        else -> throw RuntimeException("viewType $viewType is not implemented")
    }

    // The first item is the header slot; its type reflects the current state
    private fun setHeaderType(type: Int) {
        // The placeholder Any() is never read, because none of the header binds use item content.
        // The list must hold at least one item, or this throws IndexOutOfBoundsException.
        items[0] = AdapterItem(type, Any())
        // Rebinds only position 0, so trip and date rows are not rebound when the header changes.
        notifyItemRangeChanged(0, 1)
    }

    /**
     * Slot 0 is replaced only if it already holds one of the header types. If it holds a date or
     * trip row it is left alone, but the content callback still fires.
     */
    fun updateState() {
        items.firstOrNull()?.let {
            when (it.type) {
                TYPE_PERMISSION_WARNING,
                TYPE_LOCATIONS_WARNING,
                TYPE_POWER_MODE_WARNING,
                TYPE_FREE_CLASSIFICATIONS,
                TYPE_EMPTY,
                TYPE_ACTIVE_TRIP,
                TYPE_NOTIFICATIONS_WARNING -> {
                    when {
                        activeTrip != null -> setHeaderType(TYPE_ACTIVE_TRIP)
                        permissionMissing -> setHeaderType(TYPE_PERMISSION_WARNING)
                        locationsDisabled -> setHeaderType(TYPE_LOCATIONS_WARNING)
                        powerModeRestricted -> setHeaderType(TYPE_POWER_MODE_WARNING)
                        notificationsDisabled -> setHeaderType(TYPE_NOTIFICATIONS_WARNING)
                        // A size of 1 means only the header slot exists, so a list with no trips
                        // shows the empty header even when the free count is known.
                        items.size <= 1 || usedFreeClassifications < 0L -> setHeaderType(TYPE_EMPTY)
                        else -> setHeaderType(TYPE_FREE_CLASSIFICATIONS)
                    }
                }
            }

            // Any header type other than TYPE_EMPTY makes this true, so the callback gets true
            // only when the header is empty and no other rows exist.
            val itemsHasTripOrHeader = items.any {
                it.type != TYPE_EMPTY
            }
            onContentStateChanged(!itemsHasTripOrHeader)
        }
    }

    inner class DateHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Kept as a Lazy object rather than a delegated property, so callers read it through
         * .value and the lookup runs on first access.
         */
        val dateLabel = lazy { itemView.findViewById<TextView>(R.id.label) }
    }

    inner class PermissionFixViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Delegated lazy lookup: the view is found once, on the first bind that reads it.
         */
        val btnPermissionFix by lazy {
            itemView.findViewById<View>(R.id.fixPermissions)
        }
    }

    inner class LocationsFixViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnLocationsFix by lazy {
            itemView.findViewById<View>(R.id.fixLocations)
        }
    }

    inner class PowerModeFixViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnPowerModeFix by lazy {
            itemView.findViewById<View>(R.id.fixPowerMode)
        }
    }

    inner class NotificationsFixViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnNotificationsFix by lazy {
            itemView.findViewById<View>(R.id.fixNotifications)
        }
    }

    /**
     * Holds the bare View made for TYPE_EMPTY and binds nothing.
     */
    inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class FreeClassificationsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * freeCountView and freeLabelView are Lazy objects read through .value, while the two
         * buttons below are delegated properties.
         */
        val freeCountView = lazy { itemView.findViewById<TextView>(R.id.freeCount) }
        val freeLabelView = lazy { itemView.findViewById<TextView>(R.id.freeLabel) }
        val btnCloseFreeClassifications by lazy { itemView.findViewById<View>(R.id.closeFreeClassifications) }
        val btnBuyFreeClassifications by lazy { itemView.findViewById<View>(R.id.buyFreeClassification) }
    }

    /**
     * The lateinit views are set in the bind's one-time block guarded by contentView, and reading
     * one before that block runs throws UninitializedPropertyAccessException.
     */
    inner class TripSummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var contentView: View? = null
        lateinit var tripDistanceView: TextView
        lateinit var startAddressView: TextView
        lateinit var durationView: TextView
        lateinit var stopTripButton: ImageView
    }

    inner class TripMapViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ctx = view.context
        var startTimeView: TextView? = null
        var endTimeView: TextView? = null
        var startAddressView: TextView? = null
        var endAddressView: TextView? = null
        var distanceView: TextView? = null
        var potentialAmountView: TextView? = null
        /**
         * mapView must be assigned in the bind before the map code below uses it.
         */
        lateinit var mapView: MapView
        var googleMap: GoogleMap? = null
        /**
         * Stops a second getMapAsync while the first is pending. googleMap then caches the map for
         * later binds of this holder.
         */
        var mapRequested = false
        lateinit var boundTrip: Trip
        /**
         * Built once per holder on first use. The !! throws NullPointerException if
         * createIconBitmap returns null.
         */
        val startMarkerIcon = lazy {
            AppUtils.createIconBitmap(ctx, R.attr.marker_active, -1, -1)!!.toBitmapDescriptor()
        }
        val endMarkerIcon = lazy {
            AppUtils.createIconBitmap(ctx, R.attr.marker_inactive, -1, -1)!!.toBitmapDescriptor()
        }

        /**
         * Draws the polyline with start and end markers, fits the camera to the points and applies
         * the light or dark style. It is called from the first map callback and from every rebind
         * that has a cached map.
         */
        fun drawTripRoute(map: GoogleMap, trip: Trip) {
            val points = viewHelper.decodePolyline(trip.polyline)
            // With no decoded points, nothing is drawn and the map type is not changed.
            if (points.isEmpty()) {
                return
            }

            val lineOptions = PolylineOptions().apply {
                width(4F)
                color(AppUtils.resolveThemeColor(ctx, R.attr.trip_polyline))
            }
            // Collects every point so the camera can frame the whole route.
            val bounds = LatLngBounds.Builder()

            points.map(Point::toLatLng).forEach {
                lineOptions.add(it)
                bounds.include(it)
            }

            map.addPolyline(lineOptions)
            val startMarker = MarkerOptions().apply {
                // The start marker uses the first decoded point and the end marker uses the last.
                // For a single-point trip both markers sit on the same spot.
                position(points.first().toLatLng())
                icon(startMarkerIcon.value)
            }
            val endMarker = MarkerOptions().apply {
                position(points.last().toLatLng())
                icon(endMarkerIcon.value)
            }

            map.addMarker(startMarker)
            map.addMarker(endMarker)
            // Fits the bounds with zero padding, then zooms out one step so the route and markers
            // are not pressed against the edges.
            map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds.build(),
                    0
                )
            )
            map.moveCamera(CameraUpdateFactory.zoomOut())
            // The style resource follows dark mode and is reapplied on every draw.
            if (AppUtils.isDarkMode(ctx)) {
                MapStyleOptions.loadRawResourceStyle(
                    ctx,
                    R.raw.google_maps_dark_style
                )
            } else {
                MapStyleOptions.loadRawResourceStyle(
                    ctx,
                    R.raw.google_maps_style
                )
            }.let {
                map.setMapStyle(it)
            }
            // Set last, so tiles appear only once the route, markers, camera and style are in
            // place, undoing the MAP_TYPE_NONE set on rebind.
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }

    /**
     * Holder for unclassified trips without a map. Its views are set on each bind.
     */
    inner class TripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val context = view.context
        var distanceView: TextView? = null
        var potentialAmountView: TextView? = null
        var startAddressView: TextView? = null
        var startTimeView: TextView? = null
        var endAddressView: TextView? = null
        var endTimeView: TextView? = null
    }

    /**
     * Holder for classified trips. Views and classification are set on each bind.
     */
    inner class ClassifiedTripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var purposeView: TextView? = null
        var distanceView: TextView? = null
        var amountView: TextView? = null
        var startAddressView: TextView? = null
        var startTimeView: TextView? = null
        var endAddressView: TextView? = null
        var endTimeView: TextView? = null
        var classification: Classification? = null
    }

    /**
     * content depends on type: a DateTime for date separators, a Trip for the three trip types,
     * and an unused placeholder for header types.
     */
    data class AdapterItem(val type: Int, val content: Any)

    /**
     * These values are used directly as RecyclerView view types, so each must stay distinct and
     * have a case in onCreateViewHolder.
     */
    companion object {
        const val TYPE_DATE_SEPARATOR = 1
        const val TYPE_UNCLASSIFIED_TRIP = 2
        const val TYPE_UNCLASSIFIED_NOMAP_TRIP = 3
        const val TYPE_CLASSIFIED_TRIP = 4
        const val TYPE_PERMISSION_WARNING = 5
        const val TYPE_LOCATIONS_WARNING = 6
        const val TYPE_POWER_MODE_WARNING = 7
        const val TYPE_FREE_CLASSIFICATIONS = 8
        const val TYPE_EMPTY = 9
        const val TYPE_ACTIVE_TRIP = 10
        const val TYPE_NOTIFICATIONS_WARNING = 11
    }
}

/*
 * Bundles unrelated helpers behind one class: an instance, chosen by kind, serves as a map
 * factory, flag supplier, analytics logger or view listener, while the companion holds stateless
 * static helpers for rounding, time patterns, theme colours and icon bitmaps, quarter bounds,
 * bundle access, Custom Tabs launching, animator timing, keyboard hiding and dark-mode checks. The
 * type-system helpers work as a pair: resolveAbbreviation falls back to computeAbbreviation, which
 * calls resolveAbbreviation again for each nullable supertype of an intersection, so recursion
 * depth follows the nesting of intersections. The only shared state is the mutable instance field,
 * which starts out null.
 */
package app.typesystem

import analytics.AnalyticsLogger

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.k_2
import androidx.fragment.app.q_2
import androidx.lifecycle.F_2

import bundles.BundleHelper

import checker.DefaultTypeSystemContext
import checker.TypePreparator
import checker.TypeRefiner
import checker.TypeSystemContext

import com.google.android.gms.internal.measurement.A5_2
import com.google.android.gms.internal.measurement.U4_2
import com.google.android.gms.internal.measurement.V4_2
import com.google.android.gms.internal.measurement.W4_2
import com.google.android.gms.internal.measurement.Z4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s5_2
import com.google.android.gms.internal.measurement.u5_2
import com.google.android.gms.internal.measurement.v4_2
import com.google.android.gms.internal.measurement.z5_2
import com.braterel.obvivan.data.db.entities.CurrentTripLocationEntity
import com.braterel.obvivan.data.entities.CurrentTripLocation

import compat.ContextHelper
import kotlinx.coroutines.CompletableJob
import finder.KotlinBinaryClass
import finder.KotlinClassFinder
import flags.FlagSupplier
import functions.CallableDescriptor
import geo.PolylineEncoder
import graphics.DrawableHelper
import hilt.ViewModelFactory
import names.ClassId
import navigation.BackStackEntry
import objects.ObjectFactory
import receivers.Receiver
import receivers.ReceiverWrapper
import shared.FragmentViewModels
import theme.ThemeDelegate
import util.ClockHelper
import views.ViewListener

import java.math.BigDecimal
import java.math.BigInteger
import java.util.AbstractCollection
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.chrono.ISOChronology

// kind selects which of the shared implementations an instance provides
class AppUtils(val kind: Int) : ObjectFactory, FlagSupplier, AnalyticsLogger, ViewListener {

    /**
     * kind 17 yields a hash map; every other kind yields a ConcurrentSkipListMap, which sorts its
     * keys and so throws ClassCastException for keys that are not mutually Comparable.
     */
    override fun createMap(): Any {
        return when (kind) {
            17 -> ConcurrentHashMap<Any, Any>()
            else -> ConcurrentSkipListMap<Any, Any>()
        }
    }

    override fun onViewCreated(view: View) {
    }

    override fun onReset() {
    }

    /**
     * The bundle is never read; the only effect is a debug log line, written when the
     * FirebaseCrashlytics tag is loggable at level 3 (DEBUG).
     */
    override fun logEvent(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    // Reads the measurement flag chosen by kind
    override fun getFlagValue(): Any {
        // Kinds 6 to 13 each pick one holder and accessor, and every other kind falls to the
        // default branch; branches 6, 9, 12 and the default convert their result with toInt, the
        // rest return it unconverted.
        return when (kind) {
            6 -> (r4_2.m.get() as v4_2).k().toInt()
            7 -> (r4_2.m.get() as v4_2).m()
            8 -> (u5_2.m.get() as s5_2).e()
            9 -> (r4_2.m.get() as v4_2).z().toInt()
            10 -> (W4_2.m.get() as Z4_2).zza()
            11 -> (V4_2.m.get() as U4_2).d()
            12 -> (r4_2.m.get() as v4_2).N().toInt()
            13 -> (A5_2.m.get() as z5_2).f()
            else -> (r4_2.m.get() as v4_2).C().toInt()
        }
    }

    companion object {
        @JvmStatic
        fun roundToTwoDecimals(value: Double): Double {
            // Scaling by 100 makes the rounding act on the second decimal: 1.236 becomes 123.6,
            // and if ClockHelper.round gives 124 the result is 1.24; building the BigDecimal from
            // the string keeps the printed digits instead of the double's binary expansion.
            val d2 = Math.pow(10.0, 2.0)
            val decimal = BigDecimal((ClockHelper.round(value * d2) / d2).toString())
            // A zero value is replaced by a plain zero before trailing zeros are stripped
            return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros()).toDouble()
        }

        @JvmStatic
        fun timeFormatPattern(context: Context): String {
            // Follows the device's 12/24-hour setting, so 14:05 prints as "14:05" with the first
            // pattern and "2:05 PM" with the second.
            return when (DateFormat.is24HourFormat(context)) {
                true -> "HH:mm"
                false -> "h:mm a"
            }
        }

        @JvmStatic
        fun createIconBitmap(context: Context, attrId: Int?, width: Int, height: Int): Bitmap? {
            // Returns null when the drawable cannot be loaded; otherwise the bitmap is sized to
            // the drawable's intrinsic width and height, which must be positive for
            // Bitmap.createBitmap to succeed.
            val drawable = ContextHelper.ContextDrawableLoader.getDrawable(context, 2131231117) ?: return null
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            // Tinting happens only when an attribute is given, and before drawing, so the bitmap
            // captures the tinted pixels.
            attrId?.let {
                DrawableHelper.DrawableTintCompat.setTint(drawable, resolveThemeColor(context, it))
            }
            drawable.draw(Canvas(bitmap))
            // Scaling needs both target sizes positive; passing 0 for either keeps the intrinsic
            // size.
            return if (width > 0 && height > 0) {
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else {
                bitmap
            }
        }

        @JvmStatic
        fun resolveThemeColor(context: Context, attr: Int): Int {
            val value = TypedValue()
            // resolveRefs is true, so references are followed to their final resource, whose id is
            // then looked up as a colour.
            context.theme.resolveAttribute(attr, value, true)
            return ContextHelper.ContextColorResolver.getColor(context, value.resourceId)
        }

        @JvmStatic
        fun toImmutableList(list: ArrayList<Any?>): List<Any?> {
            // Zero and one elements produce new lists; two or more return the caller's own
            // ArrayList after trimming its capacity, so later changes through that reference stay
            // visible.
            return when (list.size) {
                0 -> emptyList()
                1 -> listOf(list.first())
                else -> {
                    list.trimToSize()
                    list
                }
            }
        }

        @JvmStatic
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            // Reference equality is checked first, so two nulls compare as 0; otherwise null
            // orders before any non-null value.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }

        @JvmStatic
        fun getQuarterBounds(time: DateTime): Pair<DateTime, DateTime> {
            // num is bucketed into groups of three from 1 to 12; abs becomes minus the distance
            // back to the group's first value and abs2 the distance forward to its last, so num 5
            // gives abs -1 and abs2 1, and a num outside 1..12 leaves both at 0.
            val num = time.i().z().b(time.g())
            var abs = 0
            var abs2 = 0
            when (num) {
                in 1..3 -> { abs = -num + 1; abs2 = -num + 3 }
                in 4..6 -> { abs = -num + 4; abs2 = -num + 6 }
                in 7..9 -> { abs = -num + 7; abs2 = -num + 9 }
                in 10..12 -> { abs = -num + 10; abs2 = -num + 12 }
            }

            // The offsets are used as magnitudes, abs3 for the start computation and abs4 for the
            // end; for num 5 both are 1.
            val abs3 = Math.abs(abs)
            val abs4 = Math.abs(abs2)

            val baz = LocalDate(time.g(), time.i()).u(time.i().n()).y(abs3)
            val quarterStart = DateTime.Property(baz, baz.i().e()).e()
            val endMonth = LocalDate(time.g(), time.i()).u(time.i().n()).C(abs4)
            val bar = DateTime.Property(endMonth, endMonth.i().e()).d().B(1)
            val qux = bar.E(bar.i().D().v(1, bar.g()))

            return Pair(quarterStart, qux)
        }


        @JvmStatic
        fun dateTimeFromMillis(millis: Long): DateTime {
            return LocalDate(millis, ISOChronology.U(DateTimeZone.l)).u(null)
        }

        @JvmStatic
        fun today(): DateTime {
            return LocalDate().u(null)
        }

        @JvmStatic
        fun getParameterCount(descriptor: CallableDescriptor): Int {
            return descriptor.valueParameters().size
        }

        @JvmStatic
        fun getClassDescriptorOrNull(classFinder: KotlinClassFinder, classId: ClassId): KotlinBinaryClass? {
            // A null result from the finder is passed on as null rather than raising an error.
            return classFinder.findKotlinClass(classId)?.binaryClass
        }

        @JvmStatic
        fun createTypeCheckerState(
            errorTypesEqualToAnything: Boolean,
            stubTypesEqualToAnything: Boolean = true,
            typeSystemContext: TypeSystemContext = DefaultTypeSystemContext.instance,
            kotlinTypePreparator: TypePreparator = TypePreparator.Default.instance,
            kotlinTypeRefiner: TypeRefiner = TypeRefiner.Default.instance
        ): TypeCheckerState {
            // Only errorTypesEqualToAnything must be given; stubTypesEqualToAnything defaults to
            // true and the other three arguments to default instances.
            return TypeCheckerState(errorTypesEqualToAnything, stubTypesEqualToAnything, typeSystemContext, kotlinTypePreparator, kotlinTypeRefiner)
        }

        @JvmStatic
        fun createHiltViewModelFactory(context: q_2, entry: BackStackEntry): ViewModelFactory {
            // Unwraps the context chain through baseContext until an Activity appears; since
            // Activity is itself a ContextWrapper, the check has to run inside the loop.
            var ctx: Context? = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ViewModelFactory.create(ctx, entry.defaultFactory() as F_2)
                }
                ctx = (ctx as ContextWrapper).baseContext
            }
            // Reached when the chain ends on a context that is not a ContextWrapper, or on null;
            // the message shows where the walk stopped.
            throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory for a NavBackStackEntry but instead found: $ctx")
        }

        @JvmStatic
        fun addIfNotNull(collection: AbstractCollection<Any?>, value: Any?) {
            if (value != null) {
                collection.add(value)
            }
        }

        @JvmStatic
        fun createEmpty(): CompletableJob {
            // A null parent makes a new root job, active and not tied to any other job.
            return kotlinx.coroutines.Job(null)
        }

        @JvmStatic
        fun getBundleValue(bundle: Bundle, key: String, c: Class<*>, defaultValue: Any?): Any? {
            // A missing key and a key stored with null both yield defaultValue.
            val value = bundle[key] ?: return defaultValue
            // isAssignableFrom accepts subclasses: with c as Number a stored Long passes, while a
            // stored String throws.
            if (!c.isAssignableFrom(value::class.java)) {
                throw IllegalStateException(
                    "Invalid conditional user property field type. '" + key + "' expected [" + c.canonicalName +
                        "] but was [" + value::class.java.canonicalName + "]"
                )
            }
            return value
        }

        @JvmStatic
        fun putBundleValue(bundle: Bundle, value: Any) {
            // Always writes under the key "value": Double and Long keep their types, anything
            // else, such as Int 5, is stored as the string "5".
            when (value) {
                is Double -> bundle.putDouble("value", value)
                is Long -> bundle.putLong("value", value)
                else -> bundle.putString("value", value.toString())
            }
        }

        @JvmStatic
        fun wrapReceiver(receiver: Receiver): ReceiverWrapper {
            return ReceiverWrapper(receiver)
        }

        @JvmStatic
        fun withAbbreviation(type: SimpleType, abbreviation: SimpleType): SimpleType {
            // Types that PolylineEncoder.isError reports as errors are returned as they are, so no
            // abbreviation is attached to them.
            return if (PolylineEncoder.isError(type)) {
                type
            } else {
                AutoClassificationUiBinder(type, abbreviation)
            }
        }

        @JvmStatic
        fun resolveAbbreviation(type: UnwrappedType, correctNullability: Boolean): UnwrappedType {
            // Tries three results in order: the factory's, then computeAbbreviation's, and as a
            // last resort the type passed through makeNullableAsSpecified(false).
            return DeleteTripCoroutine.Factory.create(type, correctNullability) ?: computeAbbreviation(type) ?: type.makeNullableAsSpecified(false)
        }

        @JvmStatic
        fun computeAbbreviation(type: KotlinType): SimpleType? {
            val typeConstructor = type.typeConstructor()
            // Only intersection type constructors are handled; null tells resolveAbbreviation to
            // use its next fallback.
            if (typeConstructor !is IntersectionTypeElement) {
                return null
            }
            val supertypes = typeConstructor.supertypes
            var changed = false
            // Each nullable supertype is replaced by its resolved form, recursing through
            // resolveAbbreviation; changed records whether any replacement happened.
            val list = supertypes.map { next ->
                if (TypeUtils.isNullableType(next)) {
                    changed = true
                    resolveAbbreviation(next.unwrap(), false)
                } else {
                    next
                }
            }
            // When at least one supertype changed, the intersection is rebuilt and its alternative
            // type gets the same nullable-to-resolved treatment.
            if (changed) {
                val alternativeType = typeConstructor.alternative?.let {
                    if (TypeUtils.isNullableType(it)) resolveAbbreviation(it.unwrap(), false) else it
                }
                list.isEmpty()
                // LinkedHashSet keeps supertype order and merges duplicates, such as two
                // supertypes that become the same type after resolution.
                val set = LinkedHashSet(list)
                set.hashCode()
                return IntersectionTypeElement(set).apply { this.alternative = alternativeType }.createType()
            }
            // No nullable supertype means nothing to rebuild, so resolveAbbreviation moves on to
            // its last fallback.
            return null
        }

        @JvmStatic
        fun openUrlInCustomTab(fragment: k_2, url: String) {
            // Builds a Custom Tabs VIEW intent: URL-bar hiding and instant apps are enabled, share
            // state 0 is set, and the URL becomes the intent data.
            val intent = Intent("android.intent.action.VIEW")
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true)
            // The session extra is added with a null binder when absent, because Custom Tabs
            // browsers check for the presence of the key, not for a live session.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                val bundle = Bundle()
                BundleHelper.putBinder(bundle, "android.support.customtabs.extra.SESSION", null)
                intent.putExtras(bundle)
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
            intent.putExtras(Bundle())
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
            val context = fragment.c0()
            intent.data = Uri.parse(url)
            ContextHelper.ActivityStarter.startActivity(context, intent, null)
        }

        @JvmStatic
        fun playTogetherWithPadding(set: AnimatorSet, list: ArrayList<Animator>) {
            // The padding animator lasts as long as the latest-finishing child: start delays plus
            // durations of 100+300 and 0+250 ms give 400 ms, and an empty list gives 0 ms.
            var max = 0L
            for (animator in list) {
                max = max.coerceAtLeast(animator.startDelay + animator.duration)
            }
            val valueAnimator = ValueAnimator.ofInt(0, 0)
            valueAnimator.duration = max
            // Inserted at the front of the caller's list, which is mutated; animating from 0 to 0
            // does nothing visible and only stretches the set's total length.
            list.add(0, valueAnimator)
            set.playTogether(list)
        }

        @JvmStatic
        fun checkNotNullParam(paramName: String, value: Any?) {
            if (value == null) {
                // The parameter name becomes the exception message.
                throw NullPointerException(paramName)
            }
        }

        @JvmStatic
        fun hideKeyboard(fragment: k_2) {
            // Does nothing unless both fragment.Q and fragment.j() are non-null; the view's window
            // token identifies which window's keyboard to hide.
            val view = fragment.Q
            if (view != null) {
                fragment.j()?.let {
                    (it.getSystemService("input_method") as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }


        @JvmStatic
        fun toTripLocationEntity(location: CurrentTripLocation): CurrentTripLocationEntity {
            return CurrentTripLocationEntity(
                tripId = location.tripId,
                latitude = location.latitude,
                longitude = location.longitude,
                altitude = location.altitude,
                createdAt = location.createdAt
            )
        }

        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // Uses the system display density rather than a context's, and truncates: 3 dp at
            // density 2.625 gives 7.875, returned as 7.
            return (dp.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
        }

        /**
         * Starts as null and can be reassigned from anywhere, so readers must handle null.
         */
        @JvmField
        var instance: FragmentViewModels? = null

        @JvmStatic
        fun isDarkMode(context: Context): Boolean {
            // Night mode 1 forces false and 2 forces true; any other value defers to the
            // configuration.
            val nightMode = ThemeDelegate.defaultNightMode
            if (nightMode == 1) {
                return false
            }
            if (nightMode == 2) {
                return true
            }
            // 0x30 masks the night bits of uiMode; only the value 32 counts as dark, while 0 and
            // 16 give false.
            val i = context.resources.configuration.uiMode and 0x30
            return i != 0 && i != 16 && i == 32
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // Null yields false; only content URIs whose authority is exactly "media" match.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }
    }
}

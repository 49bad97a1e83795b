/*
 * Gathers unrelated helpers behind one class: a loader factory built from a configuration, a
 * lifecycle that starts each listener at once, LiveData observation wrappers, a coroutine resume
 * routine, status-to-callback completion, JVM signature building, bounded system-property parsing
 * and a content query into a map. The only shared mutable state is the companion's camera
 * delegate, which must be assigned before newLatLngBounds is called. The other helpers depend only
 * on their arguments and can be called in any order.
 */
package app.interop

import adapters.LiveDataAdapter
import android.content.ContentResolver
import android.os.RemoteException
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import apierrors.ResolvableStatusException
import apierrors.StatusException
import bridge.LiveDataBridge
import callbacks.ResultCallback
import camera.CameraUpdateFactoryDelegate
import checks.Preconditions
import classes.ClassIdMapper
import collections.CollectionUtils
import collections.SetOperations
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.S1_2
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.d0_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.coroutines.Continuation
import coroutines.ContinuationState
import coroutines.ThreadContextGuard
import coroutines.createThreadContextGuard
import descriptors.ClassDescriptor
import factory.GlideFactoryImpl
import app.callbacks.AnnualSkuFetcher
import kotlin.jvm.functions.Function1
import lambdas.FunctionAdapter
import livedata.ObserverWrapper
import loader.LoaderFactory
import maperrors.MapException
import mapping.JavaTypeMapper
import naming.TypeNameResolver
import pairs.PairHolder
import pairs.PairSource
import providers.MapProvider
import proxy.ObserverProxy
import resolve.DescriptorUtils
import kotlin.NoWhenBranchMatchedException
import kotlin.createFailure
import threading.DispatchedContinuation
import threading.SystemPropertyKeys
import threading.ThreadContextUtils
import app.typesystem.KotlinType
import app.typesystem.ResolvedType
import app.typesystem.WrappedType
import util.ViewUtils

class ApiHelpers : LoaderFactory.Factory, MapProvider, Lifecycle {
  /**
   * Copies the five configuration values into the factory; the constructor takes context first,
   * then name, callback, enabled and useCache.
   */
  override fun create(configuration: LoaderFactory.Configuration): LoaderFactory {
    val apiName = configuration.name
    val callback = configuration.callback
    val appContext = configuration.context
    val enabled = configuration.enabled
    val useCache = configuration.useCache
    return GlideFactoryImpl(appContext, apiName, callback, enabled, useCache)
  }

  /**
   * Starts the listener immediately and keeps no reference, so removeListener has nothing to undo.
   */
  override fun addListener(listener: LifecycleListener) {
    listener.onStart()
  }

  override fun removeListener(listener: LifecycleListener) {
  }

  /**
   * Each call returns a new, empty, insertion-ordered map.
   */
  override fun construct(): Any = LinkedHashMap<Any?, Any?>()

  companion object {
    // Stays null until assigned; newLatLngBounds fails its precondition check while it is null.
    @JvmField
    var cameraUpdateDelegate: CameraUpdateFactoryDelegate? = null

    @JvmStatic
    fun PairSource.toPairHolder(): PairHolder = PairHolder(id, generation)

    @JvmStatic
    fun isValidCacheMode(cacheMode: Int): Boolean = (cacheMode == 1 || cacheMode == 2)

    // A wrapped base counts as anonymous: unwrapAnonymousType then returns its first part and
    // unwrapType its second part.
    @JvmStatic
    fun KotlinType.isAnonymous(): Boolean = typeBase is WrappedType

    @JvmStatic
    fun KotlinType.unwrapAnonymousType(): ResolvedType = when (val type = typeBase) {
      is WrappedType -> type.first
      is ResolvedType -> type
      else -> throw NoWhenBranchMatchedException()
    }

    @JvmStatic
    fun LiveData<*>.doAddSource(eventHandler: Function1<*, *>): MediatorLiveData<Any?> {
      // The mediator registers this LiveData as its source with a wrapping observer, and
      // MediatorLiveData only listens to sources while it is itself observed, so the caller must
      // observe the returned mediator.
      val mapper = FunctionAdapter(3, eventHandler)
      val mediator = MediatorLiveData<Any?>()
      val proxy = ObserverWrapper(mediator, mapper)
      mediator.addSource(this, proxy)
      return mediator
    }

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds?, padding: Int): AnnualSkuFetcher = try {
      val delegate = cameraUpdateDelegate
      Preconditions.checkInitialized("CameraUpdateFactory is not initialized", delegate)
      val origin = delegate!!.newLatLngBounds(bounds, padding)
      AnnualSkuFetcher(origin)
    } catch (exception: RemoteException) {
      throw MapException(exception)
    }

    @JvmStatic
    fun LifecycleOwner.doObserve(liveData: LiveData<*>, eventHandler: Function1<*, *>) {
      // A Fragment is observed through its view lifecycle so that updates stop when the view is
      // destroyed.
      val owner: LifecycleOwner = if ((this is Fragment)) this.viewLifecycleOwner else this
      liveData.observe(owner, LiveDataAdapter(1, eventHandler))
    }

    @JvmStatic
    fun LifecycleOwner.doObserveWith(liveData: LiveData<*>, eventHandler: Function1<*, *>) {
      val owner: LifecycleOwner = if ((this is Fragment)) this.viewLifecycleOwner else this
      val observer: LiveDataBridge = LiveDataBridge(eventHandler)
      liveData.observe(owner, observer)
    }

    @JvmStatic
    fun LifecycleOwner.doObserve(
      liveDatas: List<LiveData<*>>,
      eventHandler: Function1<*, *>,
    ) {
      // One observer instance is shared by every LiveData in the list, and an empty list registers
      // nothing.
      val observer: ObserverProxy = ObserverProxy(eventHandler)
      val iterator: Iterator<LiveData<*>> = liveDatas.iterator()

      while (iterator.hasNext()) {
        val liveData: LiveData<*> = iterator.next()
        val owner: LifecycleOwner = if ((this is Fragment)) this.viewLifecycleOwner else this
        liveData.observe(owner, observer)
      }
    }

    @JvmStatic
    fun resume(task: ContinuationState<*>, delegate: Continuation<Any?>, undispatched: Boolean) {
      // Takes the state once; an exceptional result is wrapped with createFailure so that
      // resumeWith receives it as a failure rather than as a value.
      val state = task.takeState()
      val exception = task.getExceptionalResult(state)
      val result: Any? = if (exception != null) {
        createFailure(exception)
      } else {
        task.getSuccessfulResult(state)
      }
      // In the undispatched case the delegate must be a DispatchedContinuation: its inner
      // continuation is resumed on the current thread after installing the context's thread
      // elements.
      if (undispatched) {
        @Suppress("UNCHECKED_CAST")
        val dispatched = delegate as DispatchedContinuation<Any?>
        val continuation = dispatched.continuation
        val context = continuation.context
        val oldValue = ThreadContextUtils.updateThreadContext(context, dispatched.countOrElement)
        // NO_THREAD_ELEMENTS means nothing was installed, so no guard is created.
        val guard: ThreadContextGuard? = if (oldValue !== ThreadContextUtils.NO_THREAD_ELEMENTS) {
          createThreadContextGuard(continuation, context, oldValue)
        } else {
          null
        }
        try {
          continuation.resumeWith(result)
        } finally {
          // Restores the previous thread context when there is no guard, or when the guard reports
          // that it cleared its context.
          if (guard == null || guard.clearThreadContext()) {
            ThreadContextUtils.restoreThreadContext(context, oldValue)
          }
        }
      } else {
        delegate.resumeWith(result)
      }
    }

    @JvmStatic
    fun selectValue(options: Set<*>, first: Any?, second: Any?, current: Any?, single: Boolean): Any? {
      // In single mode, with options {A,B}, first A, second B and current B, the available value
      // is A, and because current equals second the selection becomes null; with current null it
      // becomes A.
      var selected = current
      if (single) {
        val available: Any? = if (options.contains(first)) {
          first
        } else if (options.contains(second)) {
          second
        } else {
          null
        }
        if (available == first && selected == second) {
          selected = null
        } else if (selected == null) {
          selected = available
        }
        return selected
      }
      // Otherwise the current value is removed from the options and the remainder is passed to
      // singleOrNull.
      return CollectionUtils.singleOrNull(
        if (selected != null) CollectionUtils.toSet(SetOperations.minus(options, selected)) else options
      )
    }

    @JvmStatic
    fun completeWithStatus(status: Status, result: Any?, callback: ResultCallback) {
      // A status code of zero or below delivers the result; any positive code fails the task
      // instead.
      if (status.statusCode <= 0) {
        callback.setResult(result)
        return
      }
      // A status that carries a resolution becomes the resolvable exception subtype.
      val exception: StatusException = if (status.resolution != null) {
        ResolvableStatusException(status)
      } else {
        StatusException(status)
      }
      callback.task.setException(exception)
    }

    @JvmStatic
    fun buildSignature(classDescriptor: ClassDescriptor, name: String): String {
      val mapperName: String = JavaTypeMapper.NAME
      // The descriptor's fully qualified name is mapped to a Java class id where possible;
      // otherwise the internal name is computed from the descriptor.
      val fqName = DescriptorUtils.fqNameSafe(classDescriptor).toUnsafe()
      val classId = JavaTypeMapper.mapKotlinToJava(fqName)
      val internalName: String = if (classId != null) {
        ClassIdMapper.byClassId(classId).internalName
      } else {
        TypeNameResolver.computeInternalName(classDescriptor, TypeNameResolver.defaultConfiguration)
      }
      // For an internal name a/B and name foo the result is a/B.foo.
      return "$internalName.$name"
    }

    // Scrambles the bits of the value with two multiplications and a rotation.
    @JvmStatic
    fun mixHash(value: Int): Int =
      (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()

    @JvmStatic
    fun getSystemPropertyLong(key: String?, default: Long, min: Long, max: Long): Long {
      val processors: Int = SystemPropertyKeys.availableProcessors
      var value: String? = null
      // A SecurityException leaves the value null, so the default is returned without a range
      // check.
      try {
        value = System.getProperty(key)
      } catch (e: SecurityException) {
      }
      var result: Long = default
      if (value != null) {
        ViewUtils.checkRadix(10)
        val length: Int = value.length
        // Parses a decimal long, accumulating negatively so that Long.MIN_VALUE fits.
        val parsed: Long? = run parse@{
          if (length == 0) return@parse null
          var index = 0
          val firstChar: Char = value[0]
          // Digits are accumulated as negative numbers against this limit: -Long.MAX_VALUE for a
          // positive input and Long.MIN_VALUE for a negative one.
          var limit: Long = -Long.MAX_VALUE
          val negative: Boolean
          // Characters below '0' include both signs; a lone sign, or any other leading character,
          // is rejected.
          if (firstChar < '0') {
            if (length == 1) return@parse null
            if (firstChar == '-') {
              limit = Long.MIN_VALUE
              index = 1
              negative = true
            } else if (firstChar == '+') {
              negative = false
              index = 1
            } else {
              return@parse null
            }
          } else {
            negative = false
          }
          var accumulated = 0L
          // When the accumulator falls below this preset bound, the bound is replaced once by
          // limit / 10, and falling below that as well counts as overflow.
          var limitBeforeMultiply = -256204778801521550L
          while (index < length) {
            val digit: Int = Character.digit(value[index].code, 10)
            if (digit < 0) return@parse null
            if (accumulated < limitBeforeMultiply) {
              if (limitBeforeMultiply != -256204778801521550L) return@parse null
              limitBeforeMultiply = limit / 10
              if (accumulated < limitBeforeMultiply) return@parse null
            }
            val multiplied: Long = accumulated * 10
            val digitValue: Long = digit.toLong()
            // Rejects a step whose result would go past the limit, so out-of-range input yields
            // null instead of wrapping.
            if (multiplied < limit + digitValue) return@parse null
            accumulated = multiplied - digitValue
            index++
          }
          // For "12" the accumulator goes 0, -1, -12 and is negated to 12; for "-12" it stays -12.
          if (negative) accumulated else -accumulated
        }
        // Input that cannot be parsed, such as "" or "1x", fails with the key and the raw value.
        if (parsed == null) {
          throw IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'")
        }
        result = parsed
        // The range is inclusive: with min 1 and max 10, a value of 0 or 11 throws.
        if (min > result || result > max) {
          throw IllegalStateException(
            "System property '" + key + "' should be in range " + min + ".." + max + ", but is '" + result + "'"
          )
        }
      }
      return result
    }

    @JvmStatic
    fun getSystemPropertyInt(key: String?, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int =
      getSystemPropertyLong(key, default.toLong(), min.toLong(), max.toLong()).toInt()

    @JvmStatic
    fun KotlinType.unwrapType(): ResolvedType = when (val type = typeBase) {
      is WrappedType -> type.second
      is ResolvedType -> type
      else -> throw NoWhenBranchMatchedException()
    }

    @JvmStatic
    @Throws(X1_2::class)
    fun queryAll(resolver: ContentResolver, selectionArgs: Array<String>?, handler: d0_2): HashMap<String?, String?> {
      // Only selectionArgs are passed; projection, selection and sort order are all null.
      val cursor = resolver.query(S1_2.b, null, null, selectionArgs, null)
      val map: HashMap<String?, String?>
      try {
        if (cursor == null) {
          throw X1_2("Failed to connect to GservicesProvider")
        }
        val count: Int = cursor.count
        // The capacity equals the row count and the load factor is 1.0, so the map does not resize
        // while the rows are loaded.
        map = HashMap(count, 1.0f)
        while (cursor.moveToNext()) {
          // Column 0 is the key and column 1 the value; when a key repeats, the later row wins.
          map[cursor.getString(0)] = cursor.getString(1)
        }
      } catch (e: Throwable) {
        if (cursor != null) {
          try {
            cursor.close()
          } catch (e1: Throwable) {
            e.addSuppressed(e1)
          }
        }
        throw e
      }
      // Reaching this line means the cursor was non-null, because a null cursor threw inside the
      // try block.
      cursor!!.close()
      return map
    }

    @JvmStatic
    fun releaseHandle(offset: Long, target: Any?) {
      (a4_2.o(offset, target) as i3_2).a()
    }
  }
}

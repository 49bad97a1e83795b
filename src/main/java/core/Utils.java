/*
 * Static helpers for attaching suppressed exceptions, choosing a closer, creating and intercepting
 * coroutine continuations, looking up IME hints, overflow-checked long and int arithmetic, syncing
 * popup elevation, and range-checking Joda-Time field values. Each helper works only on its
 * arguments and the objects they reach. intercepted also caches its result on the continuation it
 * receives.
 */
package core;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.WeakHashMap;

import widgets.HintProvider;

import continuations.ContextContinuation;
import continuations.ContextWithReceiver;
import continuations.UnconfinedContinuation;
import continuations.UnconfinedWithReceiver;

import suspend.ContinuationImpl;
import suspend.SuspendLambda;

import shape.DefaultResourceCloser;
import shape.LegacyResourceCloser;
import shape.PopupHost;

import elevation.Shadow;

import platform.SuppressionStrategy;

import viewcompat.ViewCompat;
import viewcompat.ViewInfo;

import common.ResourceCloser;

import coroutines.Continuation;
import coroutines.context.ContinuationInterceptor;
import coroutines.context.CoroutineContext;
import coroutines.context.EmptyCoroutineContext;

import org.joda.time.DateTimeFieldType;
import org.joda.time.IllegalFieldValueException;

import functions.Function1;
import functions.Function2;

import internal.Intrinsics;

import fields.DateTimeField;

public class Utils {
    public static Utils instance;

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        Intrinsics.checkNotNullParameter("<this>", exception);
        Intrinsics.checkNotNullParameter("exception", suppressed);
        // A throwable cannot suppress itself, since Throwable.addSuppressed rejects that with
        // IllegalArgumentException, so self-suppression is skipped.
        if (exception != suppressed) {
            SuppressionStrategy.INSTANCE.addSuppressed(exception, suppressed);
        }
    }

    public static ResourceCloser createCloser(int type) {
        // Only type 1 selects the legacy closer; every other value, including 0 and negatives,
        // gives the default one.
        if (type == 1) {
            return new LegacyResourceCloser();
        }
        return new DefaultResourceCloser();
    }

    public static Continuation createCoroutineUnintercepted(Function1 function1, Continuation continuation) {
        Continuation created;
        Intrinsics.checkNotNullParameter("<this>", function1);
        Intrinsics.checkNotNullParameter("completion", continuation);
        // A SuspendLambda builds its own continuation; other functions are wrapped, with the
        // wrapper chosen by whether the completion carries the empty context.
        if (function1 instanceof SuspendLambda) {
            return ((SuspendLambda) function1).create(continuation);
        }
        CoroutineContext context = continuation.getContext();
        if (context == EmptyCoroutineContext.INSTANCE) {
            created = new UnconfinedContinuation(function1, continuation);
        } else {
            created = new ContextContinuation(continuation, context, function1);
        }
        return created;
    }

    public static Continuation intercepted(Continuation continuation) {
        Continuation intercepted;
        Intrinsics.checkNotNullParameter("<this>", continuation);
        ContinuationImpl continuationImpl = null;
        if (continuation instanceof ContinuationImpl) {
            continuationImpl = (ContinuationImpl) continuation;
        }
        if (continuationImpl == null) {
            return continuation;
        }
        // The interception result is cached on the continuation, so the interceptor is consulted
        // once per continuation and later calls return the same object.
        Continuation cached = continuationImpl.intercepted;
        if (cached != null) {
            return cached;
        }
        ContinuationInterceptor continuationInterceptor = continuationImpl.getContext().get(ContinuationInterceptor.Key.INSTANCE);
        if (continuationInterceptor != null) {
            intercepted = continuationInterceptor.interceptContinuation(continuationImpl);
        } else {
            // Without an interceptor, the continuation itself is cached as its own intercepted
            // form.
            intercepted = continuationImpl;
        }
        continuationImpl.intercepted = intercepted;
        return intercepted;
    }

    public static void applyHint(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // Leaves alone any hint the editor has already set. Otherwise the nearest View ancestor
        // implementing HintProvider supplies the hint, and the walk stops at the first parent that
        // is not a View, such as the view root.
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof HintProvider) {
                    editorInfo.hintText = ((HintProvider) parent).getHint();
                    return;
                }
            }
        }
    }

    public static long addExact(long a, long b) {
        long sum = a + b;
        // Overflow is only possible when a and b share a sign and the sum's sign differs from a's;
        // e.g. Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and throws.
        if (((a ^ sum) >= 0) || ((a ^ b) < 0)) {
            return sum;
        }
        throw new ArithmeticException("The calculation caused an overflow: " + a + " + " + b);
    }

    public static long subtractExact(long a, long b) {
        long difference = a - b;
        // Subtraction can only overflow when a and b differ in sign and the result's sign differs
        // from a's; e.g. Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and throws.
        if (((a ^ difference) >= 0) || ((a ^ b) >= 0)) {
            return difference;
        }
        throw new ArithmeticException("The calculation caused an overflow: " + a + " - " + b);
    }

    public static int toIntExact(long value) {
        // Both bounds are inclusive: 2147483647 converts, while 2147483648 throws.
        if (-2147483648L <= value && value <= 2147483647L) {
            return (int) value;
        }
        throw new ArithmeticException("Value cannot fit in an int: " + value);
    }

    public static void updateElevation(View view, PopupHost popupHost) {
        Shadow shadow = popupHost.params.shadow;
        // Nothing happens unless the popup has a shadow and that shadow is enabled.
        if (shadow != null && shadow.enabled) {
            float elevation = 0.0f;
            // Sums the elevation of every View ancestor up to the first parent that is not a View;
            // e.g. ancestors at 2 and 4 give 6.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                View parentView = (View) parent;
                WeakHashMap<View, ViewInfo> weakHashMap = ViewCompat.viewInfos;
                elevation += ViewCompat.elevationImpl.getElevation(parentView);
            }
            PopupHost.PopupParams popupParams = popupHost.params;
            // Layout is redone only when the summed elevation has actually changed, which avoids
            // repeated relayouts for the same value.
            if (popupParams.elevation != elevation) {
                popupParams.elevation = elevation;
                popupHost.updateLayout();
            }
        }
    }

    public static void checkFieldValue(DateTimeField dateTimeField, int value, int min, int max) {
        // min and max are inclusive; e.g. with the range 1 to 12, the values 0 and 13 throw while
        // 1 and 12 pass.
        if (value < min || value > max) {
            throw new IllegalFieldValueException(dateTimeField.getType(), Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max));
        }
    }

    public static Continuation createCoroutineUnintercepted(Function2 function2, Object receiver, Continuation continuation) {
        Continuation created;
        Intrinsics.checkNotNullParameter("<this>", function2);
        Intrinsics.checkNotNullParameter("completion", continuation);
        // Same dispatch as the one-argument overload, with the receiver passed through to create
        // or to the wrapper.
        if (function2 instanceof SuspendLambda) {
            return ((SuspendLambda) function2).create(receiver, continuation);
        }
        CoroutineContext context = continuation.getContext();
        if (context == EmptyCoroutineContext.INSTANCE) {
            created = new UnconfinedWithReceiver(function2, receiver, continuation);
        } else {
            created = new ContextWithReceiver(continuation, context, function2, receiver);
        }
        return created;
    }

    public static void checkFieldValue(DateTimeFieldType dateTimeFieldType, int value, int min, int max) {
        // Same inclusive check as the DateTimeField overload, but using the field type directly.
        if (value < min || value > max) {
            throw new IllegalFieldValueException(dateTimeFieldType, Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max));
        }
    }
}

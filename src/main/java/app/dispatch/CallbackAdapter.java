/*
 * Adapts one stored object to several unrelated callback interfaces. Each callback method casts
 * target to the one type it expects, so an instance works only for the callbacks that match the
 * object it was built with, and a mismatched call throws ClassCastException. The callbacks track a
 * fragment's scroll-to-top state, wire an analytics connector into a crash-reporting proxy,
 * forward exceptions, release a latch, finish geofence removal and push query text into a search
 * view.
 */
package app.dispatch;

import A9.p_2;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.braterel.obvivan.ui.base.ScrolledBindingFragment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import saldo.utils.view.simple_search_view.SimpleSearchView;

/**
 * Wraps a single target object behind several listener interfaces.
 */
public final class CallbackAdapter implements R2.d_2, S6.b_2, NestedScrollView.c_2, k4.a_2.a_3, R2.a_2, k3.g_2.b_2, R2.e_2 {
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void a(NestedScrollView nestedScrollView, int scrollY) {
        ScrolledBindingFragment scrolledBindingFragment = (ScrolledBindingFragment) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scrolledBindingFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nestedScrollView, "<anonymous parameter 0>");
        // Only an offset of exactly zero counts as top, and the fragment is notified on every
        // scroll event even when the value has not changed.
        boolean atTop = scrollY == 0;
        scrolledBindingFragment.isAtTop = atTop;
        scrolledBindingFragment.onScrolledToTopChanged(atTop);
    }

    @Override
    public final void d(k4.b_2 deferred) {
        K3.b_2 handle;
        P3.b_2 analyticsProxy = (P3.b_2) this.target;
        analyticsProxy.getClass();
        Q3.g_2 logger = Q3.g_2.a;
        logger.b("AnalyticsConnector now available.");
        K3.a_2 connector = (K3.a_2) deferred.get();
        p_2 eventLogger = new p_2(connector);
        P3.c_2 listener = new P3.c_2();
        handle = connector.a("clx", listener);
        // Registration is tried under the "clx" origin first and then under "crash", and a handle
        // from the fallback also logs a warning. If both return null, the method ends with the
        // already-registered message below.
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            K3.b_2 crashHandle = connector.a("crash", listener);
            if (crashHandle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
            handle = crashHandle;
        }
        if (handle != null) {
            logger.b("Registered Firebase Analytics listener.");
            q1.c_2 breadcrumbReceiver = new q1.c_2();
            R3.c_2 blockingLogger = new R3.c_2(eventLogger, TimeUnit.MILLISECONDS);
            // Under the proxy's lock, each handler queued in its list c is handed to the new
            // receiver before the listener and proxy fields switch over, so the list is read and
            // the fields are set as one step.
            synchronized (analyticsProxy) {
                for (S3.a_2 handler : (ArrayList<S3.a_2>) analyticsProxy.c) {
                    breadcrumbReceiver.o(handler);
                }
                listener.b = breadcrumbReceiver;
                listener.a = blockingLogger;
                analyticsProxy.b = breadcrumbReceiver;
                analyticsProxy.a = blockingLogger;
            }
            return;
        }
        logger.d("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final void O0(Exception exc) {
        RemoteConfigManager.a((RemoteConfigManager) this.target, exc);
    }

    @Override
    public final Object p(R2.i_2 task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override
    public final void c(R2.i_2 task) {
        kotlin.jvm.functions.Function0 doneAction = (kotlin.jvm.functions.Function0) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(doneAction, "$doneAction");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "it");
        // The task's success is never checked, so doneAction runs after every completion.
        K9.a_2.a.f("Geofence removed");
        doneAction.invoke();
    }

    @Override
    public final void accept(Object obj) {
        String query = (String) obj;
        SimpleSearchView simpleSearchView = (SimpleSearchView) this.target;
        // Query changes are dropped while the search view is closed, and query and oldQuery stay
        // unchanged.
        if (!simpleSearchView.isSearchOpen) {
            return;
        }
        simpleSearchView.query = query;
        boolean isEmpty = TextUtils.isEmpty(query);
        // 8 and 0 are View.GONE and View.VISIBLE, so the clear button is hidden for an empty
        // query.
        simpleSearchView.clearButton.setVisibility(isEmpty ? 8 : 0);
        simpleSearchView.updateEmptyState(isEmpty);
        // The listener fires only when the text differs from the last value seen. Receiving "ab"
        // twice in a row calls it once.
        if (simpleSearchView.onQueryChangeListener != null && !TextUtils.equals(query, simpleSearchView.oldQuery)) {
            simpleSearchView.onQueryChangeListener.onQueryTextChange(query.toString());
        }
        simpleSearchView.oldQuery = query.toString();
    }
}

/*
 * Serves several task callbacks from one object. p() finishes activating fetched remote config,
 * d() passes target to R2.l_2.e, c() handles a geofence install or an in-app review result
 * depending on type, and apply() forwards to a Kotlin function. Each method casts target to its
 * own type, so an instance built for one use throws ClassCastException in the others.
 */
package app.dispatch;

import F4.o_2;

import android.util.Log;

import com.braterel.obvivan.ui.main.home.HomeFragment;

import org.joda.time.LocalDateTime;
import org.json.JSONArray;
import org.json.JSONException;

import kotlin.jvm.functions.Function1;

/**
 * Shared task callback; {@code type} selects the completion handler in {@link #c}.
 */
public final class ResultCallback implements R2.d_2, R2.a_2, R2.h_2, p.a_2 {
    public final int type;
    public final Object target;

    public ResultCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object p(R2.i_2 task) {
        E4.h_2 remoteConfig = (E4.h_2) this.target;
        remoteConfig.getClass();
        // Nothing below runs for a failed task, and the returned Boolean is then false.
        boolean successful = task.k();
        if (successful) {
            F4.e_2 activatedStore = remoteConfig.d;
            // Each update runs under that object's own lock. The store's field c is replaced
            // first, then the file named by storageClient.b is deleted.
            synchronized (activatedStore) {
                activatedStore.c = R2.l_2.e(null);
            }
            o_2 storageClient = activatedStore.b;
            synchronized (storageClient) {
                storageClient.a.deleteFile(storageClient.b);
            }
            com.google.firebase.remoteconfig.internal.b_2 configContainer = (com.google.firebase.remoteconfig.internal.b_2) task.h();
            // Experiments and rollouts are published separately, so an experiments error is logged
            // and rollouts are still published.
            if (configContainer != null) {
                JSONArray experiments = configContainer.d;
                H3.c_2 abtExperiments = remoteConfig.b;
                if (abtExperiments != null) {
                    try {
                        abtExperiments.b(E4.h_2.f(experiments));
                    } catch (H3.a_2 e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    }
                }
                G4.e_2 rolloutsSubscription = remoteConfig.l;
                rolloutsSubscription.getClass();
                try {
                    I4.c_2 rolloutsState = rolloutsSubscription.b.a(configContainer);
                    // Each subscriber is given the same rollouts state through its own task run on
                    // executor c.
                    for (I4.f_2 subscriber : rolloutsSubscription.d) {
                        rolloutsSubscription.c.execute(new G4.c_2(subscriber, 0, rolloutsState));
                    }
                } catch (E4.j_2 e) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e);
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
        }
        return Boolean.valueOf(successful);
    }

    @Override
    public final R2.i_2 d(Object obj) {
        // The argument is ignored, and target is passed to R2.l_2.e on every call.
        return R2.l_2.e((com.google.firebase.remoteconfig.internal.c_2.a_2) this.target);
    }

    @Override
    public final void c(R2.i_2 task) {
        // type 0 treats target as GeofenceDependencies, and every other value treats it as a
        // HomeFragment.
        switch (this.type) {
            case 0:
                GeofenceDependencies geofenceDependencies = (GeofenceDependencies) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(geofenceDependencies, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "it");
                data.GeofenceStore geofenceStore = (data.GeofenceStore) geofenceDependencies.configHolder.delegate;
                // A failed install only logs the error, and the installed flag and time stay
                // unchanged.
                if (!task.k()) {
                    app.base.UtilsKt.logError(task.g());
                    return;
                }
                // Only a successful completion sets installed and stamps the time.
                geofenceStore.setGeofenceInstalled(true);
                geofenceStore.putLong("geofence_installed_time", new LocalDateTime().v(null).g());
                K9.a_2.a.f("Geofence installed");
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                // A successful review task logs "in_app_review_launched" with default parameters,
                // and a failed one logs its exception. The value from task.h() is discarded.
                boolean successful = task.k();
                if (successful) {
                    task.h();
                    homeFragment.getAnalyticsCore().logEvent("in_app_review_launched", analytics.EventParams.DEFAULT);
                } else if (!successful) {
                    app.base.UtilsKt.logError(task.g());
                }
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        Function1 function = (Function1) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
        // Forwards the argument unchanged to the wrapped function and returns its result.
        return function.invoke(obj);
    }
}

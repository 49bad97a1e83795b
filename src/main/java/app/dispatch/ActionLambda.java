/*
 * Packs six unrelated zero-argument actions into one Function0. The constructor fixes a case index
 * and one captured object, and invoke casts that object to the type its case expects, then runs
 * that case. Most cases return Unit after a side effect. Case 1 returns the result of a one-shot
 * initializer, case 2 a value built from two nested maps, and case 4 a Boolean. Any index outside
 * 0 to 4 runs the last branch.
 */
package app.dispatch;

import app.analytics.NoOpPropertiesLambda;

import com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleBottomDialog;
import com.braterel.obvivan.ui.intro.page_three.FinishStepSuspendLambda;
import com.braterel.obvivan.ui.intro.page_three.IntroPageThreeViewModel;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsEvent;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel;

import kotlin.collections.EmptyList;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/** Zero-argument function that runs one of several captured actions, chosen by the case index. */
public final class ActionLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int  caseIndex;
    public final Object cap0;

    /**
     * Callers must pair caseIndex with a cap0 of the type that case casts to, for example 0 with a
     * Dependencies. A mismatch shows up only when invoke runs, as a ClassCastException.
     */
    public ActionLambda(int caseIndex, Object cap0) {
        super(0);
        this.caseIndex = caseIndex;
        this.cap0      = cap0;
    }

    @Override
    public final Object invoke() {
        Object _p = cap0;
        switch (caseIndex) {

            // Only the service field of the Dependencies is used here.
            case 0: ((Dependencies) _p).service.run(); return kotlin.Unit.INSTANCE;

            // JvmBuiltins — runs the initializer once, then clears it
            case 1: {
                K7.h_2 b = (K7.h_2) _p;
                final kotlin.jvm.functions.Function0<K7.h_2.b_2> l = b.f;
                if (l == null) {
                    throw new AssertionError("JvmBuiltins instance has not been initialized properly");
                }
                final K7.h_2.b_2 v = l.invoke();
                // Clearing f after the first call means a repeated invoke on the same object
                // throws the AssertionError above instead of running the initializer again.
                b.f = null;
                return v;
            }

            // Builds the warning annotation for a not fully supported built-in member
            case 2: {
                // One builtIns value is fetched and shared by both objects built below.
                I7.j_2 builtIns = ((K7.k_2) _p).a.t();
                kotlin.Pair[] pairs = {
                    new kotlin.Pair<>(
                        M7.f_2.d,
                        new p8.x_2("")
                    ),
                    new kotlin.Pair<>(
                        M7.f_2.e,
                        new p8.b_2(EmptyList.INSTANCE, new M7.e_2(0, builtIns))
                    )
                };
                Map secondMap = kotlin.collections.MapsKt.mapOf(pairs);
                // The inner object is built first because the outer map holds it as one of its
                // values.
                M7.i_2 secondAnnot = new M7.i_2(
                    builtIns,
                    I7.m_2.a_2.o,
                    secondMap
                );

                kotlin.Pair[] pairs2 = {
                    new kotlin.Pair<>(
                        M7.f_2.a,
                        new p8.x_2("This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version")
                    ),
                    new kotlin.Pair<>(
                        M7.f_2.b,
                        new p8.a_2(secondAnnot)
                    ),
                    new kotlin.Pair<>(
                        M7.f_2.c,
                        new p8.j_2(
                            k8.b_2.j(I7.m_2.a_2.n),
                            k8.f_2.q("WARNING")
                        )
                    )
                };
                Map firstMap = kotlin.collections.MapsKt.mapOf(pairs2);
                M7.i_2 firstAnnot =
                    new M7.i_2(builtIns, I7.m_2.a_2.m, firstMap);

                List list = kotlin.collections.CollectionsKt.listOf(firstAnnot);
                return list.isEmpty() ? M7.g_2.a_2.a : new M7.h_2(list);
            }

            // Sends the navigate-back event to the trip details view model
            case 3: {
                ((TripDetailsViewModel) ((SelectVehicleBottomDialog) _p).tripDetailsViewModel.getValue())
                    .getEvents().h(TripDetailsEvent.NavigateBack.INSTANCE);
                return kotlin.Unit.INSTANCE;
            }

            // Checks that WindowExtensionsProvider.getWindowExtensions is public and returns WindowExtensions
            case 4: {
                androidx.window.layout.i_2.a_5.getClass();
                ClassLoader cl = (ClassLoader) _p;
                try {
                    Class loader =
                        cl.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    Method m = loader.getDeclaredMethod("getWindowExtensions");
                    Class ext = cl.loadClass("androidx.window.extensions.WindowExtensions");
                    // Returns true only when the declared method both returns exactly the
                    // WindowExtensions class from this loader and is public. A missing class or
                    // method raises an exception instead of returning false.
                    return m.getReturnType().equals(ext)
                        && Modifier.isPublic(m.getModifiers());
                } catch (ReflectiveOperationException e) {
                    // rethrow never returns. Writing throw in front of it lets the compiler see
                    // that the branch ends, and the original ReflectiveOperationException
                    // propagates unwrapped.
                    throw rethrow(e);
                }
            }

            // Logs the granted permission and continues the intro
            default: {
                // Reached for every index other than 0 to 4, including negative ones.
                IntroPageThreeViewModel viewModel = (IntroPageThreeViewModel) _p;
                viewModel.analyticsCore.logEvent(
                    "intro_step_3_permission_granted",
                    NoOpPropertiesLambda.INSTANCE
                );
                // The event is logged before the finish step is launched.
                viewModel.launch(
                    new FinishStepSuspendLambda(viewModel, null)
                );
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked exception escapes without being
        // declared.
        throw (T) thrown;
    }
}

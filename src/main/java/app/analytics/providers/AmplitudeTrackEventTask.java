/*
 * Sends one analytics event to Amplitude when invoked, reading the client from its owning
 * AmplitudeAnalytics. An event with no properties is logged with null properties. Otherwise each
 * property is copied into a JSONObject under its String key, so {"screen":"home","count":3}
 * becomes the same JSON object. Any failure, including a checked JSONException from put, is
 * rethrown unchanged to the caller of invoke.
 */
package app.analytics.providers;

import app.analytics.AnalyticsEvent;
import kotlin.Unit;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.amplitude.api.AmplitudeClient;

public final class AmplitudeTrackEventTask extends Lambda implements Function0 {
    public final AmplitudeAnalytics owner;
    public final AnalyticsEvent event;

    @Override
    public final Object invoke() {
        try {
            if (event.properties.values.isEmpty()) {
                AmplitudeClient amplitude = owner.amplitude;
                if (amplitude == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                // Null is passed instead of an empty JSONObject when there are no properties.
                amplitude.logEvent(event.name, null);
            }
            else {
                AmplitudeClient amplitude = owner.amplitude;
                if (amplitude == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Map properties = event.properties.values;
                Intrinsics.checkNotNullParameter(properties, "it");
                JSONObject json = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                    // Keys are cast to String, so a non-String key fails with ClassCastException.
                    json.put((String)entry.getKey(), entry.getValue());
                }
                amplitude.logEvent(event.name, json);
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public AmplitudeTrackEventTask(AnalyticsEvent event, AmplitudeAnalytics owner) {
        super(0);
        this.event = event;
        this.owner = owner;
    }

    // Lets a checked exception such as JSONException propagate without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

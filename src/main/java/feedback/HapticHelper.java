package feedback;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import kotlin.Unit;

/**
 * Haptic feedback for swipe gestures: every event emitted on {@link #events} gives one short tick
 * on the device's vibrator (none on devices without one).
 */
public final class HapticHelper {

    // Length of one tick, in milliseconds (used below API 29, where no predefined tick exists).
    private static final long TICK_MS = 20;

    public final Events events;

    public HapticHelper(Context context) {
        this.events = new Events(context.getApplicationContext());
    }

    /** Receives the haptic events; each one vibrates once. */
    public static final class Events {

        private final Context context;

        Events(Context context) {
            this.context = context;
        }

        public void emit(Unit event) {
            Vibrator vibrator;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager manager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                vibrator = manager != null ? manager.getDefaultVibrator() : null;
            } else {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(TICK_MS, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(TICK_MS);
            }
        }
    }
}

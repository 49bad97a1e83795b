package app.base;

import services.ActivityRecognitionListener;
import services.BillingListener;
import services.BluetoothListener;
import services.CameraListener;
import services.GeofenceListener;
import services.GpsListener;

/**
 * Declares no members. Unlike the other sets, it carries ObviVanAppInjector, the type
 * BaseApplication casts its component to.
 */
public abstract class ServiceEntryPoints
        implements ObviVanAppInjector, BillingListener, CameraListener, GpsListener, ActivityRecognitionListener,
                GeofenceListener, BluetoothListener, G6.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2,
                dagger.hilt.android.internal.managers.g_2.a_2, M6.a_2 {

}

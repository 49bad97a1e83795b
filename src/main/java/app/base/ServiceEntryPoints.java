package app.base;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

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
                GeofenceListener, BluetoothListener, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
                ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {

}

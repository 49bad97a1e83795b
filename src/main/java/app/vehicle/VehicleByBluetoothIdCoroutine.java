/*
 * Coroutine body that looks up a vehicle for the given Bluetooth id through the use case's vehicle
 * repository. It has no suspension points. invoke builds a fresh instance for the given scope and
 * continuation and runs it at once.
 */
package app.vehicle;

import kotlinx.coroutines.CoroutineScope;

import app.callbacks.ImportTripsRepository;

import app.data.VehicleRepository;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.bluetooth.GetVehicleByBluetoothId$invoke$2", f = "GetVehicleByBluetoothId.kt", l = {}, m = "invokeSuspend")
public final class VehicleByBluetoothIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImportTripsRepository useCase;
    public final String bluetoothId;

    public VehicleByBluetoothIdCoroutine(ImportTripsRepository importTripsRepository, String bluetoothId, Continuation<? super VehicleByBluetoothIdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.useCase = importTripsRepository;
        this.bluetoothId = bluetoothId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call goes through create, so every run gets its own instance carrying the same use
        // case and id.
        return ((VehicleByBluetoothIdCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The captured use case and Bluetooth id are copied into the new instance, which is tied
        // to the given continuation.
        return (Continuation<Unit>) (Continuation) new VehicleByBluetoothIdCoroutine(this.useCase, this.bluetoothId, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the lookup never runs in that
        // case.
        ResultKt.throwOnFailure(obj);
        // The Bluetooth id is passed straight to getVehicleById, and the repository's return value
        // becomes the coroutine's result.
        return ((VehicleRepository) this.useCase.vehicleRepository).getVehicleById(this.bluetoothId);
    }
}

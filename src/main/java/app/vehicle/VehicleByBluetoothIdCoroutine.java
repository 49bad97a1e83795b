package app.vehicle;

import P8.C_2;

import app.callbacks.ImportTripsRepository;

import app.data.VehicleRepository;

import core.m_2;
import core.r_2;

import coroutines.context.d_2;

import n7.e_2;
import n7.h_2;

import u7.p_2;

/**
 * Has no suspension points, so t() returns the lookup result on its first and only step.
 */
@e_2(c = "com.braterel.obvivan.domain.usecases.bluetooth.GetVehicleByBluetoothId$invoke$2", f = "GetVehicleByBluetoothId.kt", l = {}, m = "invokeSuspend")
public final class VehicleByBluetoothIdCoroutine extends h_2 implements p_2 {
    public final ImportTripsRepository useCase;
    public final String bluetoothId;

    public VehicleByBluetoothIdCoroutine(ImportTripsRepository importTripsRepository, String bluetoothId, d_2<? super VehicleByBluetoothIdCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.useCase = importTripsRepository;
        this.bluetoothId = bluetoothId;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((VehicleByBluetoothIdCoroutine) (Object) o((C_2) obj, (d_2) obj2)).t(r_2.a);
    }

    // Each call builds a fresh instance with the same repository and id, so this instance is never
    // reused for a second run.
    @Override
    public final d_2<r_2> o(Object obj, d_2<?> continuation) {
        return (d_2<r_2>) (d_2) new VehicleByBluetoothIdCoroutine(this.useCase, this.bluetoothId, (d_2) continuation);
    }

    @Override
    public final Object t(Object obj) {
        m7.a_2 coroutineSingletons = m7.a_2.COROUTINE_SUSPENDED;
        m_2.b(obj);
        // bluetoothId goes unchanged to getVehicleById. The cast throws if vehicleRepository is
        // not a VehicleRepository.
        return ((VehicleRepository) this.useCase.vehicleRepository).getVehicleById(this.bluetoothId);
    }
}

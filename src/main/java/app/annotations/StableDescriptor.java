/*
 * Descriptor contract adding a declaration source, member scope, signature and Labeled stability
 * info.
 */
package app.annotations;

import app.callbacks.ImportTripsRepository;

import L7.z_2;

public interface StableDescriptor extends L7.k_2, z_2 {
    ImportTripsRepository getDeclarationSource();

    h8.c_2 getMemberScope();

    l8.p_2 getSignature();

    Labeled getStabilityInfo();
}

/*
 * Callback subclass of A1.b_2 that gathers each descriptor passed to g into a list supplied by the
 * caller. It also forwards the first descriptor to the second in u when the second is a w_2.
 */
package app.annotations;

import L7.s_2;

import O7.w_2;

import java.util.ArrayList;
import java.util.List;

public final class FakeOverrideCollector extends A1.b_2 {
    public final List<Object> fakeOverrides;

    public FakeOverrideCollector(ArrayList arrayList) {
        // The list is stored as given, so descriptors added in g appear in the caller's list.
        this.fakeOverrides = arrayList;
    }

    @Override
    public final void g(L7.b_2 callableDescriptor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callableDescriptor, "fakeOverride");
        n8.j_2.r(callableDescriptor, null);
        this.fakeOverrides.add(callableDescriptor);
    }

    @Override
    public final void u(L7.b_2 callableDescriptor, L7.b_2 callableDescriptor2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callableDescriptor2, "fromCurrent");
        // Descriptors of any other type are left alone; only a w_2 gets the g1 call with s_2.a and
        // the first descriptor.
        if (callableDescriptor2 instanceof w_2) {
            ((w_2) callableDescriptor2).g1(s_2.a, callableDescriptor);
        }
    }
}

/*
 * Zero-argument lambda that looks up members of the owner's class descriptor under a stored name
 * and returns them as a list.
 */
package app.annotations;

import kotlin.collections.CollectionsKt;

public final class ClassifierMembersSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LazyClassDescriptor $owner;
    public final f8.f_2 $name;

    public ClassifierMembersSupplier(LazyClassDescriptor lazyClassDescriptor, f8.f_2 name) {
        super(0);
        this.$owner = lazyClassDescriptor;
        this.$name = name;
    }

    @Override
    public final Object invoke() {
        // The lookup goes through the owner's context chain, and toList turns whatever Iterable
        // comes back into a List.
        return CollectionsKt.toList((Iterable) this.$owner.context.a.e.i(this.$owner.classDescriptor, this.$name));
    }
}

package app.annotations;

import i7.s_2;

public final class ClassifierMembersSupplier extends v7.k_2 implements u7.a_2 {
    public final LazyClassDescriptor $owner;
    public final f8.f_2 $name;

    public ClassifierMembersSupplier(LazyClassDescriptor lazyClassDescriptor, f8.f_2 name) {
        super(0);
        this.$owner = lazyClassDescriptor;
        this.$name = name;
    }

    @Override
    public final Object l() {
        // Repeats the lookup for $name on the owner's descriptor each time l() is called.
        return s_2.U((Iterable) this.$owner.context.a.e.i(this.$owner.classDescriptor, this.$name));
    }
}

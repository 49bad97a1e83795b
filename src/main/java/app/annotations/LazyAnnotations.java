/*
 * Annotation container whose list comes from a compute function handed to a storage manager. That
 * one stored value serves emptiness checks, iteration and lookups by name. It is read through a
 * Kotlin property reference kept in a static array.
 */
package app.annotations;

import java.util.Iterator;
import java.util.List;

import app.mapping.VehicleMapper;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.ReflectionFactory;

public class LazyAnnotations implements M7.g_2 {
    public static final C7.k_2<Object>[] properties;

    static {
        C7.b_2 kClass = Reflection.getOrCreateKotlinClass(LazyAnnotations.class);
        // A single-element array holding a reference to the annotations property, used as the key
        // whenever the stored value is read.
        properties = new C7.k_2[]{Reflection.property1(new PropertyReference1Impl(kClass, "annotations", "getAnnotations()Ljava/util/List;"))};
    }

    public final A8.j_2 annotations;

    public LazyAnnotations(A8.n_2 storageManager, kotlin.jvm.functions.Function0<? extends List<? extends M7.b_2>> compute) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        // The compute function is passed to storageManager.a instead of being called here.
        this.annotations = storageManager.a(compute);
    }

    @Override
    public boolean isEmpty() {
        C7.k_2<Object> kProperty = properties[0];
        // isEmpty and iterator both read the same stored list through properties[0].
        return ((List) VehicleMapper.getValue(this.annotations, kProperty)).isEmpty();
    }

    @Override
    public final Iterator<M7.b_2> iterator() {
        C7.k_2<Object> kProperty = properties[0];
        return ((List) VehicleMapper.getValue(this.annotations, kProperty)).iterator();
    }

    @Override
    public final M7.b_2 s(k8.c_2 fqName) {
        // Lookups by fully qualified name go to the default helpers in M7.g_2.b_2, with this
        // container passed in.
        return M7.g_2.b_2.a(this, fqName);
    }

    @Override
    public final boolean v(k8.c_2 fqName) {
        return M7.g_2.b_2.b(this, fqName);
    }
}

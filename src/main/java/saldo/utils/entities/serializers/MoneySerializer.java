/*
 * Converts Money to and from a single value: serialize writes the cents from getCents to the
 * encoder, and deserialize wraps whatever decoder.b() returns in a new Money. One shared INSTANCE
 * and its descriptor are built once in the static block.
 */
package saldo.utils.entities.serializers;

import i0.b.a;
import i0.b.i.e;
import i0.b.j.c;
import i0.b.j.d;
import i0.b.k.o0;

import saldo.utils.entities.Money;

import kotlin.jvm.internal.Intrinsics;

public final class MoneySerializer implements a<Money> {
    private static final e descriptor;

    public static final MoneySerializer INSTANCE;

    private MoneySerializer() {
    }

    public Money deserialize(c decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return new Money(decoder.b());
    }

    @Override
    public e getDescriptor() {
        return descriptor;
    }

    public void serialize(d encoder, Money value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.b(value.getCents());
    }

    static {
        MoneySerializer serializer = new MoneySerializer();
        INSTANCE = serializer;
        // The descriptor carries the Money class name and declares one element, cents.
        o0 serialDescriptor = new o0("saldo.utils.entities.Money", null, 1);
        serialDescriptor.h("cents", true);
        descriptor = serialDescriptor;
    }
}

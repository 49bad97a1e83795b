/*
 * Provider that returns the Random held in its own thread-local.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomProvider {

    public final RandomThreadLocal threadLocalRandom = new RandomThreadLocal();

    @Override
    public final Random getRandom() {
        Object obj = this.threadLocalRandom.get();
        // If the thread-local yields null, this check throws instead of returning it.
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}

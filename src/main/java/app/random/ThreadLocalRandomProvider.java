package app.random;

import java.util.Random;

import v7.j_2;

public final class ThreadLocalRandomProvider extends RandomProvider {

    public final RandomThreadLocal threadLocalRandom = new RandomThreadLocal();

    @Override
    public final Random getRandom() {
        // Reads threadLocalRandom on every call instead of caching the value in a field.
        Object obj = this.threadLocalRandom.get();
        j_2.e("get(...)", obj);
        return (Random) obj;
    }
}

/*
 * Base for random sources. It holds a serializable default instance and a provider chosen once, at
 * class load, from a version check.
 */
package app.random;

import java.io.Serializable;

public abstract class RandomCompat {

    public static final SerializableDefaultRandom DEFAULT = new SerializableDefaultRandom();

    public static final RandomProvider PROVIDER;

    public static final class SerializableDefaultRandom extends RandomCompat implements Serializable {
        public SerializableDefaultRandom() {
        }
    }

    static {
        RandomProvider provider;
        p7.b_2.a.getClass();
        Integer version = r7.a_2.a_3.a;
        // A known version below 34 selects ThreadLocalRandomProvider; a null version, or 34 and
        // above, selects A7.a_2.
        if (version != null && version.intValue() < 34) {
            provider = new ThreadLocalRandomProvider();
        } else {
            provider = new A7.a_2();
        }
        PROVIDER = provider;
    }
}

/*
 * Abstract RandomCompat whose subclasses supply a java.util.Random through getRandom.
 */
package app.random;

import java.util.Random;

public abstract class RandomProvider extends RandomCompat {

    public abstract Random getRandom();
}

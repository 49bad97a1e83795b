package util;

import money.Money;

/**
 * Turns a stored cents column back into Money; a null column gives null.
 */
public final class ResourceCloser {
    public Money toMoney(Long value) {
        return value == null ? null : new Money(value);
    }
}

/*
 * Three stability values: STABLE and two unstable kinds, FIR_UNSTABLE and IR_UNSTABLE.
 */
package app.annotations;

public enum Stability {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE
}

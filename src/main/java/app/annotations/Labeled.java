/*
 * Marker extending L7.S_2 that adds a text label getter.
 */
package app.annotations;

public interface Labeled extends L7.S_2 {
    String getLabel();
}

/*
 * Marker interface joining L7.b_2 with StableDescriptor, adding no members.
 */
package app.annotations;

public interface AnnotatedDescriptor extends L7.b_2, StableDescriptor {
}

package app.base;

/**
 * Declares no members. It only gathers the view-level interfaces into one type.
 */
public abstract class ViewEntryPoints implements J6.b_2.d_2, M6.a_2 {

}

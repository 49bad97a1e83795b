package app.base;

/**
 * Declares no members. It only gathers the fragment-level interfaces into one type.
 */
public abstract class FragmentEntryPoints implements
        F6.a_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        M6.a_2 {

}

/*
 * Groups several unrelated callbacks: a linear rescaling helper, StringBuilder shortcuts, a cursor
 * test, a component factory for UserAgentProvider and a continuation that gives back a completed
 * empty task.
 */
package app.versioning;

import components.ComponentContainer;
import components.ComponentFactory;
import components.Qualified;

import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;

import android.database.Cursor;

import java.util.Set;

import storage.SqlStore;

public final class LibraryVersionRegistrar implements ComponentFactory, SuccessContinuation, SqlStore.Function {

    /**
     * E.g. value 5, oldScale 2, newScale 3 and newPivot 1 give (5 − 2) × 3 + 1 = 10.
     */
    public static float scaleValue(float value, float oldScale, float newScale, float newPivot) {
        return (value - oldScale) * newScale + newPivot;
    }


    public static StringBuilder startBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder concatenate(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    @Override
    public Object apply(Object obj) {
        // True when the cursor has at least one row, returned as a boxed Boolean.
        return ((Cursor) obj).getCount() > 0;
    }


    @Override
    public Object createComponent(ComponentContainer container) {
        // Collects every LibraryVersion registered in the container, both fixed and Context-based,
        // into one set.
        Set<LibraryVersion> libraryVersions = container.setOf(Qualified.unqualified(LibraryVersion.class));
        // the shared registry is created lazily with double-checked locking
        LibraryRegistry instance = LibraryRegistry.instance;
        if (instance == null) {
            synchronized (LibraryRegistry.class) {
                instance = LibraryRegistry.instance;
                if (instance == null) {
                    LibraryRegistry.instance = new LibraryRegistry();
                    instance = LibraryRegistry.instance;
                }
            }
        }
        // Every provider built here shares the same registry instance.
        return new UserAgentProvider(libraryVersions, instance);
    }


    @Override
    public Task then(Object obj) {
        // Ignores its input and returns an already completed task with a null result.
        return Tasks.forResult(null);
    }
}

/*
 * Chooses how to read a named property from an object. Self-resolving objects and maps win first.
 * A name starting with a digit is then tried as an index into a list, iterator or array. Otherwise
 * the resolver looks, in order, for a getter declared on the class or its superclasses, then a
 * field, then a getter on any implemented interface, and returns null if none is found.
 */
package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** Java/JVM (Android) reflection + collection indexing. */
public final class PropertyResolver extends ReflectionAccessor {

    public final PropertyAccess.Getter resolve(String name, Object target) {
        PropertyAccess.Getter indexGetter;
        // Map is checked before the digit test, so "size" or "3" on a map always goes to mapGetter
        // and never reaches reflection.
        if (target instanceof PropertyAccess.SelfResolving) {
            indexGetter = ReflectionAccessor.contextGetter;
        } else if (target instanceof Map) {
            indexGetter = ReflectionAccessor.mapGetter;
        } else {
            // An empty name throws StringIndexOutOfBoundsException here.
            char first = name.charAt(0);
            if (first >= '0' && first <= '9') {
                if (target instanceof List) {
                    indexGetter = ReflectionAccessor.listGetter;
                } else if (target instanceof Iterator) {
                    indexGetter = ReflectionAccessor.iteratorGetter;
                } else if (target.getClass().isArray()) {
                    indexGetter = ReflectionAccessor.arrayGetter(target);
                } else {
                    // A digit name on any other object, such as "3" on a plain bean, falls through
                    // to the reflection lookups below.
                    indexGetter = null;
                }
            } else {
                indexGetter = null;
            }
        }

        if (indexGetter != null) {
            return indexGetter;
        } else {
            Class c = target.getClass();

            Method getter = null;
            Class<?> walk = c;
            // Each class is searched separately because findGetter sees only declared methods, not
            // inherited ones. The walk stops before Object, so methods like getClass are never
            // matched.
            while (walk != null && walk != Object.class) {
                getter = findGetter(walk, name);
                if (getter != null) break;
                walk = walk.getSuperclass();
            }
            if (getter != null) {
                return new ClassMethodGetter(getter);
            } else {

                Field field = findField(c, name);
                if (field != null) {
                    return new FieldGetter(field);
                }

                // The LinkedHashSet keeps interfaces in first-seen order and drops duplicates
                // reached by several paths. Earlier-declared interfaces are therefore searched
                // first.
                LinkedHashSet<Class<?>> all = new LinkedHashSet<>();
                for (Class<?> cur = c; cur != null && cur != Object.class; cur = cur.getSuperclass()) {
                    collectInterfaces(all, cur, false);
                }
                for (Class<?> iface : all) {
                    Method m = findGetter(iface, name);
                    if (m != null) return new InterfaceMethodGetter(m);
                }

                return null;
            }
        }
    }

    // field finder by name, searching superclasses too
    public static Field findField(Class<?> c, String fieldName) {
        try {
            Field f = c.getDeclaredField(fieldName);
            if (!f.isAccessible()) {
                f.setAccessible(true);
            }
            return f;
        } catch (Exception e) {
            Class s = c.getSuperclass();
            if (s != Object.class && s != null) {
                return findField(c.getSuperclass(), fieldName);
            } else {
                return null;
            }
        }
    }

    public static void collectInterfaces(
            LinkedHashSet<Class<?>> destination, Class<?> type, boolean includeThis) {
        // The top call passes false, so the class itself is not added, only its interfaces and
        // their super-interfaces, depth first.
        if (includeThis) destination.add(type);
        for (Class<?> i : type.getInterfaces()) collectInterfaces(destination, i, true);
    }

    // looks up name(), getName() or a boolean isName(); lookup failures are ignored
    public static Method findGetter(Class<?> c, String name) {
        try {
            // For name "active" the order is active(), then getActive(), then isActive(). The
            // first two are skipped if they return void.
            Method m = c.getDeclaredMethod(name);
            if (!m.getReturnType().equals(Void.TYPE)) {
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                return m;
            }
        } catch (Exception e) {
            // ignore
        }
        // Only the first character is upper-cased, so "url" becomes "getUrl", not "getURL".
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            Method m = c.getDeclaredMethod("get" + capitalized);
            if (!m.getReturnType().equals(Void.TYPE)) {
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                return m;
            }
        } catch (Exception e) {
            // ignore
        }
        try {
            Method m = c.getDeclaredMethod("is" + capitalized);
            // The is-form is accepted only for a primitive boolean or a Boolean return type.
            if (m.getReturnType().equals(Boolean.TYPE) || m.getReturnType().equals(Boolean.class)) {
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                return m;
            }
        } catch (Exception e) {
            //ignore
        }
        return null;
    }
}

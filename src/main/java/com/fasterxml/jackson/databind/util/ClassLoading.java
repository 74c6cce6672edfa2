package com.fasterxml.jackson.databind.util;

/** The program's class-loading helper that its shrinker moved into this package. */
public final class ClassLoading {

    private ClassLoading() {
    }

    /** Loads type through its own class loader, running its static blocks when initialize is set. */
    public static Class<?> load(Class<?> type, boolean initialize) {
        try {
            return Class.forName(type.getName(), initialize, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            return type;
        }
    }
}

/*
 * Adapts either a Kotlin function or a Class to java.util.function.Predicate, picked by an integer
 * mode: mode 0 runs the function on each item and reads its Boolean result, and any other mode
 * tests whether the item is an instance of the class.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int mode;
    public final Object arg;


    /**
     * Mode 0 needs a Function1 that returns a Boolean, and other modes need a Class.
     */
    public FilterPredicate(Serializable arg, int tag) {
        this.mode = tag;
        this.arg = arg;
    }

    public final Predicate and(Predicate predicate) {
        switch (mode) {
            case 0:
            default:
                return Predicate.super.and(predicate);
        }
    }


    /**
     * Both branches use the interface default, as and and or do, so composing behaves as for any
     * Predicate.
     */
    public final Predicate negate() {
        switch (mode) {
            case 0:
            default:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
        }

    }

    public final Predicate or(Predicate predicate) {
        switch (mode) {
            case 0:
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.mode;
        Object tag = arg;
        switch (i) {
            case 0:
                Function1 function1 = (Function1) tag;
                return ((Boolean) function1.invoke(obj)).booleanValue();
            default:
                return ((Class) tag).isInstance((org.jsoup.nodes.Node) obj);
        }
    }
}

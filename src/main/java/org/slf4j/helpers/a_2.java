package org.slf4j.helpers;

/**
 * The program's own helper that its shrinker moved into this package (slf4j has no such class).
 * Its one use: the data ConfirmCancelListener kind 19 (a library copy that nothing in the tree
 * builds) is made with. No file shows more of it.
 */
public final class a_2 {
    public a_2() {
    }
}

/*
 * Immutable pair of a tab's name and kind, stored as a tab view's tag and matched by name.
 */
package com.normevex.jiochatapp.ui.fragments;

public final class EmoticonTag {
    public final String name;
    public final EmoticonFragment.EmoticonType type;

    public EmoticonTag(String name, EmoticonFragment.EmoticonType type) {
        this.name = name;
        this.type = type;
    }
}

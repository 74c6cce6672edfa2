/*
 * Plain holder for a label with a width and height.
 */
package com.normevex.jiochatapp.model.chat;

public final class SizedValue {
    public int height;
    public String label;
    public int width;
}

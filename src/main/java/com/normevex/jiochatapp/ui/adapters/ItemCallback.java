/*
 * Declares no methods, so any class can implement it without adding code.
 */
package com.normevex.jiochatapp.ui.adapters;

public interface ItemCallback
{
}

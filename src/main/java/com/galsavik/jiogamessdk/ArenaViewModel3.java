/*
 * Empty ViewModel subclass that adds no state or behavior of its own.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;

public final class ArenaViewModel3 extends ViewModel {
}

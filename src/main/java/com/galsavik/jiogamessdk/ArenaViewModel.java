package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;

/**
 * Both fields are public and not set here. They stay null until they are assigned from outside.
 */
public final class ArenaViewModel extends ViewModel {
    public b0_2 liveData;
    public ApiProvider repository;
}

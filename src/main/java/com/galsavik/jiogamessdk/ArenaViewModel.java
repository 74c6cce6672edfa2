package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Both fields are public and not set here. They stay null until they are assigned from outside.
 */
public final class ArenaViewModel extends ViewModel {
    public MutableLiveData liveData;
    public ApiProvider repository;
}

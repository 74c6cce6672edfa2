package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds four observable fields and a repository. Nothing is set here; each field stays null until
 * assigned from outside.
 */
public final class TournamentViewModel extends ViewModel {
    public MutableLiveData liveDataA;
    public MutableLiveData liveDataB;
    public MutableLiveData liveDataC;
    public MutableLiveData liveDataD;
    public ApiProvider repository;
}

package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;

/**
 * Holds four observable fields and a repository. Nothing is set here; each field stays null until
 * assigned from outside.
 */
public final class TournamentViewModel extends ViewModel {
    public b0_2 liveDataA;
    public b0_2 liveDataB;
    public b0_2 liveDataC;
    public b0_2 liveDataD;
    public ApiProvider repository;
}

package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;

import java.util.List;

import retrofit2.Response;

/**
 * tournamentListRepo must be set before getTournamentList, or the call throws.
 */
public final class TournamentListViewModel extends ViewModel {
    public TournamentRepository tournamentListRepo;

    public final MutableLiveData<Response<List<TournamentsResponseItem>>> getTournamentList(String s, okhttp3.RequestBody requestBody) {
        wa.b_2.j(s, "s");
        wa.b_2.j(requestBody, "requestBody");
        TournamentRepository repo = this.tournamentListRepo;
        // An unset repository throws here, not a plain NullPointerException later.
        if (repo == null) {
            wa.b_2.J("tournamentListRepo");
            throw null;
        }
        return repo.fetchGameTournaments(s, requestBody);
    }
}

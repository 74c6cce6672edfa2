/*
 * ViewModel that forwards a token and a tournament-list request body to a TournamentRepository and
 * returns that repository's LiveData.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;

import java.util.List;

import retrofit2.Response;

public final class TournamentListViewModel extends ViewModel {
    /**
     * Public and not assigned here; callers must set it before getTournamentList, which otherwise
     * throws UninitializedPropertyAccessException.
     */
    public TournamentRepository tournamentListRepo;

    public final MutableLiveData<Response<List<TournamentsResponseItem>>> getTournamentList(String s, okhttp3.RequestBody requestBody) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        TournamentRepository repo = this.tournamentListRepo;
        if (repo == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tournamentListRepo");
            throw null;
        }
        // Each call returns whatever LiveData the repository creates for that request.
        return repo.fetchGameTournaments(s, requestBody);
    }
}

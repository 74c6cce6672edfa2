/*
 * ViewModel that must be set up with init before use; each later getGameTournamentList call asks
 * the repository for a new request and LiveData.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;

import java.util.List;

import retrofit2.Response;

import android.content.Context;

public final class GameTournamentViewModel extends ViewModel {
    public GameTournamentRepository gameTournamentList;

    public final void init(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.gameTournamentList = new GameTournamentRepository(context);
    }

    public final MutableLiveData<Response<List<TournamentsResponseItem>>> getGameTournamentList(String s, String gameName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameName, "gameName");
        GameTournamentRepository repository = this.gameTournamentList;
        if (repository == null) {
            // If init was never called, the Kotlin helper throws
            // UninitializedPropertyAccessException. The throw null after it is never reached and
            // only ends the branch for the compiler.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gameTournamentList");
            throw null;
        }
        return repository.fetchGameTournaments(s, gameName);
    }
}

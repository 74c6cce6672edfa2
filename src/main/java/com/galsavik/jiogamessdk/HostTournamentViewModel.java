/*
 * Creates a UgTournamentRepository in init and forwards host-tournament requests to its
 * createTournament. It returns that repository's live data unchanged.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;
import retrofit2.Response;

import com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse;

//This ViewModel is for hosting a tournament through the repository.

public final class HostTournamentViewModel extends ViewModel {

    /**
     * Null until init runs.
     */
    public UgTournamentRepository hostTournamentRepo;

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.hostTournamentRepo = new UgTournamentRepository(context);
    }

    /**
     * Must follow init; without it the call throws an uninitialized-property exception. The live
     * data carries the whole Retrofit Response, so callers check the status and body themselves.
     */
    public final MutableLiveData<Response<CreateTournamentResponse>> fetchHostTournament(String s, RequestBody reqBody) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(reqBody, "reqBody");
        UgTournamentRepository ugTournamentRepository = this.hostTournamentRepo;
        if (ugTournamentRepository != null) {
            MutableLiveData<Response<CreateTournamentResponse>> createTournament = ugTournamentRepository.createTournament(s, reqBody);
            return createTournament;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hostTournamentRepository");
        throw null;
    }
}

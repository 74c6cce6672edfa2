package com.galsavik.jiogamessdk;

/**
 * tournamentListRepo must be set before getTournamentList, or the call throws.
 */
public final class TournamentListViewModel extends androidx.lifecycle.u0_2 {
    public TournamentRepository tournamentListRepo;

    public final androidx.lifecycle.b0_2 getTournamentList(String s, okhttp3.i0_2 requestBody) {
        wa.b_2.j(s, "s");
        wa.b_2.j(requestBody, "requestBody");
        TournamentRepository repo = this.tournamentListRepo;
        // An unset repository throws here, not a plain NullPointerException later.
        if (repo == null) {
            wa.b_2.J("tournamentListRepo");
            throw null;
        }
        return repo.getTournamentList(s, requestBody);
    }
}

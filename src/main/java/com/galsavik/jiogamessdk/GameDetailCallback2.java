/*
 * Handles the result of a game details request for a play screen. On success it records the game
 * and, if the screen has no play URL yet, builds one from the response and a CDN token and starts
 * play. On failure it shows a short message and closes the screen. Retrofit calls onFailure for
 * transport errors and onResponse for any HTTP answer. Both fields are fixed at construction: the
 * activity that receives every outcome, and the game name passed on to play loading and, after a
 * 400, to the local saved-list refresh.
 */
package com.galsavik.jiogamessdk;

import android.widget.Toast;

import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.model.gameDetails.Game;
import com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem;
import com.galsavik.jiogamessdk.utils.Utils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GameDetailCallback2 implements Callback<List<GameDetailResponseItem>> {
    public final GamePlayActivity activity;
    public final String gameName;

    public GameDetailCallback2(GamePlayActivity gamePlayActivity, String str) {
        this.activity = gamePlayActivity;
        this.gameName = str;
    }

    @Override
    public void onFailure(Call<List<GameDetailResponseItem>> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        Toast.makeText(this.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onResponse(Call<List<GameDetailResponseItem>> call, Response<List<GameDetailResponseItem>> response) {
        // The status code comes from a helper that also receives the argument names; the 400 test
        // below reads the raw response code directly.
        int iStatusCode = ResponseStatusHelper.getStatusCode(call, "call", response, "response");
        // 0 is the orientation passed on when the response gives none.
        int orientation = 0;
        String livePlayUrl = null;
        if (iStatusCode != 200) {
            // For 400 the screen also calls refreshLocalSavedGameList with this game's name before
            // closing; any other non-200 code just shows the generic message and closes.
            if (response.raw().code() == 400) {
                Toast.makeText(this.activity, "Game Not Available!", Toast.LENGTH_SHORT).show();
                Utils.Companion.refreshLocalSavedGameList(this.activity, this.gameName);
                this.activity.finish();
                return;
            } else {
                Toast.makeText(this.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            }
        }
        try {
            Utils.Companion companion = Utils.Companion;
            String loggedCdnToken = this.activity.getCdnToken();
            // Only whether a token exists is logged, as true or false, not the token text.
            companion.log(0, this.activity.getLogTag(), "199 cdn token present: " + (loggedCdnToken != null && loggedCdnToken.length() != 0));
            List list = (List) response.body();
            // Only the first element of the response is used; an empty list throws at get(0),
            // which lands in the catch block below.
            this.activity.saveHeroGame(list != null ? (GameDetailResponseItem) list.get(0) : null);
            this.activity.sendPlayedEvents(list != null ? (GameDetailResponseItem) list.get(0) : null);
            this.activity.saveGameLocally(list != null ? (GameDetailResponseItem) list.get(0) : null);
            // First case: no play URL and no token yet. The token is read with getDataFromSP under
            // the JG CDN token key, with an empty string when nothing is stored. It is set on both
            // the activity and Utils before the URL is built.
            if (this.activity.getGamePlayUrl().length() == 0 && this.activity.getCdnToken().length() == 0) {
                GamePlayActivity gamePlayActivity = this.activity;
                Object dataFromSP = companion.getDataFromSP(gamePlayActivity, companion.getJG_CDN_TOKEN_KEY(), Utils.SPTYPE.STRING);
                if (dataFromSP == null) {
                    dataFromSP = "";
                }
                gamePlayActivity.setCdnToken(dataFromSP.toString());
                companion.setCdnToken(this.activity.getCdnToken());
                if (list != null) {
                    GameDetailResponseItem item = (GameDetailResponseItem) list.get(0);
                    if (item != null) {
                        livePlayUrl = item.getLivePlayUrl();
                    }
                }
                if (list != null) {
                    GameDetailResponseItem item = (GameDetailResponseItem) list.get(0);
                    if (item != null) {
                        Game game = item.getGame();
                        if (game != null) {
                            Integer gameOrientation = game.getOrientation();
                            if (gameOrientation != null) {
                                orientation = gameOrientation;
                            }
                        }
                    }
                }
                // Example: with livePlayUrl "base" and token "tok", the URL becomes
                // "base/index.html?AkaToken=tok". The orientation stays 0 unless the game object
                // carries one.
                this.activity.loadGamePlay(orientation, this.gameName, livePlayUrl + "/index.html?AkaToken=" + this.activity.getCdnToken());
                return;
            }
            // Second case: no play URL, but a token is already present, so it is used as is. When
            // the play URL is non-empty, neither branch runs and nothing follows the three save
            // and event calls.
            if (this.activity.getGamePlayUrl().length() == 0 && this.activity.getCdnToken().length() != 0) {
                if (list != null) {
                    GameDetailResponseItem item = (GameDetailResponseItem) list.get(0);
                    if (item != null) {
                        livePlayUrl = item.getLivePlayUrl();
                    }
                }
                if (list != null) {
                    GameDetailResponseItem item = (GameDetailResponseItem) list.get(0);
                    if (item != null) {
                        Game game = item.getGame();
                        if (game != null) {
                            Integer gameOrientation = game.getOrientation();
                            if (gameOrientation != null) {
                                orientation = gameOrientation;
                            }
                        }
                    }
                }
                this.activity.loadGamePlay(orientation, this.gameName, livePlayUrl + "/index.html?AkaToken=" + this.activity.getCdnToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A game launched with its play URL is already playing; only one waiting for this
            // response closes.
            if (this.activity.getGamePlayUrl().length() == 0) {
                Toast.makeText(this.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        }
    }
}

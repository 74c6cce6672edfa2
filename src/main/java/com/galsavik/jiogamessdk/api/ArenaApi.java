/*
 * Declares the Retrofit endpoints of the arena and eSports service. Retrofit builds each Call from
 * the annotations: @Path arguments fill the path segments and @Header arguments become request
 * headers. Most methods send both an Authorization token and an sf header. The Home variants send
 * only sf, and the login, carousel, eSports tournament and game name calls send neither. Retrofit
 * leaves out a header whose argument is null, so passing null for a token drops that header
 * instead of sending an empty one.
 */
package com.galsavik.jiogamessdk.api;

import com.google.gson.JsonObject;
import com.galsavik.jiogamessdk.model.arena.challengePostScore.ChallengePostScoreResponse;
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;
import com.galsavik.jiogamessdk.model.arena.home.HomeResponseUpdated;
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse;
import com.galsavik.jiogamessdk.model.arena.login.ArenaLoginResponse;
import com.galsavik.jiogamessdk.model.arena.postScore.PostScoreResponseItem;
import com.galsavik.jiogamessdk.model.arena.tournamentStory.TournamentIdResponse;
import com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse;
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameDetailsResponse;
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameListResponseItem;
import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse;
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse;
import com.galsavik.jiogamessdk.model.arena.viewAll.ViewAllResponse;
import com.galsavik.jiogamessdk.model.eSports.CarouselResponseItem;
import com.galsavik.jiogamessdk.model.eSports.GameNameResponseItem;
import com.galsavik.jiogamessdk.model.eSports.TournamentESportsResponseItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ArenaApi {
    /**
     * The body is posted as given, so the caller must already have serialized it to JSON to match
     * the Content-Type header.
     */
    @POST("jg/validate")
    @Headers("Content-Type: application/json")
    Call<ArenaLoginResponse> doArenaLogin(@Body RequestBody requestBody);

    /**
     * templateId goes out as a header, not a query parameter. A null Integer sends no template_id
     * header at all.
     */
    @GET("v2/showcase")
    @Headers("Content-Type: application/json")
    Call<HomeResponseUpdated> getArenaHome(
            @Header("sf") String sfToken,
            @Header("Authorization") String token,
            @Header("template_id") Integer templateId);

    /**
     * Same path and response as getArenaCategoryListHome, but this one also sends the
     * Authorization header.
     */
    @GET("view/category/{categoryId}")
    @Headers("Content-Type: application/json")
    Call<ViewAllResponse> getArenaCategoryList(
            @Header("Authorization") String token,
            @Header("sf") String sfToken,
            @Path("categoryId") String categoryId);

    /**
     * Has no Authorization parameter, for callers that have only the sf value.
     */
    @GET("view/category/{categoryId}")
    @Headers("Content-Type: application/json")
    Call<ViewAllResponse> getArenaCategoryListHome(
            @Header("sf") String sfToken,
            @Path("categoryId") String categoryId);

    /**
     * Same path as getArenaChallengeViewAllListHome, with the Authorization header added.
     */
    @GET("arena/challenges/{categoryId}")
    @Headers("Content-Type: application/json")
    Call<ChallengeViewAllResponse> getArenaChallengeViewAllList(
            @Header("Authorization") String token,
            @Header("sf") String sfToken,
            @Path("categoryId") String categoryId);

    /**
     * Leaves out Authorization and sends only the sf header.
     */
    @GET("arena/challenges/{categoryId}")
    @Headers("Content-Type: application/json")
    Call<ChallengeViewAllResponse> getArenaChallengeViewAllListHome(
            @Header("sf") String sfToken,
            @Path("categoryId") String categoryId);

    /**
     * Queries tournaments with a POST body rather than query parameters, and expects a JSON array
     * back.
     */
    @POST("arena/tournaments")
    @Headers("Content-Type: application/json")
    Call<List<TournamentsResponseItem>> getGameTournamentList(
            @Header("Authorization") String token,
            @Header("sf") String sfToken,
            @Body RequestBody requestBody);

    /**
     * Both values are path segments. Retrofit encodes them, so a slash inside tournamentId becomes
     * part of that segment rather than splitting the path.
     */
    @GET("arena/tournament/leaderboard/{tournamentId}/{pageView}")
    @Headers("Content-Type: application/json")
    Call<LeaderboardResponse> getLeaderboardList(
            @Header("Authorization") String token,
            @Path("tournamentId") String tournamentId,
            @Path("pageView") String pageView,
            @Header("sf") String sfToken);

    @GET("arena/tournament/{tournamentId}")
    @Headers("Content-Type: application/json")
    Call<TournamentIdResponse> getTournamentDetails(
            @Header("Authorization") String token,
            @Path("tournamentId") String tournamentId,
            @Header("sf") String sfToken);

    /**
     * Returns an untyped JsonObject, so callers read the reply's fields by name. The request has
     * no body.
     */
    @Headers("Content-Type: application/json")
    @POST("arena/tournament/join/{gameId}")
    Call<JsonObject> joinTournament(
            @Header("Authorization") String token,
            @Path("gameId") String gameId,
            @Header("sf") String sfToken);

    /**
     * Posts a score to the leaderboard path and reads back a list of entries.
     */
    @POST("arena/tournament/leaderboard")
    @Headers("Content-Type: application/json")
    Call<List<PostScoreResponseItem>> postScore(
            @Header("Authorization") String token,
            @Body RequestBody requestBody,
            @Header("sf") String sfToken);

    /**
     * Carousels, eSports tournaments and game names take no token headers, only Content-Type.
     */
    @Headers({"Content-Type: application/json"})
    @POST("carousels")
    Call<ArrayList<CarouselResponseItem>> getCarousel(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("tournaments")
    Call<ArrayList<TournamentESportsResponseItem>> getESportsTournament(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @GET("games")
    Call<ArrayList<GameNameResponseItem>> getGameName();

    /**
     * The challenge id goes in the path and the score data in the body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("arena/challenges/{id}")
    Call<ChallengePostScoreResponse> challengePostScore(
            @Header("Authorization") String token,
            @Path("id") String challengeId,
            @Header("sf") String sfToken,
            @Body RequestBody requestBody);

    /**
     * Unlike the other id paths, gameId is an int, which Retrofit writes as its decimal string.
     */
    @GET("ugttemplate/{id}")
    @Headers("Content-Type: application/json")
    Call<HostTournamentGameDetailsResponse> getUGTGameDetails(
            @Header("Authorization") String token,
            @Path("id") int gameId,
            @Header("sf") String sfToken);

    /**
     * Fetches the games offered for user-hosted tournaments. It takes no path or body, only the
     * two headers.
     */
    @GET("arena/games/ugt")
    @Headers("Content-Type: application/json")
    Call<ArrayList<HostTournamentGameListResponseItem>> getUGTGameList(
            @Header("Authorization") String token,
            @Header("sf") String sfToken);

    /**
     * Unlike getUGTGameDetails, this id is a String path segment.
     */
    @GET("arena/user/tournament/{id}")
    @Headers("Content-Type: application/json")
    Call<UGTDetailResponse> getUGTDetail(
            @Header("Authorization") String token,
            @Path("id") String id,
            @Header("sf") String sfToken);

    /**
     * Creates a user-hosted tournament from the JSON body and returns the created record.
     */
    @Headers({"Content-Type: application/json"})
    @POST("arena/user/tournament")
    Call<CreateTournamentResponse> createUGT(
            @Header("Authorization") String token,
            @Body RequestBody requestBody,
            @Header("sf") String sfToken);
}
